/*
 * Robolectric tests that feed AppPrefs.signOn JSON shaped like a server reply, then check what it
 * left in the preferences, the AccountManager and the database. setUp clears the preferences and
 * the AccountManager instance, then closes and reopens AppDatabase, so each test starts from a
 * fresh database. tearDown drops the UserModel and AccountManager instances and closes the
 * database so nothing stays open between tests. signOnObject lists the fields in the order signOn
 * reads them, which is why removing one field shows exactly where the sign-on stops.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dorrano.superledger.db.AppDb;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.helper.UserModel;

/**
 * The sign-on object as AppPrefs.signOn takes it (LoginResponseTask and the WeChat login
 * hand it over): every field is required, and the services it brings count only until they expire.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOnRulesTest {
    private static final long DAY = 86400000L;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs.context = context;
        AppPrefs.init(context);
        AppPrefs.prefs.edit().clear().commit();
        AccountManager.instance = null;
        // Closing first makes initialize open a new database rather than keep one from an earlier
        // test.
        AppDatabase.close();
        AppDatabase.initialize(context);
    }

    @After
    public void tearDown() {
        UserModel.instance = null;
        AccountManager.instance = null;
        AppDatabase.close();
    }

    private static JSONObject service(int id, long expirationDate) throws Exception {
        return new JSONObject().put("Id", id).put("Name", "").put("OrderDate", 0L).put("OrderId", "")
                .put("ExpirationDate", expirationDate).put("Channel", "app");
    }

    private static JSONObject signOnObject(JSONArray services) throws Exception {
        // The 12 points are checked after a full sign-on, and their absence after a cut-off one.
        return new JSONObject().put("Uid", "li.ming@example.cn").put("NewAccount", 0).put("UserName", "李明")
                .put("AccessToken", "token-1").put("Channel", "app").put("AppUid", "ABC234")
                .put("SignupDate", AppUtils.now() - 30 * DAY).put("Points", 12).put("Services", services);
    }

    @Test
    public void aMissingFieldEndsTheSignOnThereAndLeavesItIncomplete() throws Exception {
        JSONObject data = signOnObject(new JSONArray().put(service(4, AppUtils.now() + DAY)));
        // The token comes after Uid and UserName, so those two are stored while the points and
        // services are not.
        data.remove("AccessToken");

        ViewState state = AppPrefs.signOn(data);

        // A false lock marks a sign-on that did not finish.
        assertFalse(state.editRequestLock);
        // what came before the missing field is kept, nothing after it
        assertEquals("li.ming@example.cn", AppPrefs.getUid());
        assertEquals("李明", AppPrefs.prefs.getString(AppPrefs.KEY_USER_NAME, ""));
        assertFalse(AppPrefs.hasAccessToken());
        assertEquals(0, AppPrefs.getPoints());
        // The service 4 that was sent is never stored, since the Services field comes after the
        // missing token.
        assertNull(AccountManager.getInstance(AppPrefs.context).getService(4, AppPrefs.getUid()));
        assertFalse(AppPrefs.isLoggedIn());
    }

    @Test
    public void expiredServicesGiveNothingWhileTheCloudServiceSignsInAndReopensTheDatabase() throws Exception {
        long yesterday = AppUtils.now() - DAY;
        // Both services expired yesterday, so only the plain account fields take effect.
        ViewState state = AppPrefs.signOn(signOnObject(new JSONArray().put(service(4, yesterday)).put(service(3, yesterday))));

        // The sign-on completes (lock set), yet the state stays disabled and no cloud login or
        // subscription follows.
        assertTrue(state.editRequestLock);
        assertFalse(state.isEnabled);
        assertTrue(AppPrefs.hasAccessToken());
        assertEquals(12, AppPrefs.getPoints());
        assertFalse(AppPrefs.isLoggedIn());
        assertFalse(AppPrefs.hasPaidSubscription());

        // with the cloud service (4) unexpired the sign-on restarts the data (RestartTask 0): the
        // database is opened again and answers
        AppDb before = AppDatabase.getDatabase();
        // The same payload with service 4 running one more day turns the sign-on into a cloud
        // login.
        state = AppPrefs.signOn(signOnObject(new JSONArray().put(service(4, AppUtils.now() + DAY))));
        assertTrue(state.editRequestLock);
        assertTrue(AppPrefs.isLoggedIn());
        // The database is reopened on another thread, so the test polls every 20 ms for up to 20 s
        // until a new instance appears; on timeout the next assertion fails.
        long end = System.currentTimeMillis() + 20000;
        while (AppDatabase.getDatabase() == before && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertNotSame(before, AppDatabase.getDatabase());
        assertNotNull(AppDatabase.getDatabase());
        java.util.concurrent.ExecutorService worker = java.util.concurrent.Executors.newSingleThreadExecutor();
        // The query runs on a separate worker thread and get() waits for its result; zero users
        // shows the reopened database is empty but answers.
        assertEquals(0, (int) worker.submit(() -> AppDatabase.getDatabase().userDao().getAll().size()).get());
        worker.shutdown();
    }
}
