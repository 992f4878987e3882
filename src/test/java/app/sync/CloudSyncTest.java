/*
 * Runs cloud sync end to end through the app's screens, DataPusher and DataPuller, against the
 * LedgerServer that the AppDriver rule starts. Each test signs an account up with the server's
 * code and signs in as the login flow does. It then writes a member with two ledgers and pushes,
 * pulls, or lets the main screen back up by itself. freshInstall deletes the database and clears
 * preferences and singletons, so data pulled back can be compared through snapshot with what was
 * written. push and pull run a sync on a worker and return the rc its listener received. The waits
 * poll with a 20-second limit.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.dorrano.superledger.AppDriver;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.net.ApiClient;
import app.util.AccountManager;
import app.util.AppPrefs;
import server.LedgerServer;

/**
 * Cloud sync through the app's own code (SyncDataActivity, DataPusher, DataPuller, ApiClient)
 * against the server replacement started here.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    private static final String PWD = "pw123456";
    /**
     * Fixed ids. Every category, item, budget, card and record id is HOME or SHOP plus a small
     * offset, so no two rows share an id.
     */
    private static final long USER_ID = 1_700_000_000_001L;
    private static final long HOME = 1_700_000_000_010L;
    private static final long SHOP = 1_700_000_000_020L;

    /**
     * The rule owns the server, and setUp only keeps a reference to it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();
    private Application app;
    private LedgerServer server;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = driver.server;
    }

    @After
    public void tearDown() {
        // The singletons are dropped and the database closed, so the next test builds new ones.
        UserModel.instance = null;
        AccountManager.instance = null;
        AppDatabase.close();
    }

    @Test
    public void memberWithTheSyncServicePushesTwoLedgersAndAFreshInstallPullsThemBack() throws Exception {
        String uid = "member@example.cn";
        // Services 2 and 4 are granted before signing in, so the sign-on already sees them.
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });
        // Taken before the push, so it can be compared with the data pulled back later.
        List<String> written = snapshot();
        // a member, two ledgers, four items, a budget and a card
        assertEquals(9, written.size());

        SyncDataActivity pushScreen = Robolectric.buildActivity(SyncDataActivity.class).setup().get();
        // Tapping the push icon picks the direction, and the button then starts the sync.
        pushScreen.pushImageView.performClick();
        pushScreen.syncButton.performClick();
        // awaitOnMain runs the main looper while it waits, since the sync posts its updates there.
        // The mask hides once the run ends, and 100% shows that it got through.
        awaitOnMain(() -> pushScreen.maskView.getVisibility() == View.GONE);
        assertEquals("100%", pushScreen.progressTextView.getText().toString());
        pushScreen.finish();

        // freshInstall and a new sign-in leave an empty database under the same account.
        freshInstall();
        signIn(uid);
        assertTrue(snapshot().isEmpty());
        SyncDataActivity pullScreen = Robolectric.buildActivity(SyncDataActivity.class).setup().get();
        // A new screen starts in mode 0, which here is the pull direction, so no icon needs
        // tapping.
        assertEquals(0, pullScreen.mode);
        pullScreen.syncButton.performClick();
        awaitOnMain(() -> pullScreen.maskView.getVisibility() == View.GONE);
        assertEquals("100%", pullScreen.progressTextView.getText().toString());

        // Both lists are sorted, so equality means the same rows came back whatever their order.
        assertEquals(written, snapshot());
    }

    @Test
    public void theMainScreenBacksUpByItselfWithTheDataServiceAndClosesTheSyncScreen() throws Exception {
        String uid = "backup@example.cn";
        signUp(uid);
        // Only service 2 is granted here, for a year.
        server.grantService(uid, 2, 365);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });

        // the next start of the main screen starts the backup, whose screen closes once it is done
        MainActivity main = AppDriver.open(new Intent(app, MainActivity.class));
        // follow returns the activity the main screen started: the sync screen with the auto-push
        // action. until then waits for that screen to finish by itself.
        SyncDataActivity screen = AppDriver.follow(main);
        assertEquals(SyncDataActivity.ACTION_AUTO_PUSH, screen.getIntent().getAction());
        AppDriver.until(screen::isFinishing);

        // Counting from time 0 with the token the app stored shows what the backup sent.
        JSONObject count = ApiClient.get("/data/getCountToPull?uid=" + enc(uid) + "&token=" + enc(AppPrefs.getAccessToken())
                + "&startTime=0&endTime=" + AppUtils.now());
        // a member, two ledgers, four categories, four items, a budget, a card and its record
        assertEquals(14, count.getInt("CountToPull"));
    }

    @Test
    public void withoutTheServicePushAndPullStopWithTheAppsMessage() throws Exception {
        String uid = "free@example.cn";
        signUp(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });
        // The app's own text offering the service, compared with the banner below.
        String buy = app.getResources().getString(R.string.ClickMeToBuyAppFunctionService);

        // The banner offers the service; tapped, it opens the service sale.
        SyncDataActivity screen = Robolectric.buildActivity(SyncDataActivity.class).setup().get();
        screen.pushImageView.performClick();
        screen.syncButton.performClick();
        awaitOnMain(() -> screen.maskView.getVisibility() == View.GONE);
        // Without a service the push ends with the banner showing that text, and tapping the
        // banner starts ServiceSaleActivity.
        assertEquals(View.VISIBLE, screen.bannerView.getVisibility());
        assertEquals(buy, screen.bannerView.infoTextView.getText().toString());
        screen.bannerView.performClick();
        assertEquals(ServiceSaleActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        screen.pullImageView.performClick();
        screen.syncButton.performClick();
        awaitOnMain(() -> screen.maskView.getVisibility() == View.GONE);
        // The pull ends the same way.
        assertEquals(View.VISIBLE, screen.bannerView.getVisibility());
        assertEquals(buy, screen.bannerView.infoTextView.getText().toString());

        // nothing reached the server
        server.grantService(uid, 2, 1);
        // Service 2 is granted only now, before asking. A count of 0 means neither attempt sent a
        // record.
        JSONObject count = ApiClient.get("/data/getCountToPull?uid=" + enc(uid) + "&token=" + enc(AppPrefs.getAccessToken())
                + "&startTime=0&endTime=" + AppUtils.now());
        assertEquals(0, count.getInt("CountToPull"));
    }

    @Test
    public void noReplyOrAnRcOtherThanZeroEndsTheSyncAndKeepsTheChangesPending() throws Exception {
        String uid = "offline@example.cn";
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });
        // The stored count is read before any sync, and a sync that fails must leave it unchanged.
        long lastSyncTime = AppPrefs.getStoredCount();

        // the server refuses the session: its Rc reaches the listener
        String token = AppPrefs.getAccessToken();
        // With a token the server does not know, push returns the server's Rc 3 and the stored
        // value stays. The real token is put back afterwards.
        AppPrefs.setAccessToken("not-a-token");
        assertEquals(3, push());
        assertEquals(lastSyncTime, AppPrefs.getStoredCount());
        AppPrefs.setAccessToken(token);

        // no reply
        server.stop();
        // With the server stopped, push and pull both report -1, and the two ledgers still count
        // as modified since the stored value.
        assertEquals(-1, push());
        assertEquals(lastSyncTime, AppPrefs.getStoredCount());
        assertEquals(-1, pull());
        assertEquals(2, (int) offMain(() -> AppDatabase.getDatabase().ledgerDao().countModifiedSince(lastSyncTime)));
    }

    @Test
    public void pullFirstCodeBringsTheOtherDevicesChangesBeforeThePushGoesOn() throws Exception {
        String uid = "two.devices@example.cn";
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });

        // another device of the account pushes a ledger first
        JSONObject login = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=" + PWD);
        String otherToken = login.getJSONObject("Data").getString("AccessToken");
        // The other device's ledger has a new id and the current time as its last value.
        JSONArray otherLedger = new JSONArray().put(new JSONArray().put(USER_ID).put("旅行").put(1_700_000_000_030L)
                .put(2).put(0xFF3366CC).put("").put("").put(AppUtils.now()));
        JSONObject pushed = ApiClient.post("/data/pushLedgers?uid=" + enc(uid) + "&token=" + enc(otherToken) + "&dbVersion="
                + AppDatabase.getVersion(), new JSONObject().put("Data", otherLedger));
        assertTrue(ApiClient.isSuccess(pushed));

        // The push still returns 0, and afterwards the other device's ledger is found locally and
        // the server holds all three ledgers.
        assertEquals(0, push());
        assertNotNull(offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(1_700_000_000_030L)));
        JSONObject ledgers = ApiClient.get("/data/pullLedgers?uid=" + enc(uid) + "&token=" + enc(otherToken) + "&dbVersion="
                + AppDatabase.getVersion() + "&continueId=0&startTime=0&endTime=" + AppUtils.now() + "&fetchCount=200");
        assertEquals(3, ledgers.getJSONArray("Data").length());
    }

    @Test
    public void aLedgerDeletedWithItsItemsOnAnotherDeviceGoesWithItsItemsOnThePull() throws Exception {
        String uid = "deleted.ledger@example.cn";
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });
        // Both ledgers reach the server before the other device acts.
        assertEquals(0, push());

        // another device of the account, up to date, deletes the home ledger with what hangs on it
        // (audit [type 2 ledger, time, ledger, operation 2, ledger])
        JSONObject login = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=" + PWD);
        String otherToken = login.getJSONObject("Data").getString("AccessToken");
        // The other device pulls first so that it is up to date; a device behind the server gets
        // Rc 8 on a push, as ApiClientTest shows.
        assertTrue(ApiClient.isSuccess(ApiClient.get("/data/pullLedgers?uid=" + enc(uid) + "&token=" + enc(otherToken) + "&dbVersion="
                + AppDatabase.getVersion() + "&continueId=0&startTime=0&endTime=" + AppUtils.now() + "&fetchCount=200")));
        JSONArray audit = new JSONArray().put(new JSONArray().put(2).put(AppUtils.now()).put(HOME).put(2).put(HOME));
        assertTrue(ApiClient.isSuccess(ApiClient.post("/data/pushAudits?uid=" + enc(uid) + "&token=" + enc(otherToken)
                + "&dbVersion=" + AppDatabase.getVersion(), new JSONObject().put("Data", audit))));

        // The pull applies the audit: the home ledger is gone and only the shop's two items
        // remain.
        assertEquals(0, pull());
        assertNull(offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(HOME)));
        assertEquals(2, (int) offMain(() -> AppDatabase.getDatabase().itemDao().countModifiedSince(0)));
    }

    @Test
    public void wipeCodeClearsTheLocalDataAndRestartsTheApp() throws Exception {
        String uid = "wiped@example.cn";
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            writeMemberWithTwoLedgers();
            return null;
        });
        // Wiping the server's data makes the next push get the wipe code.
        server.wipeData(uid);

        // Its rc is not checked. What is checked is that every local table read here is empty and
        // that the app restarts at WelcomeActivity.
        push();
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().ledgerDao().countModifiedSince(0)));
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().itemDao().countModifiedSince(0)));
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().vipCardDao().countModifiedSince(0)));
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().vipCardRecordDao().countModifiedAfter(0)));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void aPullOfMoreThanOnePageGoesOnFromTheLastRecordOfThePage() throws Exception {
        String uid = "many.cards@example.cn";
        signUpWithTheSyncService(uid);
        signIn(uid);
        offMain(() -> {
            ArrayList<VipCard> cards = new ArrayList<>();
            // 201 cards, each stamped with updatedAt, which the modified-since read uses. Their
            // ids start at SHOP + 100 to stay clear of the other SHOP offsets.
            for (int i = 0; i < 201; i++) {
                VipCard card = new VipCard();
                card.userId = USER_ID;
                card.cardId = SHOP + 100 + i;
                card.updatedAt = AppUtils.now();
                cards.add(card);
            }
            AppDatabase.getDatabase().vipCardDao().insertCards(cards);
            return null;
        });
        assertEquals(0, push());

        freshInstall();
        signIn(uid);
        // All 201 cards must come back after the fresh install, which needs the pull to go on past
        // its first page.
        assertEquals(0, pull());
        assertEquals(201, (int) offMain(() -> AppDatabase.getDatabase().vipCardDao().countModifiedSince(0)));
    }

    // ---- the app's steps ----

    private void signUp(String uid) throws Exception {
        assertTrue(ApiClient.isSuccess(ApiClient.get("/accountOff/getAuthCode?uid=" + enc(uid) + "&type=0&action=1")));
        // signup uses the code the server just issued for this uid.
        assertTrue(ApiClient.isSuccess(ApiClient.request("/accountOff/signup?uid=" + enc(uid) + "&pwd=" + PWD + "&authCode="
                + server.lastAuthCode(uid) + "&name=&channel=app&invitationCode=&appStore=test")));
    }

    /** An account that holds the sync services (2 and 4), given by the test's own call. */
    private void signUpWithTheSyncService(String uid) throws Exception {
        signUp(uid);
        server.grantService(uid, 2, 365);
        server.grantService(uid, 4, 365);
    }

    /**
     * Signs in as LoginResponseTask does. With the sync service the sign-on pushes, then opens the
     * database again and tells the screens to reload (RestartTask 0).
     */
    private void signIn(String uid) throws Exception {
        // The flag sits in an array so the lambda can set it.
        boolean[] restarted = {false};
        DataRefreshListener listener = () -> restarted[0] = true;
        // The listener is registered before the login, so a restart fired during sign-on is not
        // missed.
        DataRefresher.getInstance().register(listener);
        JSONObject login = ApiClient.request("/accountOff/login?uid=" + enc(uid) + "&pwd=" + PWD);
        // signOn takes the sign-on data, and its result must have editRequestLock set.
        assertTrue(AppPrefs.signOn(login.getJSONObject("Data")).editRequestLock);
        // Only a completed login waits for the restart. Unregistering afterwards keeps later
        // refreshes away from this flag.
        if (AppPrefs.isLoggedIn()) {
            await(() -> restarted[0]);
        }
        DataRefresher.getInstance().unregister(listener);
    }

    private void freshInstall() {
        // The name is read while the preferences are still in place, before anything is closed or
        // cleared.
        String dbName = AppPrefs.getWorkingDbName();
        AppDatabase.close();
        app.deleteDatabase(dbName);
        AppPrefs.prefs.edit().clear().commit();
        // Both the app's preferences and the default ones are cleared and both singletons dropped,
        // so nothing of the old session survives. initialize then creates an empty database.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        AccountManager.instance = null;
        UserModel.instance = null;
        AppDatabase.initialize(app);
    }

    private int push() throws Exception {
        // Finished records the rc the pusher reports. pushDataSync runs on a worker, and the rc is
        // read once offMain has returned.
        Finished finished = new Finished();
        offMain(() -> {
            new DataPusher(app, finished).pushDataSync();
            return null;
        });
        return finished.rc;
    }

    private int pull() throws Exception {
        Finished finished = new Finished();
        // pullDataSync returns a value, so the call is handed to offMain directly, but the result
        // that counts is the listener's rc.
        offMain(() -> new DataPuller(app, finished).pullDataSync());
        return finished.rc;
    }

    private static void writeMemberWithTwoLedgers() {
        // Every row shares one timestamp, so all of them count as modified since any earlier
        // stored time.
        long now = AppUtils.now();
        UserEntity user = new UserEntity();
        user.userId = USER_ID;
        user.name = "小明";
        user.lastModified = now;
        UserModel userModel = UserModel.getInstance();
        synchronized (userModel) {
            userModel.users.add(user);
            userModel.db.userDao().insert(user);
        }
        // Category ids are the ledger id plus 1 and 2, and the items, budget, card and record use
        // offsets 5 to 9.
        ledger(HOME, "家庭", category(HOME, HOME + 1, "餐饮"), category(HOME, HOME + 2, "工资薪酬"));
        ledger(SHOP, "生意", category(SHOP, SHOP + 1, "进货"), category(SHOP, SHOP + 2, "营业收入"));

        ArrayList<LedgerItem> items = new ArrayList<>();
        items.add(item(HOME + 5, HOME, HOME + 1, 0, 25.5, "午餐", now));
        items.add(item(HOME + 6, HOME, HOME + 2, 1, 5000, "三月工资", now));
        items.add(item(SHOP + 5, SHOP, SHOP + 1, 0, 820, "进货", now));
        items.add(item(SHOP + 6, SHOP, SHOP + 2, 1, 1299.9, "周末营业额", now));
        AppDatabase.getDatabase().itemDao().insertItems(items);

        BudgetEntity budget = new BudgetEntity();
        budget.userId = USER_ID;
        budget.ledgerId = HOME;
        budget.id = HOME + 7;
        budget.interval = 3;
        budget.year = 2024;
        budget.month = Calendar.MARCH;
        budget.budgetExpense = 2000;
        DataHelper.upsertBudget(budget);

        VipCard card = new VipCard();
        card.userId = USER_ID;
        card.cardId = SHOP + 8;
        card.cardNo = "会员卡001";
        card.status = 1;
        card.price = 300;
        card.totalAmount = 20;
        // the card editor stamps updatedAt, the column that "modified since" reads
        card.updatedAt = now;
        AppDatabase.getDatabase().vipCardDao().insertCard(card);
        VipCardRecord record = new VipCardRecord();
        record.userId = USER_ID;
        record.cardId = card.cardId;
        record.id = SHOP + 9;
        record.dateTime = now;
        record.timeUsed = 1;
        record.usedAmount = 1;
        record.lastModified = now;
        AppDatabase.getDatabase().vipCardRecordDao().insertRecord(record);
    }

    private static void ledger(long id, String name, Category... categories) {
        Ledger ledger = new Ledger();
        ledger.userId = USER_ID;
        ledger.ledgerId = id;
        ledger.name = name;
        ledger.categories = new ArrayList<>();
        Collections.addAll(ledger.categories, categories);
        DataHelper.insertLedger(ledger);
        DataHelper.insertCategories(ledger);
    }

    private static Category category(long ledgerId, long id, String name) {
        Category category = new Category(name, "k_food");
        category.userId = USER_ID;
        category.ledgerId = ledgerId;
        category.id = id;
        return category;
    }

    private static LedgerItem item(long id, long ledgerId, long categoryId, int income, double number, String label,
                                   long now) {
        LedgerItem item = new LedgerItem();
        item.id = id;
        item.userId = USER_ID;
        item.ledgerId = ledgerId;
        item.categoryId = categoryId;
        item.income = income;
        item.number = number;
        item.dateTime = now;
        item.label = label;
        item.detail = "";
        item.lastModified = now;
        return item;
    }

    /**
     * Members, ledgers, items, budgets and cards as the database holds them, as the arrays the
     * sync sends.
     */
    private List<String> snapshot() throws Exception {
        // Categories and card records are left out. Each row is its kind followed by its sync
        // array, and sorting removes the order in which rows were read or pulled.
        return offMain(() -> {
            List<String> rows = new ArrayList<>();
            for (Object o : AppDatabase.getDatabase().userDao().getModifiedSince(0)) {
                rows.add("user " + ((UserEntity) o).toJsonArray());
            }
            for (Object o : AppDatabase.getDatabase().ledgerDao().getLedgersModifiedSince(0)) {
                rows.add("ledger " + ((Ledger) o).toJsonArray());
            }
            for (Object o : AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0)) {
                rows.add("item " + ((LedgerItem) o).toJsonArray());
            }
            for (Object o : AppDatabase.getDatabase().budgetDao().getModifiedSince(0)) {
                rows.add("budget " + ((BudgetEntity) o).toJsonArray());
            }
            for (VipCard card : AppDatabase.getDatabase().vipCardDao().getCardsModifiedSince(0)) {
                rows.add("card " + card.toJsonArray());
            }
            Collections.sort(rows);
            return rows;
        });
    }

    private static final class Finished implements PullStatusListener, PullProgressListener {
        /**
         * MIN_VALUE marks that no end has been reported yet. The field is volatile because the
         * worker writes it and the test thread reads it.
         */
        volatile int rc = Integer.MIN_VALUE;

        /**
         * Start and progress are not needed by these tests.
         */
        @Override
        public void onStart() {
        }

        @Override
        public void onProgress(int total, int current) {
        }

        @Override
        public void onFinished(int rc) {
            // a sync reports its end once
            assertEquals(Integer.MIN_VALUE, this.rc);
            this.rc = rc;
        }
    }

    // ---- test plumbing ----

    private static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** Room refuses database work on the main thread, as the app does it on background threads. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Plain polling every 20 ms for up to 20 seconds. The main looper is not run, so the
        // condition must be set from another thread.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Waits while running what the background work posts to the main thread. */
    private static void awaitOnMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Tasks already posted to the main looper run first. Each round then moves the paused
        // looper on by 20 ms, so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
