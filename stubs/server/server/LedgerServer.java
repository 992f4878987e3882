/*
 * The server replacement (stubs/server): a small working stand-in for the maker's server of the
 * app, serving every path the app's client (app.net.ApiClient) calls, from its own store
 * (ServerStore), over HTTP on 127.0.0.1. It mails nothing (auth codes go to its log) and grants no
 * paid service: /pay/prepay (but for an Alipay order, which nothing here confirms), /pay/notifyPaid,
 * /pay/activateVipFromAPlan and the WeChat sign-in /auth/getAuthUserInfo are refused; a service
 * is given only for points the account earned (/point/redeemPoints) or by grantService, a Java
 * call of a test.
 * Added path: /accountOn/unregister?uid&token deletes the account and its data.
 *
 * Start: main(port [dataDir]); port 0 takes a free port. Tests start it with new LedgerServer(0,
 * null).start() and point the client at getPort() (system property superledger.server.port).
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class LedgerServer {

    private final ServerStore store;
    private final HttpServer http;
    private final ExecutorService executor;
    private final java.util.List<String> requests = new java.util.ArrayList<>();

    public LedgerServer(int port, File dataDir) throws Exception {
        store = new ServerStore(dataDir);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        http.setExecutor(executor);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        File dataDir = args.length > 1 ? new File(args[1]) : null;
        LedgerServer server = new LedgerServer(port, dataDir).start();
        log("listening on http://127.0.0.1:" + server.getPort()
                + (dataDir == null ? " (store in memory)" : " (store in " + dataDir.getAbsolutePath() + ")"));
    }

    public LedgerServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Gives the account the service (Id as the app checks it: 1 no ads, 2 data backup, 3 advanced
     * member, 4 cloud sync) for the days. The only way a service is given.
     */
    public void grantService(String uid, int serviceId, int days) throws Exception {
        store.grantService(uid, serviceId, days);
    }

    /**
     * Gives the account points, as the tasks the app does not run here would (a test's own call).
     */
    public void addPoints(String uid, int points) throws Exception {
        store.addPoints(uid, points);
    }

    /**
     * Support answers in the chat chatId of the account.
     */
    public void replyChat(String uid, long chatId, String message) throws Exception {
        store.replyChat(uid, chatId, message);
    }

    /**
     * Deletes the account's synced data; its devices are then told to pull all (Rc 9).
     */
    public void wipeData(String uid) throws Exception {
        store.wipeData(uid);
    }

    /**
     * The last auth code "mailed" to uid, as the log shows it.
     */
    public String lastAuthCode(String uid) throws Exception {
        return store.lastAuthCode(uid);
    }

    /**
     * The paths the app asked for, with their queries, in order (for tests).
     */
    public java.util.List<String> requests() {
        synchronized (requests) {
            return new java.util.ArrayList<>(requests);
        }
    }

    static void log(String message) {
        System.out.println("[LedgerServer] " + message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JSONObject reply;
        try {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            synchronized (requests) {
                requests.add(exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery());
            }
            JSONObject body = null;
            if ("POST".equals(exchange.getRequestMethod())) {
                String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                body = text.trim().isEmpty() ? null : new JSONObject(text);
            }
            reply = route(path, query, body);
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("Error", "no such path");
            }
        } catch (Exception e) {
            log(path + ": " + e);
            status = 500;
            reply = new JSONObject();
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private JSONObject route(String path, Map<String, String> q, JSONObject body) throws Exception {
        String uid = q.getOrDefault("uid", "");
        String token = q.getOrDefault("token", "");
        if (path.startsWith("/data/push") || path.startsWith("/data/pull")) {
            int kind = kind(path.substring("/data/push".length()));
            if (kind < 0) {
                return null;
            }
            if (path.startsWith("/data/push")) {
                return store.push(uid, token, kind, body);
            }
            return store.pull(uid, token, kind, number(q, "continueId"), number(q, "startTime"),
                    (int) number(q, "fetchCount"));
        }
        switch (path) {
            case "/accountOff/getAuthCode":
                return store.getAuthCode(uid, (int) number(q, "action"));
            case "/accountOff/signup":
                return store.signup(uid, q.getOrDefault("pwd", ""), q.getOrDefault("authCode", ""),
                        q.getOrDefault("name", ""), q.getOrDefault("channel", ""),
                        q.getOrDefault("invitationCode", ""), q.getOrDefault("appStore", ""));
            case "/accountOff/resetPwd":
                return store.resetPwd(uid, q.getOrDefault("pwd", ""), q.getOrDefault("authCode", ""));
            case "/accountOff/login":
                return store.login(uid, q.getOrDefault("pwd", ""));
            case "/auth/getAuthUserInfo":
                // no WeChat here to check the code with
                return ServerStore.reply(ServerStore.RC_BAD_AUTH_CODE);
            case "/accountOn/changeProfile":
                return store.changeProfile(uid, token, q.getOrDefault("userName", ""), q.getOrDefault("pwd", ""));
            case "/accountOn/unregister":
                return store.unregister(uid, token);
            case "/data/getCountToPull":
                return store.getCountToPull(uid, token, number(q, "startTime"));
            case "/chat/pushChatItems":
                return store.pushChatItems(uid, token, number(q, "chatId"), body);
            case "/chat/pullChatItems":
                return store.pullChatItems(uid, token, number(q, "chatId"));
            case "/software/getServiceTerms":
                return ServerStore.reply(ServerStore.RC_OK).put("Data", ServerTexts.SERVICE_TERMS);
            case "/software/getPrivacyTerms":
                return ServerStore.reply(ServerStore.RC_OK).put("Data", ServerTexts.PRIVACY_TERMS);
            case "/service/getServiceSaleList":
                return ServerStore.reply(ServerStore.RC_OK).put("Data", ServerTexts.serviceSaleList());
            case "/service/getIncentiveTaskList":
                return ServerStore.reply(ServerStore.RC_OK).put("Data", ServerTexts.incentiveTaskList());
            case "/service/getIncentiveRedemptionList":
                return ServerStore.reply(ServerStore.RC_OK).put("Data", ServerTexts.redemptionList());
            case "/point/getIncentivePoints":
                return store.getIncentivePoints(uid, token);
            case "/point/addIncentivePoints":
                return store.addIncentivePoints(uid, token, (int) number(q, "points"), q.getOrDefault("reqId", ""));
            case "/point/redeemPoints":
                return store.redeemPoints(uid, token, q.getOrDefault("redemptionIds", ""), q.getOrDefault("reqId", ""));
            case "/pay/getPaidServices":
                return store.getPaidServices(uid, token);
            case "/pay/prepay":
                if ("alipay".equals(q.get("channel"))) {
                    // an order for the Alipay SDK; it grants nothing, as no payment is confirmed
                    return store.alipayOrder(uid, token, q.getOrDefault("saleIds", ""));
                }
                return ServerStore.reply(ServerStore.RC_REFUSED);
            case "/pay/notifyPaid":
                // no payment is taken here, so none is confirmed
                return ServerStore.reply(ServerStore.RC_REFUSED);
            case "/pay/activateVipFromAPlan":
                // no aPlan accounts here
                return ServerStore.reply(ServerStore.RC_NOT_REGISTERED);
            case "/events/getGiftEvent":
                return store.getGiftEvent(uid, token);
            case "/events/requestEventGift":
                return store.requestEventGift(uid, token, q.getOrDefault("appStore", ""),
                        q.getOrDefault("appStoreUser", ""), q.getOrDefault("commentDate", ""));
            default:
                return null;
        }
    }

    private static int kind(String name) {
        for (int i = 0; i < ServerStore.KINDS.length; i++) {
            if (ServerStore.KINDS[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static long number(Map<String, String> q, String name) {
        String value = q.get(name);
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return Long.parseLong(value.trim());
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(name, value);
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        in.close();
        return bytes.toByteArray();
    }
}
