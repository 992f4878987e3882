/*
 * Part of the server replacement (stubs/server, see LedgerServer): its store and rules. Accounts
 * (uid = e-mail) with e-mail auth codes, access tokens, services, points, the eight kinds of synced
 * records, chats, gift requests and redemption requests, all in memory as one JSON object. With a
 * data dir, the store is read from <dataDir>/store.json at start and written back after every
 * change; a test may write that file before the server starts.
 *
 * store.json: {"Accounts": {<uid in lower case>: account}, "AuthCodes": {<uid>: {"Code", "SentAt"}}}
 * account: {"Uid", "PwdHash" (sha-256 hex of "<uid>:<pwd>"), "UserName", "AppUid", "SignupDate",
 *   "Points", "NewAccount" (1 until the first login), "Channel", "AppStore", "InvitedBy",
 *   "Tokens": {<token>: <sync point the device knows>}, "Writers": {<token>: <sync point of its
 *   last push>}, "SyncPoint", "WipePoint", "AuditSeq",
 *   "Services": [{"Id", "Name", "OrderDate", "OrderId", "ExpirationDate", "Channel"}],
 *   "Records": {<kind>: {<id>: {"Time", "Token", "Data": [the app's positional array]}}},
 *   "Chats": {<chatId>: [{"ChatId", "DateTime", "Message", "Who"}]}, "GiftRequests": [...],
 *   "Redemptions": [...], "PointRequests": {<task id>@<first day of its period>: <points>}}
 *
 * Rules: no service is paid for here. Payments and plan activations are refused; a gift request is
 * recorded, not granted. A redemption of points the account has (points are earned, not paid)
 * takes them and gives the item's services for its days; points are added only as a task's reward,
 * once in its period. Otherwise only grantService (a Java call) or a store.json written before
 * start gives a service.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServerStore {

    static final int RC_OK = 0;
    static final int RC_EXISTS = 1;
    static final int RC_BAD_SESSION = 3;
    static final int RC_NOT_REGISTERED = 4;
    static final int RC_BAD_AUTH_CODE = 5;
    static final int RC_PULL_CHANGES_REQUIRED = 8;
    static final int RC_PULL_ALL_REQUIRED = 9;
    static final int RC_BAD_PASSWORD = 10;
    static final int RC_REFUSED = 11;
    static final int RC_AUTH_CODE_TOO_FAST = 12;
    static final int RC_NO_DATA_SERVICE = 13;
    static final int RC_POINTS_ALREADY_ADDED = 14;
    static final int RC_INVALID_INVITATION = 16;
    static final int RC_EVENT_NO_SESSION = 17;
    static final int RC_EVENT_NOT_NOW = 18;
    static final int RC_POINTS_NOT_ENOUGH = 22;

    // the record kinds as the paths name them (/data/pushItems, /data/pullItems ...)
    static final String[] KINDS = {"Users", "Ledgers", "Categories", "Items", "Budgets", "VipCards",
            "VipCardRecords", "Audits"};
    // index of each kind's id in its array (app/db/dao toJsonArray); audits are keyed by arrival
    private static final int[] ID_INDEX = {1, 2, 3, 3, 2, 0, 2, -1};
    // index of the ledger id (categories, items, budgets), the user id (ledgers) and the card id
    // (card records), for the cascading deletes of audit operation 2
    private static final int[] PARENT_INDEX = {-1, 0, 1, 1, 1, -1, 1, -1};
    static final int AUDITS = 7;

    // the data service that push and pull need (AppPrefs.isSubscriptionActive, DataPuller)
    static final int DATA_SERVICE_ID = 2;

    private static final long AUTH_CODE_INTERVAL = 60 * 1000L;
    private static final long AUTH_CODE_LIFETIME = 30 * 60 * 1000L;
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private final File file;
    private final SecureRandom random = new SecureRandom();
    private JSONObject root;

    ServerStore(File dataDir) throws IOException, JSONException {
        file = dataDir == null ? null : new File(dataDir, "store.json");
        if (file != null && file.isFile()) {
            root = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } else {
            root = new JSONObject();
        }
        if (!root.has("Accounts")) {
            root.put("Accounts", new JSONObject());
        }
        if (!root.has("AuthCodes")) {
            root.put("AuthCodes", new JSONObject());
        }
    }

    // ---- accounts ----

    synchronized JSONObject getAuthCode(String uid, int action) throws Exception {
        String key = key(uid);
        if (key.isEmpty() || key.indexOf('@') < 0) {
            return reply(RC_REFUSED);
        }
        boolean exists = accounts().has(key);
        if (action == 1 && exists) {
            return reply(RC_EXISTS); // NoNeedSignup
        }
        if (action == 0 && !exists) {
            return reply(RC_NOT_REGISTERED);
        }
        JSONObject last = root.getJSONObject("AuthCodes").optJSONObject(key);
        long now = System.currentTimeMillis();
        if (last != null && now - last.getLong("SentAt") < AUTH_CODE_INTERVAL) {
            return reply(RC_AUTH_CODE_TOO_FAST);
        }
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        root.getJSONObject("AuthCodes").put(key, new JSONObject().put("Code", code).put("SentAt", now));
        save();
        // the replacement mails nothing: the code goes to its log
        LedgerServer.log("auth code for " + uid.trim() + ": " + code);
        return reply(RC_OK);
    }

    synchronized String lastAuthCode(String uid) throws JSONException {
        JSONObject last = root.getJSONObject("AuthCodes").optJSONObject(key(uid));
        return last == null ? null : last.getString("Code");
    }

    synchronized JSONObject signup(String uid, String pwd, String authCode, String name, String channel,
                                   String invitationCode, String appStore) throws Exception {
        String key = key(uid);
        if (accounts().has(key)) {
            return reply(RC_EXISTS);
        }
        if (pwd.isEmpty()) {
            return reply(RC_BAD_PASSWORD);
        }
        if (!takeAuthCode(key, authCode)) {
            return reply(RC_BAD_AUTH_CODE);
        }
        String invitedBy = "";
        if (!invitationCode.trim().isEmpty()) {
            invitedBy = findByAppUid(invitationCode.trim());
            if (invitedBy == null) {
                return reply(RC_INVALID_INVITATION);
            }
        }
        JSONObject account = new JSONObject();
        account.put("Uid", uid.trim());
        account.put("PwdHash", hash(key, pwd));
        account.put("UserName", name.trim().isEmpty() ? uid.trim().substring(0, uid.trim().indexOf('@')) : name.trim());
        account.put("AppUid", newAppUid());
        account.put("SignupDate", System.currentTimeMillis());
        account.put("Points", 0);
        account.put("NewAccount", 1);
        account.put("Channel", channel.isEmpty() ? "app" : channel);
        account.put("AppStore", appStore);
        account.put("InvitedBy", invitedBy);
        account.put("Tokens", new JSONObject());
        account.put("Writers", new JSONObject());
        account.put("SyncPoint", 0L);
        account.put("WipePoint", 0L);
        account.put("AuditSeq", 0L);
        account.put("Services", new JSONArray());
        JSONObject records = new JSONObject();
        for (String kind : KINDS) {
            records.put(kind, new JSONObject());
        }
        account.put("Records", records);
        account.put("Chats", new JSONObject());
        account.put("GiftRequests", new JSONArray());
        account.put("Redemptions", new JSONArray());
        account.put("PointRequests", new JSONObject());
        accounts().put(key, account);
        save();
        LedgerServer.log("signup: " + uid.trim());
        return reply(RC_OK);
    }

    synchronized JSONObject resetPwd(String uid, String pwd, String authCode) throws Exception {
        String key = key(uid);
        JSONObject account = accounts().optJSONObject(key);
        if (account == null) {
            return reply(RC_NOT_REGISTERED);
        }
        if (pwd.isEmpty()) {
            return reply(RC_BAD_PASSWORD);
        }
        if (!takeAuthCode(key, authCode)) {
            return reply(RC_BAD_AUTH_CODE);
        }
        account.put("PwdHash", hash(key, pwd));
        // every device signs in again with the new password
        account.put("Tokens", new JSONObject());
        save();
        return reply(RC_OK);
    }

    synchronized JSONObject login(String uid, String pwd) throws Exception {
        String key = key(uid);
        JSONObject account = accounts().optJSONObject(key);
        if (account == null) {
            return reply(RC_NOT_REGISTERED);
        }
        if (!account.getString("PwdHash").equals(hash(key, pwd))) {
            return reply(RC_BAD_PASSWORD);
        }
        // each sign-in is one device, with its own token
        String token = newToken();
        account.getJSONObject("Tokens").put(token, 0L);
        JSONObject signOn = signOn(account, token);
        account.put("NewAccount", 0);
        save();
        return reply(RC_OK).put("Data", signOn);
    }

    synchronized JSONObject changeProfile(String uid, String token, String userName, String pwd) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        if (!userName.trim().isEmpty()) {
            account.put("UserName", userName.trim());
        }
        JSONObject tokens = account.getJSONObject("Tokens");
        long known = tokens.getLong(token);
        if (!pwd.isEmpty()) {
            account.put("PwdHash", hash(key(uid), pwd));
            // other devices sign in again with the new password
            tokens = new JSONObject();
            account.put("Tokens", tokens);
        } else {
            tokens.remove(token);
        }
        String newToken = newToken();
        tokens.put(newToken, known);
        save();
        return reply(RC_OK).put("Data", new JSONObject().put("AccessToken", newToken));
    }

    synchronized JSONObject unregister(String uid, String token) throws Exception {
        if (session(uid, token) == null) {
            return reply(RC_BAD_SESSION);
        }
        accounts().remove(key(uid));
        root.getJSONObject("AuthCodes").remove(key(uid));
        save();
        LedgerServer.log("unregister: " + uid.trim());
        return reply(RC_OK);
    }

    // ---- services ----

    /**
     * Gives the account the service for the days from now, or from the end of the same service
     * where it has not expired yet. Only a test's (or an operator's) own call does this.
     */
    synchronized void grantService(String uid, int serviceId, int days) throws Exception {
        JSONObject account = accounts().optJSONObject(key(uid));
        if (account == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        extendService(account, serviceId, days, "grant");
        save();
    }

    /**
     * Gives the points, as the tasks of the app that are not run here would. Only a test's (or an
     * operator's) own call does this.
     */
    synchronized void addPoints(String uid, int points) throws Exception {
        JSONObject account = accounts().optJSONObject(key(uid));
        if (account == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        account.put("Points", account.getInt("Points") + points);
        save();
    }

    private static void extendService(JSONObject account, int serviceId, int days, String channel) throws JSONException {
        long now = System.currentTimeMillis();
        JSONArray services = account.getJSONArray("Services");
        JSONObject service = null;
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getInt("Id") == serviceId) {
                service = services.getJSONObject(i);
            }
        }
        if (service == null) {
            service = new JSONObject();
            service.put("Id", serviceId);
            service.put("Name", ServerTexts.serviceName(serviceId));
            service.put("ExpirationDate", now);
            services.put(service);
        }
        long from = Math.max(now, service.getLong("ExpirationDate"));
        service.put("OrderDate", now);
        service.put("OrderId", channel + "-" + now);
        service.put("ExpirationDate", from + days * DAY);
        service.put("Channel", channel);
    }

    /**
     * The order of the services on sale (saleIds "3,4") for the Alipay SDK to pay, as the app's
     * DialogUtils2.pay reads it. No payment is taken here: notifyPaid confirms no order.
     */
    synchronized JSONObject alipayOrder(String uid, String token, String saleIds) throws Exception {
        if (session(uid, token) == null) {
            return reply(RC_BAD_SESSION);
        }
        JSONArray sales = ServerTexts.serviceSaleList();
        int totalFen = 0;
        StringBuilder subject = new StringBuilder();
        for (String id : saleIds.split(",")) {
            for (int i = 0; i < sales.length(); i++) {
                if (String.valueOf(sales.getJSONObject(i).getInt("Id")).equals(id.trim())) {
                    totalFen += sales.getJSONObject(i).getInt("PriceFen");
                    subject.append(subject.length() > 0 ? "+" : "").append(sales.getJSONObject(i).getString("Name"));
                }
            }
        }
        if (totalFen == 0) {
            return reply(RC_REFUSED);
        }
        JSONObject bizContent = new JSONObject().put("out_trade_no", "alipay-" + newToken())
                .put("total_amount", String.format(Locale.ROOT, "%.2f", totalFen / 100.0)).put("subject", subject.toString());
        return reply(RC_OK).put("Data", new JSONObject().put("biz_content", bizContent));
    }

    synchronized JSONObject getPaidServices(String uid, String token) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        return reply(RC_OK).put("Data", new JSONArray(account.getJSONArray("Services").toString()));
    }

    // ---- points ----

    synchronized JSONObject getIncentivePoints(String uid, String token) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        return reply(RC_OK).put("Data", account.getInt("Points"));
    }

    synchronized JSONObject addIncentivePoints(String uid, String token, int points, String reqId) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        String period = taskPeriod(points);
        if (period == null) {
            return reply(RC_REFUSED);
        }
        // a task's points are added once in its period; a repeat is answered 14 with the total
        JSONObject requests = account.getJSONObject("PointRequests");
        if (requests.has(period)) {
            return reply(RC_POINTS_ALREADY_ADDED).put("Data", account.getInt("Points"));
        }
        requests.put(period, points);
        account.put("Points", account.getInt("Points") + points);
        save();
        return reply(RC_OK).put("Data", account.getInt("Points"));
    }

    // "<task id>@<first day of its period>" of the task whose reward the points are, of those the
    // app sends: 1 the daily check-in (a calendar day), 2 the weekly use (a week from Monday, as
    // AppUtils.startOfWeek); null for any other amount
    private static String taskPeriod(int points) throws JSONException {
        JSONArray tasks = ServerTexts.incentiveTaskList();
        for (int i = 0; i < tasks.length(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            int id = task.getInt("Id");
            if (task.getInt("Points") == points && (id == 1 || id == 2)) {
                Calendar day = Calendar.getInstance();
                if (id == 2) {
                    day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) + 5) % 7));
                }
                return id + "@" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.getTime());
            }
        }
        return null;
    }

    synchronized JSONObject redeemPoints(String uid, String token, String redemptionIds, String reqId) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        JSONArray redemptions = account.getJSONArray("Redemptions");
        for (int i = 0; i < redemptions.length(); i++) {
            if (redemptions.getJSONObject(i).getString("ReqId").equals(reqId)) {
                return reply(RC_OK).put("Data", new JSONArray(account.getJSONArray("Services").toString()));
            }
        }
        JSONArray list = ServerTexts.redemptionList();
        JSONObject item = null;
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).getInt("Id")).equals(redemptionIds.trim())) {
                item = list.getJSONObject(i);
            }
        }
        if (item == null) {
            return reply(RC_REFUSED);
        }
        int points = account.getInt("Points");
        if (points < item.getInt("Points")) {
            return reply(RC_POINTS_NOT_ENOUGH);
        }
        // the points are taken and the item's services given for its days
        account.put("Points", points - item.getInt("Points"));
        JSONArray serviceIds = item.getJSONArray("ServiceIds");
        for (int i = 0; i < serviceIds.length(); i++) {
            extendService(account, serviceIds.getInt(i), item.getInt("Amount"), "points");
        }
        redemptions.put(new JSONObject().put("ReqId", reqId).put("RedemptionId", item.getInt("Id"))
                .put("Points", item.getInt("Points")).put("Date", System.currentTimeMillis()));
        save();
        LedgerServer.log("redemption: " + uid.trim() + " -> " + item.getString("Name"));
        return reply(RC_OK).put("Data", new JSONArray(account.getJSONArray("Services").toString()));
    }

    // ---- gift events ----

    synchronized JSONObject getGiftEvent(String uid, String token) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_EVENT_NO_SESSION);
        }
        if (recentGiftRequest(account)) {
            return reply(RC_EVENT_NOT_NOW);
        }
        return reply(RC_OK).put("Data", ServerTexts.giftEvent());
    }

    synchronized JSONObject requestEventGift(String uid, String token, String appStore, String appStoreUser,
                                             String commentDate) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_EVENT_NO_SESSION);
        }
        if (recentGiftRequest(account)) {
            return reply(RC_EVENT_NOT_NOW);
        }
        // recorded, not granted
        account.getJSONArray("GiftRequests").put(new JSONObject().put("Date", System.currentTimeMillis())
                .put("AppStore", appStore).put("AppStoreUser", appStoreUser).put("CommentDate", commentDate));
        save();
        LedgerServer.log("gift request recorded: " + uid.trim());
        return reply(RC_OK).put("Data", ServerTexts.GIFT_REQUEST_RECEIVED)
                .put("Services", new JSONArray(account.getJSONArray("Services").toString()));
    }

    private boolean recentGiftRequest(JSONObject account) throws JSONException {
        JSONArray requests = account.getJSONArray("GiftRequests");
        long since = System.currentTimeMillis() - ServerTexts.GIFT_INTERVAL_DAYS * DAY;
        for (int i = 0; i < requests.length(); i++) {
            if (requests.getJSONObject(i).getLong("Date") > since) {
                return true;
            }
        }
        return false;
    }

    // ---- chat ----

    synchronized JSONObject pushChatItems(String uid, String token, long chatId, JSONObject body) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        JSONArray chat = chat(account, chatId);
        JSONArray items = body == null ? new JSONArray() : body.optJSONArray("Data");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (!hasChatItem(chat, item)) {
                chat.put(new JSONObject().put("ChatId", chatId).put("DateTime", item.getLong("DateTime"))
                        .put("Message", item.getString("Message")).put("Who", item.getString("Who")));
            }
        }
        save();
        return reply(RC_OK).put("Data", ServerTexts.CHAT_RECEIVED);
    }

    /**
     * Support's answer in the chat (Who "xcdz", as the app shows support's messages). Only a
     * test's (or an operator's) own call does this.
     */
    synchronized void replyChat(String uid, long chatId, String message) throws Exception {
        JSONObject account = accounts().optJSONObject(key(uid));
        if (account == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        chat(account, chatId).put(new JSONObject().put("ChatId", chatId).put("DateTime", System.currentTimeMillis())
                .put("Message", message).put("Who", "xcdz"));
        save();
    }

    synchronized JSONObject pullChatItems(String uid, String token, long chatId) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        return reply(RC_OK).put("Data", new JSONArray(chat(account, chatId).toString()));
    }

    private static JSONArray chat(JSONObject account, long chatId) throws JSONException {
        JSONObject chats = account.getJSONObject("Chats");
        if (!chats.has(String.valueOf(chatId))) {
            chats.put(String.valueOf(chatId), new JSONArray());
        }
        return chats.getJSONArray(String.valueOf(chatId));
    }

    private static boolean hasChatItem(JSONArray chat, JSONObject item) throws JSONException {
        for (int i = 0; i < chat.length(); i++) {
            JSONObject old = chat.getJSONObject(i);
            if (old.getLong("DateTime") == item.getLong("DateTime") && old.getString("Who").equals(item.getString("Who"))
                    && old.getString("Message").equals(item.getString("Message"))) {
                return true;
            }
        }
        return false;
    }

    // ---- data sync ----

    /**
     * Stores the records of one kind at a new sync point of the account and replies it. Refused
     * with 8 when another device pushed after the last sync point this device was told (it must
     * pull first), and with 9 when the account's data was wiped after it (it must pull all).
     */
    synchronized JSONObject push(String uid, String token, int kind, JSONObject body) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        if (!hasService(account, DATA_SERVICE_ID)) {
            return reply(RC_NO_DATA_SERVICE);
        }
        JSONObject tokens = account.getJSONObject("Tokens");
        long known = tokens.getLong(token);
        if (known < account.getLong("WipePoint")) {
            return reply(RC_PULL_ALL_REQUIRED);
        }
        JSONObject writers = account.getJSONObject("Writers");
        Iterator<String> it = writers.keys();
        while (it.hasNext()) {
            String writer = it.next();
            if (!writer.equals(token) && writers.getLong(writer) > known) {
                return reply(RC_PULL_CHANGES_REQUIRED);
            }
        }

        JSONArray data = body == null ? null : body.optJSONArray("Data");
        if (data == null) {
            return reply(RC_REFUSED);
        }
        long time = nextSyncPoint(account);
        JSONObject records = account.getJSONObject("Records").getJSONObject(KINDS[kind]);
        for (int i = 0; i < data.length(); i++) {
            JSONArray record = data.getJSONArray(i);
            String id;
            if (kind == AUDITS) {
                long seq = account.getLong("AuditSeq") + 1;
                account.put("AuditSeq", seq);
                id = String.valueOf(seq);
                applyAudit(account, record);
            } else {
                id = String.valueOf(record.getLong(ID_INDEX[kind]));
            }
            records.put(id, new JSONObject().put("Time", time).put("Token", token).put("Data", record));
        }
        writers.put(token, time);
        tokens.put(token, time);
        save();
        return reply(RC_OK).put("SyncPoint", time);
    }

    /**
     * One page of the records of a kind changed after startTime, in id order after continueId (0
     * starts from the first), at most fetchCount. The window ends at the account's sync point,
     * which the reply carries: endTime is the device's clock, not the server's.
     */
    synchronized JSONObject pull(String uid, String token, int kind, long continueId, long startTime, int fetchCount)
            throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        if (!hasService(account, DATA_SERVICE_ID)) {
            return reply(RC_NO_DATA_SERVICE);
        }
        List<Long> ids = new ArrayList<>();
        JSONObject records = account.getJSONObject("Records").getJSONObject(KINDS[kind]);
        Iterator<String> it = records.keys();
        while (it.hasNext()) {
            String id = it.next();
            long key = Long.parseLong(id);
            if (records.getJSONObject(id).getLong("Time") > startTime && (continueId == 0 || key > continueId)) {
                ids.add(key);
            }
        }
        Collections.sort(ids);
        JSONArray page = new JSONArray();
        for (int i = 0; i < ids.size() && i < Math.max(1, fetchCount); i++) {
            page.put(records.getJSONObject(String.valueOf(ids.get(i))).getJSONArray("Data"));
        }
        long syncPoint = account.getLong("SyncPoint");
        JSONObject tokens = account.getJSONObject("Tokens");
        tokens.put(token, Math.max(tokens.getLong(token), syncPoint));
        save();
        return reply(RC_OK).put("Data", page).put("SyncPoint", syncPoint);
    }

    synchronized JSONObject getCountToPull(String uid, String token, long startTime) throws Exception {
        JSONObject account = session(uid, token);
        if (account == null) {
            return reply(RC_BAD_SESSION);
        }
        if (!hasService(account, DATA_SERVICE_ID)) {
            return reply(RC_NO_DATA_SERVICE);
        }
        int count = 0;
        for (int kind = 0; kind < AUDITS; kind++) {
            JSONObject records = account.getJSONObject("Records").getJSONObject(KINDS[kind]);
            Iterator<String> it = records.keys();
            while (it.hasNext()) {
                if (records.getJSONObject(it.next()).getLong("Time") > startTime) {
                    count++;
                }
            }
        }
        return reply(RC_OK).put("CountToPull", count).put("SyncPoint", account.getLong("SyncPoint"));
    }

    /**
     * Deletes the account's synced records: every device then has to pull all (Rc 9 on its next
     * push). Only a Java call does this.
     */
    synchronized void wipeData(String uid) throws Exception {
        JSONObject account = accounts().optJSONObject(key(uid));
        if (account == null) {
            throw new IllegalArgumentException("no account " + uid);
        }
        for (String kind : KINDS) {
            account.getJSONObject("Records").put(kind, new JSONObject());
        }
        account.put("Writers", new JSONObject());
        account.put("WipePoint", nextSyncPoint(account));
        save();
    }

    // audit [type, timestamp, ledgerId, operation, recordId]: type 1..7 is the kind, operation 1
    // deletes the record recordId, 2 deletes it with what hangs on it
    private static void applyAudit(JSONObject account, JSONArray audit) throws JSONException {
        int type = audit.getInt(0);
        int operation = audit.getInt(3);
        long id = audit.getLong(4);
        if (type < 1 || type > AUDITS || (operation != 1 && operation != 2)) {
            return;
        }
        deleteRecord(account, type - 1, id, operation == 2);
    }

    private static void deleteRecord(JSONObject account, int kind, long id, boolean cascade) throws JSONException {
        JSONObject all = account.getJSONObject("Records");
        all.getJSONObject(KINDS[kind]).remove(String.valueOf(id));
        if (!cascade) {
            return;
        }
        for (int child = 0; child < AUDITS; child++) {
            boolean hangs = (kind == 0 && child == 1) // a user's ledgers
                    || (kind == 1 && (child == 2 || child == 3 || child == 4)) // a ledger's categories, items, budgets
                    || (kind == 5 && child == 6); // a card's records
            if (!hangs) {
                continue;
            }
            JSONObject records = all.getJSONObject(KINDS[child]);
            List<String> ids = new ArrayList<>();
            Iterator<String> it = records.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (records.getJSONObject(key).getJSONArray("Data").getLong(PARENT_INDEX[child]) == id) {
                    ids.add(key);
                }
            }
            for (String key : ids) {
                deleteRecord(account, child, Long.parseLong(key), true);
            }
        }
    }

    // ---- helpers ----

    private JSONObject accounts() throws JSONException {
        return root.getJSONObject("Accounts");
    }

    private static String key(String uid) {
        return uid == null ? "" : uid.trim().toLowerCase(Locale.ROOT);
    }

    private JSONObject session(String uid, String token) throws JSONException {
        JSONObject account = accounts().optJSONObject(key(uid));
        if (account == null || token == null || !account.getJSONObject("Tokens").has(token)) {
            return null;
        }
        return account;
    }

    private static boolean hasService(JSONObject account, int serviceId) throws JSONException {
        JSONArray services = account.getJSONArray("Services");
        for (int i = 0; i < services.length(); i++) {
            JSONObject service = services.getJSONObject(i);
            if (service.getInt("Id") == serviceId && service.getLong("ExpirationDate") >= System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }

    private static long nextSyncPoint(JSONObject account) throws JSONException {
        long time = Math.max(System.currentTimeMillis(), account.getLong("SyncPoint") + 1);
        account.put("SyncPoint", time);
        return time;
    }

    private boolean takeAuthCode(String key, String authCode) throws JSONException {
        JSONObject codes = root.getJSONObject("AuthCodes");
        JSONObject sent = codes.optJSONObject(key);
        if (sent == null || System.currentTimeMillis() - sent.getLong("SentAt") > AUTH_CODE_LIFETIME
                || !sent.getString("Code").equals(authCode.trim())) {
            return false;
        }
        codes.remove(key);
        return true;
    }

    private String findByAppUid(String appUid) throws JSONException {
        Iterator<String> it = accounts().keys();
        while (it.hasNext()) {
            String key = it.next();
            if (accounts().getJSONObject(key).getString("AppUid").equalsIgnoreCase(appUid)) {
                return key;
            }
        }
        return null;
    }

    private String newAppUid() throws JSONException {
        String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        String appUid;
        do {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
            }
            appUid = sb.toString();
        } while (findByAppUid(appUid) != null);
        return appUid;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        return hex(bytes);
    }

    private static String hash(String key, String pwd) throws Exception {
        return hex(MessageDigest.getInstance("SHA-256").digest((key + ":" + pwd).getBytes(StandardCharsets.UTF_8)));
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static JSONObject signOn(JSONObject account, String token) throws JSONException {
        JSONObject data = new JSONObject();
        data.put("Uid", account.getString("Uid"));
        data.put("NewAccount", account.getInt("NewAccount"));
        data.put("UserName", account.getString("UserName"));
        data.put("AccessToken", token);
        data.put("Channel", account.getString("Channel"));
        data.put("AppUid", account.getString("AppUid"));
        data.put("SignupDate", account.getLong("SignupDate"));
        data.put("Points", account.getInt("Points"));
        data.put("Services", new JSONArray(account.getJSONArray("Services").toString()));
        return data;
    }

    static JSONObject reply(int rc) throws JSONException {
        return new JSONObject().put("Rc", rc);
    }

    private void save() throws IOException {
        if (file == null) {
            return;
        }
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        Files.write(tmp.toPath(), root.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(tmp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                java.nio.file.StandardCopyOption.ATOMIC_MOVE);
    }
}
