/*
 * Sends HTTP requests to the app's server and turns each reply into a JSONObject, or null on any
 * failure. get and post both go through send, and request is the same as get. send builds the URL
 * from getBaseUrl plus the caller's path, writes an optional JSON body, accepts only HTTP 200 and
 * parses the whole body as one JSON object. isSuccess and getReturnCode read Rc from that result
 * and treat null as no reply, so callers can pass a failed result straight to them. No state is
 * kept between calls, and each call opens and closes its own connection.
 */
package app.net;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import app.util.Logger;

/**
 * The client of the app's server. Every call takes a path with its query string
 * ("/data/pullItems?uid=...") and blocks until the reply is read, so it runs off the UI thread.
 * A reply is a JSON object {Rc, Data, ...}; Rc 0 means success. A call returns null when the
 * server can't be reached, answers with an HTTP error or sends no JSON object.
 * <p>
 * The base URL is the string resource ServerBaseUrl. A test may set the system property
 * {@link #PORT_PROPERTY} to the port its server listens on.
 */
public final class ApiClient {

    /**
     * Read on every call, so a test can set or change it at any time; an empty value is ignored.
     */
    public static final String PORT_PROPERTY = "superledger.server.port";

    // returned by getReturnCode for a null reply or one without Rc
    public static final int RC_NO_REPLY = -1;

    /**
     * Both are in milliseconds: 15 s to connect and 30 s between reads. A timeout ends in the
     * catch in send, which returns null.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private ApiClient() {
    }

    public static JSONObject request(String path) {
        return get(path);
    }

    public static JSONObject get(String path) {
        return send("GET", path, null);
    }

    public static JSONObject post(String path, JSONObject body) {
        return send("POST", path, body);
    }

    public static boolean isSuccess(JSONObject json) {
        return getReturnCode(json) == 0;
    }

    /**
     * The reply's Rc, or RC_NO_REPLY when there is no reply or it holds no Rc.
     */
    public static int getReturnCode(JSONObject json) {
        if (json == null) {
            return RC_NO_REPLY;
        }
        // optInt also falls back when Rc is present but not a number, so such a reply is never a
        // success.
        return json.optInt("Rc", RC_NO_REPLY);
    }

    public static String getBaseUrl() {
        String baseUrl = MyApp.getInstance().getString(R.string.ServerBaseUrl);
        String port = System.getProperty(PORT_PROPERTY);
        // An unparsable port is only logged, and the resource URL is used unchanged.
        if (port != null && port.length() > 0) {
            try {
                URL url = new URL(baseUrl);
                // The protocol, host and path of the resource URL are kept; only the port is
                // replaced.
                baseUrl = new URL(url.getProtocol(), url.getHost(), Integer.parseInt(port), url.getFile()).toString();
            } catch (Exception e) {
                Logger.exception("ApiClient", "getBaseUrl: bad port = " + port, e);
            }
        }
        // Every path starts with '/', so trailing slashes are cut to avoid a doubled slash; a base
        // ending in "/api//" ends as "/api".
        while (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        return baseUrl;
    }

    private static JSONObject send(String method, String path, JSONObject body) {
        // the query holds the token, so only the path part is logged
        String name = path.indexOf('?') < 0 ? path : path.substring(0, path.indexOf('?'));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The length is that of the UTF-8 bytes, not of the string, because a non-ASCII
                // character takes two to four bytes.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }

            int status = connection.getResponseCode();
            // Any other status, including other 2xx codes, gives null without reading the body.
            if (status != HttpURLConnection.HTTP_OK) {
                Logger.warn("ApiClient", method + " " + name + ": HTTP " + status);
                return null;
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    text.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
            // Text that is not one JSON object makes the constructor throw, and the catch turns
            // that into null.
            return new JSONObject(new String(text.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Logger.exception("ApiClient", method + " " + name + ": failed", e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including the early return for a bad status.
                connection.disconnect();
            }
        }
    }
}
