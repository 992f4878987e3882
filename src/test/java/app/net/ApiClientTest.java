/*
 * Drives ApiClient against a LedgerServer that is started for each test and found through a system
 * property. Helpers sign up with the code the server last issued, log in for a token, and push or
 * pull positional JSON arrays of records. The tests check how a missing reply is reported and
 * which Rc each refusal carries. They also check how pulls page by continueId and fetchCount up to
 * a sync point, and that services come only from the server's own grants or from points.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LedgerServer;

/**
 * The client against the server replacement: replies, the Rc codes the callers act on, and the
 * server's rules (sync points, pull-first and wipe codes, no service over HTTP).
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private LedgerServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the server bind to any free port. getPort gives the port actually used, and
        // ApiClient reads it from the property.
        server = new LedgerServer(0, null).start();
        System.setProperty(ApiClient.PORT_PROPERTY, String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps later tests from aiming at the stopped server's port.
        System.clearProperty(ApiClient.PORT_PROPERTY);
    }

    private static String enc(String s) throws Exception {
        // Form encoding turns the '@' of a uid into %40, the form the unknown-user login below
        // spells out by hand.
        return URLEncoder.encode(s, "UTF-8");
    }

    private String signUp(String uid, String pwd) throws Exception {
        // The code is read back from the server, not from a mailbox, and sent with signup. Rc 0 is
        // required before logging in.
        assertTrue(ApiClient.isSuccess(ApiClient.get("/accountOff/getAuthCode?uid=" + enc(uid) + "&type=0&action=1")));
        JSONObject reply = ApiClient.request("/accountOff/signup?uid=" + enc(uid) + "&pwd=" + enc(pwd) + "&authCode="
                + server.lastAuthCode(uid) + "&name=&channel=app&invitationCode=&appStore=test");
        assertEquals(0, ApiClient.getReturnCode(reply));
        return login(uid, pwd);
    }

    private static String login(String uid, String pwd) throws Exception {
        JSONObject reply = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=" + enc(pwd));
        assertTrue(ApiClient.isSuccess(reply));
        return reply.getJSONObject("Data").getString("AccessToken");
    }

    private static JSONObject push(String kind, String uid, String token, JSONArray records) throws Exception {
        // The records go in a Data array inside the body, and kind picks the path: "Ledgers" gives
        // /data/pushLedgers.
        return ApiClient.post("/data/push" + kind + "?uid=" + enc(uid) + "&token=" + enc(token) + "&dbVersion=1",
                new JSONObject().put("Data", records));
    }

    private static JSONObject pull(String kind, String uid, String token, long continueId, long startTime, int count)
            throws Exception {
        // endTime is now, so a pull covers everything written up to the call. continueId is the
        // last id already received.
        return ApiClient.get("/data/pull" + kind + "?uid=" + enc(uid) + "&token=" + enc(token) + "&dbVersion=1&continueId="
                + continueId + "&startTime=" + startTime + "&endTime=" + System.currentTimeMillis() + "&fetchCount=" + count);
    }

    @Test
    public void noReplyIsNullAndNotSuccess() {
        JSONObject unknownPath = ApiClient.get("/no/such/path");
        // An unknown path returns no JSON at all. isSuccess treats null as a failure, and
        // getReturnCode maps it to RC_NO_REPLY.
        assertNull(unknownPath);
        assertFalse(ApiClient.isSuccess(unknownPath));
        assertEquals(ApiClient.RC_NO_REPLY, ApiClient.getReturnCode(unknownPath));

        // With the server down, both request and post return null instead of throwing.
        server.stop();
        assertNull(ApiClient.request("/software/getServiceTerms"));
        assertNull(ApiClient.post("/data/pushItems?uid=a&token=b&dbVersion=1", new JSONObject()));
    }

    @Test
    public void signupNeedsTheMailedCodeAndLoginGivesTheSignOnObject() throws Exception {
        String uid = "li.ming@example.cn";
        assertTrue(ApiClient.isSuccess(ApiClient.get("/accountOff/getAuthCode?uid=" + enc(uid) + "&type=0&action=1")));
        // Asking twice for a code before signing up is expected to give Rc 12, and asking after
        // signup gives Rc 1.
        assertEquals(12, ApiClient.getReturnCode(ApiClient.get("/accountOff/getAuthCode?uid=" + enc(uid) + "&type=0&action=1")));
        String code = server.lastAuthCode(uid);
        // The wrong code is picked so that it never equals the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        // A wrong code is refused with Rc 5, and the right one then succeeds.
        assertEquals(5, ApiClient.getReturnCode(ApiClient.request("/accountOff/signup?uid=" + enc(uid)
                + "&pwd=pw1&authCode=" + wrong + "&name=&channel=app&invitationCode=&appStore=test")));
        assertTrue(ApiClient.isSuccess(ApiClient.request("/accountOff/signup?uid=" + enc(uid)
                + "&pwd=pw1&authCode=" + code + "&name=&channel=app&invitationCode=&appStore=test")));
        assertEquals(1, ApiClient.getReturnCode(ApiClient.get("/accountOff/getAuthCode?uid=" + enc(uid) + "&type=0&action=1")));

        JSONObject badPassword = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=pw2");
        assertFalse(ApiClient.isSuccess(badPassword));
        // A wrong password gives Rc 10, and an unknown uid gives Rc 4.
        assertEquals(10, ApiClient.getReturnCode(badPassword));
        assertEquals(4, ApiClient.getReturnCode(ApiClient.request("/accountOff/login?uid=nobody%40example.cn&pwd=pw1")));

        JSONObject signOn = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=pw1").getJSONObject("Data");
        assertEquals(uid, signOn.getString("Uid"));
        assertEquals(1, signOn.getInt("NewAccount"));
        assertEquals("li.ming", signOn.getString("UserName"));
        assertEquals("app", signOn.getString("Channel"));
        assertFalse(signOn.getString("AccessToken").isEmpty());
        assertFalse(signOn.getString("AppUid").isEmpty());
        assertTrue(signOn.getLong("SignupDate") > 0);
        assertEquals(0, signOn.getInt("Points"));
        assertEquals(0, signOn.getJSONArray("Services").length());
        // NewAccount is 1 only on the first login after signup.
        assertEquals(0, ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=pw1").getJSONObject("Data").getInt("NewAccount"));
    }

    @Test
    public void pushAndPullGoBySyncPointWithPullFirstAndWipeCodes() throws Exception {
        String uid = "sync@example.cn";
        String deviceA = signUp(uid, "pw");
        // Each ledger is a positional array: position 1 holds the name and position 2 the id, as
        // the pulls below read them.
        JSONArray ledgers = new JSONArray()
                .put(new JSONArray("[1,\"家庭\",12,0,-16711936,\"\",\"\",1000]"))
                .put(new JSONArray("[1,\"生意\",11,1,-65536,\"\",\"\",1000]"));
        // Without a service the push is refused with Rc 13. Granting service 2 for 30 days makes
        // the same push succeed and return a SyncPoint.
        assertEquals(13, ApiClient.getReturnCode(push("Ledgers", uid, deviceA, ledgers)));

        server.grantService(uid, 2, 30);
        JSONObject pushed = push("Ledgers", uid, deviceA, ledgers);
        assertEquals(0, ApiClient.getReturnCode(pushed));
        long syncPoint = pushed.getLong("SyncPoint");

        // another device: pages in id order by continueId and fetchCount, within the sync point
        String deviceB = login(uid, "pw");
        // Ids 12 and 11 were pushed in that order, yet the first one-record page holds 11, so
        // pages follow id order. Continuing from 11 gives 12, and continuing from 12 gives
        // nothing.
        JSONObject page = pull("Ledgers", uid, deviceB, 0, 0, 1);
        assertEquals(syncPoint, page.getLong("SyncPoint"));
        assertEquals(11, page.getJSONArray("Data").getJSONArray(0).getLong(2));
        page = pull("Ledgers", uid, deviceB, 11, 0, 1);
        assertEquals("家庭", page.getJSONArray("Data").getJSONArray(0).getString(1));
        assertEquals(0, pull("Ledgers", uid, deviceB, 12, 0, 1).getJSONArray("Data").length());
        // Starting at the sync point finds nothing, since nothing changed after it.
        assertEquals(0, pull("Ledgers", uid, deviceB, 0, syncPoint, 200).getJSONArray("Data").length());

        // Position 3 of an item array is read back as its id, 101.
        JSONArray item = new JSONArray().put(new JSONArray("[1,12,3,101,1000,0,12.5,0,0,\"\",\"午饭\",1000]"));
        assertEquals(0, ApiClient.getReturnCode(push("Items", uid, deviceB, item)));
        // device A has not seen B's item: it must pull first
        assertEquals(8, ApiClient.getReturnCode(push("Ledgers", uid, deviceA, ledgers)));
        JSONObject count = ApiClient.get("/data/getCountToPull?uid=" + enc(uid) + "&token=" + enc(deviceA)
                + "&startTime=" + syncPoint + "&endTime=" + System.currentTimeMillis());
        assertEquals(1, count.getInt("CountToPull"));
        assertEquals(101, pull("Items", uid, deviceA, 0, syncPoint, 200).getJSONArray("Data").getJSONArray(0).getLong(3));
        assertEquals(0, ApiClient.getReturnCode(push("Ledgers", uid, deviceA, ledgers)));

        // a deletion audit removes the item for devices that pull from scratch
        assertEquals(0, ApiClient.getReturnCode(push("Audits", uid, deviceA, new JSONArray().put(new JSONArray("[4,2000,12,1,101]")))));
        assertEquals(0, pull("Items", uid, deviceB, 0, 0, 200).getJSONArray("Data").length());

        server.wipeData(uid);
        // After wipeData the push gets Rc 9. The device then pulls, finds no ledgers, and its next
        // push is accepted again.
        assertEquals(9, ApiClient.getReturnCode(push("Ledgers", uid, deviceA, ledgers)));
        assertEquals(0, pull("Ledgers", uid, deviceA, 0, 0, 200).getJSONArray("Data").length());
        assertEquals(0, ApiClient.getReturnCode(push("Ledgers", uid, deviceA, ledgers)));
        // A token the server never issued gets Rc 3.
        assertEquals(3, ApiClient.getReturnCode(pull("Ledgers", uid, "not-a-token", 0, 0, 200)));
    }

    @Test
    public void noServiceIsPaidForOverHttp() throws Exception {
        String uid = "points@example.cn";
        String token = signUp(uid, "pw");
        String session = "uid=" + enc(uid) + "&token=" + enc(token);

        // Buying over HTTP never succeeds: prepay and notifyPaid return a nonzero Rc, and
        // activateVipFromAPlan returns Rc 4.
        assertNotEquals(0, ApiClient.getReturnCode(ApiClient.get("/pay/prepay?" + session + "&channel=wechat&saleIds=3")));
        assertNotEquals(0, ApiClient.getReturnCode(ApiClient.request("/pay/notifyPaid?" + session + "&channel=alipay&orderId=1")));
        assertEquals(4, ApiClient.getReturnCode(ApiClient.request("/pay/activateVipFromAPlan?" + session + "&aPlanAccount=x&type=1")));

        assertTrue(ApiClient.isSuccess(ApiClient.request("/events/getGiftEvent?" + session + "&appStore=test")));
        JSONObject gift = ApiClient.request("/events/requestEventGift?" + session + "&appStore=test&appStoreUser=u&commentDate=2024-1-1");
        assertTrue(ApiClient.isSuccess(gift));
        // The gift call succeeds but grants no service. Without the store arguments it gives Rc
        // 18.
        assertEquals(0, gift.getJSONArray("Services").length());
        assertEquals(18, ApiClient.getReturnCode(ApiClient.request("/events/requestEventGift?" + session)));

        // redemption item 1 costs 300 points and gives service 1 for 30 days
        assertEquals(22, ApiClient.getReturnCode(ApiClient.request("/point/redeemPoints?" + session + "&redemptionIds=1&reqId=1")));
        // With no points, redeeming gave Rc 22. 350 points cover the 300 and leave 350 − 300 = 50,
        // which getIncentivePoints then reports.
        server.addPoints(uid, 350);
        JSONObject redeemed = ApiClient.request("/point/redeemPoints?" + session + "&redemptionIds=1&reqId=2");
        assertTrue(ApiClient.isSuccess(redeemed));
        assertEquals(1, redeemed.getJSONArray("Data").getJSONObject(0).getInt("Id"));
        assertEquals(50, ApiClient.get("/point/getIncentivePoints?" + session).getInt("Data"));
        assertEquals(1, ApiClient.get("/pay/getPaidServices?" + session).getJSONArray("Data").length());

        server.grantService(uid, 3, 365);
        // The granted service 3 follows the redeemed service 1, so it is the second entry.
        assertEquals(3, ApiClient.get("/pay/getPaidServices?" + session).getJSONArray("Data").getJSONObject(1).getInt("Id"));
    }
}
