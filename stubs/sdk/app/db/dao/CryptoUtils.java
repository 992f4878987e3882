// Stand-in for the Alipay SDK's base request and settings cipher, which can't be had here: requests
// reach no network (doRequest throws IOException); settings are only Base64-wrapped, not enciphered.
package app.db.dao;

import android.content.Context;
import android.util.Base64;

import app.intent.ExtraPayload;
import app.util.MarketHelper;
import http.HttpClient;
import http.HttpMessage;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CryptoUtils {

    public String buildRequestParams(ExtraPayload reqInfo, HashMap inParams, HashMap outParams) throws JSONException {
        JSONObject params = new JSONObject();
        if (inParams != null) {
            for (Object key : inParams.keySet()) {
                params.put(String.valueOf(key), inParams.get(key));
            }
        }
        if (outParams != null) {
            for (Object key : outParams.keySet()) {
                params.put(String.valueOf(key), outParams.get(key));
            }
        }
        return params.toString();
    }

    public HashMap buildHeaders(boolean gzip, String query) {
        return new HashMap();
    }

    public final MarketHelper doRequest(ExtraPayload reqInfo, Context context, String params, String url, boolean gzip) throws IOException, JSONException {
        HttpMessage response = HttpClient.send(context, new HttpMessage(url, buildHeaders(gzip, params), params.getBytes(Charset.forName("UTF-8"))));
        if (response == null) {
            throw new IOException("No response from " + url);
        }
        return new MarketHelper(2, "", new String(response.body, Charset.forName("UTF-8")));
    }

    public static boolean isGzipEncoded(HttpMessage response) {
        return response.headers != null && "true".equalsIgnoreCase(String.valueOf(response.headers.get("msp-gzip")));
    }

    public static String getKey() {
        return "vkeyid_settings";
    }

    /**
     * The key is ignored in this stub, so decrypt undoes encrypt whatever key is passed, unlike
     * the settings cipher it imitates.
     */
    public static String encrypt(String key, String text) {
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), Charset.forName("UTF-8"));
    }
}
