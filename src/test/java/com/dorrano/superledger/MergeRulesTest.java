/*
 * Checks the merge screen's drop rules, one case per test, against state rebuilt before each test.
 * setUp resets the statics the app keeps across tests: preferences, the account and user
 * singletons, the tap debounce and the database. It also starts the driver by hand, and tearDown
 * stops it, because no rule is used here. A test that needs an account calls signIn, whose granted
 * services decide whether merging is allowed. It then stores the fixture with store, opens the
 * screen and drops one labelled icon on another with drop. Results are read back from the DAOs,
 * and items are found by their amount, which is unique in the fixture.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.BackgroundTask;
import app.helper.UserModel;
import app.ledger.ui.LedgerIntentRunnable;
import app.net.ApiClient;
import app.sync.DataRefresher;
import app.sync.DataRefreshListener;
import app.util.AccountManager;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.DragPayload;

/**
 * The rules of merging on the merge screen (账目迁移, opened from the settings): who may
 * merge, and what a drop of a member, ledger or category on another one does. Each test starts
 * from a fresh install; the sign-in is the app's sign-on with an account the test made on the
 * server replacement; members and ledgers are stored as the wizard stores them, items through the
 * item DAO. Two members: 小明 with the ledgers 日常 (餐饮: 25, 30) and 旅行 (交通: 100), 小红 with
 * 家庭 (房租: 1000).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class MergeRulesTest {
    /**
     * The one account every signing-in test signs up.
     */
    private static final String UID = "merge@example.cn";
    /**
     * Started in setUp and stopped in tearDown rather than used as a rule.
     */
    private final AppDriver driver = new AppDriver();
    /**
     * These fields are filled by store and read by the tests after a drop.
     */
    private UserEntity ming;
    private UserEntity hong;
    private Ledger daily;
    private Ledger travel;
    private Ledger home;
    private Category food;
    private Category traffic;
    private Category rent;

    @Before
    public void setUp() throws Exception {
        driver.start();
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.init(app);
        // commit writes synchronously, so the clear is complete before the next step.
        AppPrefs.prefs.edit().clear().commit();
        // Nulled so no account or user model from an earlier test carries over.
        AccountManager.instance = null;
        UserModel.instance = null;
        // The taps' debounce is static: a tap of the test before must not hold this one back.
        ActionTask.lastClickTime = 0;
        // The database is closed before its file is deleted, then opened again empty under the
        // working name.
        AppDatabase.close();
        app.deleteDatabase(AppPrefs.getWorkingDbName());
        AppDatabase.initialize(app);
    }

    @After
    public void tearDown() {
        // Drops the singletons and the open database again after the driver stops.
        driver.stop();
        UserModel.instance = null;
        AccountManager.instance = null;
        AppDatabase.close();
    }

    /** Signs up on the server, which grants the services given, and signs on as the app does. */
    private void signIn(int... services) throws Exception {
        // Requests an auth code, then signs up with the code the test server recorded for the
        // account.
        assertTrue(ApiClient.isSuccess(ApiClient.get("/accountOff/getAuthCode?uid=" + UID + "&type=0&action=1")));
        assertTrue(ApiClient.isSuccess(ApiClient.request("/accountOff/signup?uid=" + UID + "&pwd=123456&authCode="
                + driver.server.lastAuthCode(UID) + "&name=&channel=app&invitationCode=&appStore=test")));
        // Each service is granted for 365 days, before the login request.
        for (int service : services) {
            driver.server.grantService(UID, service, 365);
        }
        // A one-element array lets the lambda set the flag. The listener is registered before
        // signOn, so a refresh that signOn starts is not missed.
        boolean[] restarted = {false};
        DataRefreshListener listener = () -> restarted[0] = true;
        DataRefresher.getInstance().register(listener);
        JSONObject login = ApiClient.request("/accountOff/login?uid=" + UID + "&pwd=123456");
        AppPrefs.signOn(login.getJSONObject("Data"));
        // Waits only when signOn left the app logged in; otherwise no refresh is awaited.
        if (AppPrefs.isLoggedIn()) {
            AppDriver.until(() -> restarted[0]);
        }
        // Unregistered so the listener does not outlive this sign-in.
        DataRefresher.getInstance().unregister(listener);
    }

    /**
     * Every category uses the k_food icon key. It is also added to the ledger's own list, which is
     * how store passes it along with the ledger.
     */
    private static Category category(Ledger ledger, String name) {
        Category category = new Category(name, "k_food");
        category.userId = ledger.userId;
        category.ledgerId = ledger.ledgerId;
        category.id = AppUtils.newId();
        ledger.categories.add(category);
        return category;
    }

    private static Ledger ledger(UserEntity user, String name) {
        Ledger ledger = new Ledger();
        ledger.userId = user.userId;
        ledger.ledgerId = AppUtils.newId();
        ledger.name = name;
        // Empty here; category fills it.
        ledger.categories = new ArrayList<>();
        return ledger;
    }

    private static LedgerItem item(Category category, double number) {
        LedgerItem item = new LedgerItem();
        item.id = AppUtils.newId();
        item.userId = category.userId;
        item.ledgerId = category.ledgerId;
        item.categoryId = category.id;
        // Dated a minute back, with lastModified set to now, so getItemsModifiedSince(0) returns
        // it.
        item.dateTime = AppUtils.now() - 60_000L;
        item.number = number;
        item.income = 1;
        item.lastModified = AppUtils.now();
        return item;
    }

    /** The two members, their ledgers and items, stored as the member wizard and the app do. */
    private void store() {
        ming = new UserEntity();
        ming.userId = AppUtils.newId();
        ming.name = "小明";
        hong = new UserEntity();
        hong.userId = AppUtils.newId();
        hong.name = "小红";
        daily = ledger(ming, "日常");
        travel = ledger(ming, "旅行");
        home = ledger(hong, "家庭");
        food = category(daily, "餐饮");
        traffic = category(travel, "交通");
        rent = category(home, "房租");
        ArrayList<LedgerItem> items = new ArrayList<>();
        items.add(item(food, 25));
        items.add(item(food, 30));
        items.add(item(traffic, 100));
        items.add(item(rent, 1000));
        AppDriver.offMain(() -> {
            // Each member and its first ledger go through BackgroundTask, and the second ledger
            // through LedgerIntentRunnable. Items are inserted last, after their ledgers and
            // categories exist.
            new BackgroundTask(ming, daily, new Intent(), 5).run();
            new LedgerIntentRunnable(travel, new Intent(), 0).run();
            new BackgroundTask(hong, home, new Intent(), 5).run();
            AppDatabase.getDatabase().itemDao().insertItems(items);
            return null;
        });
    }

    private static MergeLedgerActivity openMerge() {
        // Opens the screen straight from an intent, with no settings screen underneath.
        return AppDriver.open(new Intent(RuntimeEnvironment.getApplication(), MergeLedgerActivity.class));
    }

    /** Long-presses the icon named from and drops it on the icon named to. */
    private static void drop(MergeLedgerActivity merge, String from, String to) {
        View root = merge.binding.root;
        // Icons are found by their tag text once both have loaded. Three seconds of idle follow
        // the drop before the caller's checks.
        AppDriver.until(() -> AppDriver.tagged(root, from) != null && AppDriver.tagged(root, to) != null);
        View source = AppDriver.tagged(root, from);
        AppDriver.drag(source, AppDriver.tagged(root, to), new DragPayload(source, null));
        AppDriver.idle(3000);
    }

    private static Ledger storedLedger(Ledger ledger) {
        // Null once the row is deleted, which the removal checks wait for.
        return AppDriver.offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(ledger.ledgerId));
    }

    private static Category storedCategory(Category category) {
        return AppDriver.offMain(() -> AppDatabase.getDatabase().categoryDao().getById(category.id));
    }

    /**
     * Every item in the database, cast one by one from the untyped list.
     */
    private static ArrayList<LedgerItem> items() {
        ArrayList<?> all = AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0));
        ArrayList<LedgerItem> items = new ArrayList<>();
        for (Object item : all) {
            items.add((LedgerItem) item);
        }
        return items;
    }

    /**
     * The amounts 25, 30, 100 and 1000 are unique, so this returns that one item, or null.
     */
    private static LedgerItem item(double number) {
        for (LedgerItem item : items()) {
            if (item.number == number) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void withoutSignInNothingIsMergedAndTheBannerOffersTheLogin() {
        store();
        MergeLedgerActivity merge = openMerge();
        drop(merge, "旅行", "日常");

        // The drop changed nothing: the travel ledger and its 100 item stay where they were.
        assertNotNull(storedLedger(travel));
        assertEquals(travel.ledgerId, item(100).ledgerId);
        assertEquals(View.VISIBLE, merge.infoBanner.getVisibility());
        // Operation code 1 without sign-in; the next test gets 2 when signed in without service 3.
        assertEquals(1, merge.infoBanner.getOperationCode());
    }

    @Test
    public void signedInWithoutTheMemberServiceTheBannerOffersToBuyIt() throws Exception {
        // Signed in with the login service only, on the first days after the install.
        signIn(4);
        // The free period holds, yet with service 4 alone the drop is still refused.
        assertTrue(AppPrefs.isWithinFreePeriod());
        store();
        MergeLedgerActivity merge = openMerge();
        drop(merge, "旅行", "日常");

        assertNotNull(storedLedger(travel));
        assertEquals(2, merge.infoBanner.getOperationCode());
        merge.infoBanner.performClick();
        // The banner's click fires the sale screen's intent, which carries the single service id 7
        // to preselect.
        Intent sale = AppDriver.next(merge);
        assertEquals(ServiceSaleActivity.class.getName(), sale.getComponent().getClassName());
        assertArrayEquals(new int[]{7}, sale.getIntArrayExtra("EXTRA_SELECT_SERVICE_IDS:int[]"));
    }

    @Test
    public void ledgerDroppedOnAnotherMemberMovesThereWithItsCategoriesAndItems() throws Exception {
        // Services 4 and 3 together let the drops in this and the following tests go through.
        signIn(4, 3);
        store();
        drop(openMerge(), "旅行", "小红");

        // The move is awaited on the ledger's owner. The category and the 100 item take the new
        // owner but keep the travel ledger's id.
        AppDriver.until(() -> storedLedger(travel).userId == hong.userId);
        assertEquals(hong.userId, storedCategory(traffic).userId);
        assertEquals(travel.ledgerId, storedCategory(traffic).ledgerId);
        assertEquals(hong.userId, item(100).userId);
        assertEquals(travel.ledgerId, item(100).ledgerId);
    }

    @Test
    public void categoryDroppedOnAnotherPassesItsItemsAndIsRemoved() throws Exception {
        signIn(4, 3);
        store();
        drop(openMerge(), "交通", "餐饮");

        // The dropped category is deleted. Its 100 item now points at the food category and the
        // daily ledger, while the emptied travel ledger stays.
        AppDriver.until(() -> storedCategory(traffic) == null);
        LedgerItem moved = item(100);
        assertEquals(food.id, moved.categoryId);
        assertEquals(daily.ledgerId, moved.ledgerId);
        assertNotNull(storedLedger(travel));
    }

    @Test
    public void categoryDroppedOnALedgerOfAnotherMemberMovesThereWithItsItems() throws Exception {
        signIn(4, 3);
        store();
        drop(openMerge(), "房租", "日常");

        // The rent category keeps its own id and moves into the daily ledger under the first
        // member, and its 1000 item follows.
        AppDriver.until(() -> storedCategory(rent).ledgerId == daily.ledgerId);
        assertEquals(ming.userId, storedCategory(rent).userId);
        LedgerItem moved = item(1000);
        assertEquals(daily.ledgerId, moved.ledgerId);
        assertEquals(ming.userId, moved.userId);
        assertEquals(rent.id, moved.categoryId);
    }

    @Test
    public void memberDroppedOnAnotherPassesEverythingAndIsRemoved() throws Exception {
        signIn(4, 3);
        store();
        drop(openMerge(), "小红", "小明");

        // The second member's ledger now belongs to the first, the second member is gone from the
        // user model, and every item carries the first member's id.
        AppDriver.until(() -> storedLedger(home).userId == ming.userId);
        assertNull(UserModel.getInstance().findUser(hong.userId));
        assertEquals(ming.userId, storedCategory(rent).userId);
        for (LedgerItem item : items()) {
            assertEquals(ming.userId, item.userId);
        }
    }

    @Test
    public void ledgerDroppedOnItsOwnMemberChangesNothing() throws Exception {
        signIn(4, 3);
        store();
        MergeLedgerActivity merge = openMerge();
        drop(merge, "旅行", "小明");

        // Neither the ledger nor its item moved, and the merge screen added no fragment.
        assertEquals(ming.userId, storedLedger(travel).userId);
        assertEquals(travel.ledgerId, item(100).ledgerId);
        assertTrue(merge.getSupportFragmentManager().getFragments().isEmpty());
    }
}
