/*
 * Exercises the app's Room database and DataHelper on a new file for every test. setUp deletes the
 * working database and opens it again, and tearDown closes it and drops the UserModel singleton.
 * Each test writes rows through the app's helpers and DAOs, then reads them back or sums them over
 * the half-open range from 1 March to 1 April 2024. Every database call goes through offMain, and
 * the fixed ids let the assertions name rows directly. One test builds a version-2 file by hand
 * and checks the step to version 3.
 */
package app.db.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import com.dorrano.superledger.db.AppDb;
import com.dorrano.superledger.db.AppDb_Impl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.AppPrefs;

/**
 * The database as the app opens it (AppDatabase.initialize): a member, a ledger, its categories,
 * items, a budget and a VIP card are written the way the app's helpers write them, then read back
 * and summed as the charts and budgets do.
 */
@RunWith(RobolectricTestRunner.class)
public class LedgerDatabaseTest {
    /**
     * Fixed ids for the member, the ledger and both categories, so each read can be checked
     * against the exact row that was written.
     */
    private static final long USER_ID = 1_700_000_000_001L;
    private static final long LEDGER_ID = 1_700_000_000_002L;
    private static final long FOOD_ID = 1_700_000_000_003L;
    private static final long SALARY_ID = 1_700_000_000_004L;

    private Application app;
    /**
     * Bounds of March 2024 in milliseconds, set in setUp; march belongs to the period and april
     * does not.
     */
    private long march;
    private long april;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppPrefs is initialised first because the working database name is read from it.
        // Deleting that file before initialize gives each test an empty database.
        AppPrefs.init(app);
        app.deleteDatabase(AppPrefs.getWorkingDbName());
        AppDatabase.initialize(app);
        // time takes Calendar's month constants, which count from 0, as they are.
        march = time(2024, Calendar.MARCH, 1, 0, 0);
        april = time(2024, Calendar.APRIL, 1, 0, 0);
    }

    @After
    public void tearDown() {
        // Dropping the singleton makes the next getInstance build a model on the next test's
        // database, and closing lets the next setUp delete the file.
        UserModel.instance = null;
        AppDatabase.close();
    }

    @Test
    public void memberLedgerItemsBudgetAndCardAreStoredReadBackAndSummed() throws Exception {
        offMain(() -> {
            writeMemberWithLedger();
            // Two food items with income flag 0 (25.5 + 30 = 55.5) and one salary item with flag 1
            // (5000), all in March.
            writeItems(
                    item(11, FOOD_ID, 0, 25.5, time(2024, Calendar.MARCH, 5, 12, 30), "午餐", "和同事吃拉面"),
                    item(12, FOOD_ID, 0, 30, time(2024, Calendar.MARCH, 20, 19, 0), "晚餐", "饺子"),
                    item(13, SALARY_ID, 1, 5000, time(2024, Calendar.MARCH, 10, 9, 0), "工资", ""));

            BudgetEntity budget = new BudgetEntity();
            budget.userId = USER_ID;
            budget.ledgerId = LEDGER_ID;
            budget.id = 21;
            budget.interval = 3;
            budget.year = 2024;
            budget.month = Calendar.MARCH;
            budget.budgetExpense = 2000;
            DataHelper.upsertBudget(budget);

            VipCard card = new VipCard();
            card.userId = USER_ID;
            card.cardId = 31;
            card.cardNo = "游泳卡";
            card.status = 1;
            card.price = 300;
            card.totalAmount = 20;
            AppDatabase.getDatabase().vipCardDao().insertCard(card);
            VipCardRecord record = new VipCardRecord();
            record.userId = card.userId;
            record.cardId = card.cardId;
            record.id = 41;
            record.dateTime = time(2024, Calendar.MARCH, 6, 18, 0);
            record.timeUsed = 1;
            record.usedAmount = 1;
            record.lastModified = record.dateTime;
            AppDatabase.getDatabase().vipCardRecordDao().insertRecord(record);
            // The test raises the card's usedAmount in memory by the record's amount and writes
            // the card back through updateSubscription, and the read further down expects 1.0.
            card.usedAmount += record.usedAmount;
            DataHelper.updateSubscription(card);
            return null;
        });

        // A second model reads the member and its ledger back from the database.
        UserModel.instance = null;
        // The new model starts with no users in memory, so the member it returns has to come from
        // the database row.
        List users = offMain(() -> UserModel.getInstance().loadUsers(true));
        assertEquals(1, users.size());
        UserEntity user = (UserEntity) users.get(0);
        assertEquals("小明", user.name);
        offMain(() -> {
            // loadLedgers attaches the ledgers to the loaded users, and getLedgerAt then takes the
            // member's first one.
            DataHelper.loadLedgers(users, true);
            return null;
        });
        Ledger ledger = DataHelper.getLedgerAt(user, 0);
        assertEquals(LEDGER_ID, ledger.ledgerId);
        List categories = offMain(() -> DataHelper.getCategories(ledger));
        assertEquals(2, categories.size());

        // sumExpense is expected to return 5000, the total of the one flag-1 item. sumIncome is
        // expected to return 55.5, the total of the two flag-0 items.
        assertEquals(5000.0, offMain(() -> DataHelper.sumExpense(LEDGER_ID, march, april)), 0.001);
        assertEquals(55.5, offMain(() -> DataHelper.sumIncome(LEDGER_ID, march, april)), 0.001);
        // With 0 as the first argument only the food category is listed, carrying the 55.5 of its
        // two items. The salary category does not appear.
        ArrayList top = offMain(() -> DataHelper.getTopCategories(0, LEDGER_ID, march, april));
        assertEquals(1, top.size());
        assertEquals(FOOD_ID, ((ValueRecord) top.get(0)).id);
        assertEquals("餐饮", ((ValueRecord) top.get(0)).title);
        assertEquals(55.5, ((ValueRecord) top.get(0)).value, 0.001);
        // Per category, with flag 0 and no keyword, both food items count: 2 items, 25.5 + 30 =
        // 55.5.
        CountAmount food = offMain(() -> DataHelper.sumNumbersPerCategories(new long[]{FOOD_ID}, 0, march, april, null));
        assertEquals(2, food.count);
        assertEquals(55.5, food.total, 0.001);

        // The budget is found by ledger, year and the same 0-based month it was written with.
        BudgetEntity budget = offMain(() -> DataHelper.getBudget(LEDGER_ID, 2024, Calendar.MARCH));
        assertEquals(2000.0, budget.budgetExpense, 0.001);

        VipCard card = offMain(() -> AppDatabase.getDatabase().vipCardDao().getCardById(31));
        assertEquals(USER_ID, card.userId);
        assertEquals(1.0, card.usedAmount, 0.001);
        // The one record written for card 31 counts when records after time 0 are asked for.
        assertEquals(1, (int) offMain(() -> AppDatabase.getDatabase().vipCardRecordDao().countByCardIdAfter(31, 0)));

        // Flag 2 takes both income values, and the keyword keeps only item 11, whose detail
        // contains it: count 1, total 25.5.
        CountAmount found = offMain(() -> DataHelper.sumNumbersPerLedgers(new long[]{LEDGER_ID}, 2, march, april, "拉面"));
        assertEquals(1, found.count);
        assertEquals(25.5, found.total, 0.001);
    }

    @Test
    public void freshInstallHoldsTheBuiltinCategoriesOncePerName() throws Exception {
        // A fresh install already fills the built-in category table. Each name is expected exactly
        // once, and one sample name is checked.
        ArrayList<Category2> builtin = offMain(() -> AppDatabase.getDatabase().xcCategoryDao().getXcCategories());
        assertFalse(builtin.isEmpty());
        int tennis = 0;
        for (Category2 category : builtin) {
            if ("网球".equals(category.name)) {
                tennis++;
            }
        }
        assertEquals(1, tennis);
        // The schema version the app opens is 3, the version the migration test below expects
        // after its upgrade.
        assertEquals(3, AppDatabase.getVersion());
    }

    @Test
    public void periodIncludesItsStartAndExcludesItsEnd() throws Exception {
        offMain(() -> {
            writeMemberWithLedger();
            // The items sit exactly on the start of March, one millisecond before April, and
            // exactly on April.
            writeItems(
                    item(11, SALARY_ID, 1, 200, march, "", ""),
                    item(12, SALARY_ID, 1, 300, april - 1, "", ""),
                    item(13, SALARY_ID, 1, 400, april, "", ""));
            return null;
        });

        // [march, april) takes 200 + 300 = 500. The 400 at april belongs to the next period, and
        // the one-millisecond range starting at april finds it alone.
        assertEquals(500.0, offMain(() -> DataHelper.sumExpense(LEDGER_ID, march, april)), 0.001);
        CountAmount amount = offMain(() -> DataHelper.sumNumbersPerLedgers(new long[]{LEDGER_ID}, 1, march, april, null));
        assertEquals(2, amount.count);
        assertEquals(400.0, offMain(() -> DataHelper.sumExpense(LEDGER_ID, april, april + 1)), 0.001);
    }

    @Test
    public void incomeFlagSeparatesIncomeFromExpenseAndOtherValuesTakeBoth() throws Exception {
        offMain(() -> {
            writeMemberWithLedger();
            writeItems(
                    item(11, SALARY_ID, 1, 5000, march + 1000, "", ""),
                    item(12, FOOD_ID, 0, 80, march + 2000, "", ""));
            return null;
        });

        long[] ledgers = {LEDGER_ID};
        // Flag 1 gives the salary's 5000, flag 0 the food's 80, and 2 takes both: 2 items, 5080.
        assertEquals(5000.0, offMain(() -> DataHelper.sumNumbersPerLedgers(ledgers, 1, march, april, null)).total, 0.001);
        assertEquals(80.0, offMain(() -> DataHelper.sumNumbersPerLedgers(ledgers, 0, march, april, null)).total, 0.001);
        CountAmount both = offMain(() -> DataHelper.sumNumbersPerLedgers(ledgers, 2, march, april, null));
        assertEquals(2, both.count);
        assertEquals(5080.0, both.total, 0.001);
        // sumByIncome with 0 selects the same flag-0 item as sumNumbersPerLedgers with 0.
        assertEquals(80.0, offMain(() -> DataHelper.sumByIncome(LEDGER_ID, march, april, 0)), 0.001);
    }

    @Test
    public void deletedCategoryTakesItsItemsOutOfSumsAndSearchAndLeavesAnAudit() throws Exception {
        offMain(() -> {
            writeMemberWithLedger();
            writeItems(
                    item(11, FOOD_ID, 0, 25.5, march + 1000, "午餐", "拉面"),
                    item(12, SALARY_ID, 1, 5000, march + 2000, "", ""));
            return null;
        });
        // The entity is read back first because deleteCategory works on a Category object, not on
        // an id.
        Category food = offMain(() -> AppDatabase.getDatabase().categoryDao().getById(FOOD_ID));

        offMain(() -> {
            // Afterwards the category row is gone and its item no longer counts in the flag-0 sum
            // or in the keyword search. The salary total is untouched, and exactly one audit
            // record names the food category.
            DataHelper.deleteCategory(food, true);
            return null;
        });

        assertNull(offMain(() -> AppDatabase.getDatabase().categoryDao().getById(FOOD_ID)));
        assertEquals(0.0, offMain(() -> DataHelper.sumIncome(LEDGER_ID, march, april)), 0.001);
        assertEquals(5000.0, offMain(() -> DataHelper.sumExpense(LEDGER_ID, march, april)), 0.001);
        assertEquals(0, offMain(() -> DataHelper.sumNumbersPerLedgers(new long[]{LEDGER_ID}, 2, march, april, "拉面")).count);
        ArrayList<AuditRecord> audits = offMain(() -> AppDatabase.getDatabase().auditDao().getAuditsSince(0));
        assertEquals(1, audits.size());
        assertEquals(3, audits.get(0).type);
        assertEquals(FOOD_ID, audits.get(0).targetId);
        assertEquals(2, audits.get(0).operation);
    }

    @Test
    public void deletedLedgerTakesItsBudgetsCategoriesAndItems() throws Exception {
        offMain(() -> {
            writeMemberWithLedger();
            writeItems(item(11, FOOD_ID, 0, 25.5, march + 1000, "", ""));
            BudgetEntity budget = new BudgetEntity();
            budget.userId = USER_ID;
            budget.ledgerId = LEDGER_ID;
            budget.id = 21;
            budget.year = 2024;
            budget.month = Calendar.MARCH;
            DataHelper.upsertBudget(budget);
            return null;
        });
        // The member is looked up in the model that writeMemberWithLedger filled.
        UserEntity user = UserModel.getInstance().findUser(USER_ID);

        offMain(() -> {
            // Deleting the ledger is expected to remove its row, the user's in-memory entry, its
            // budget, its categories and its items.
            DataHelper.deleteLedger(DataHelper.getLedgerAt(user, 0));
            return null;
        });

        assertEquals(0, DataHelper.getLedgerCount(user));
        assertNull(offMain(() -> AppDatabase.getDatabase().ledgerDao().getLedgerById(LEDGER_ID)));
        assertNull(offMain(() -> DataHelper.getBudget(LEDGER_ID, 2024, Calendar.MARCH)));
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().categoryDao().countByLedger(LEDGER_ID)));
        assertEquals(0, (int) offMain(() -> AppDatabase.getDatabase().itemDao().countByLedgerInRange(LEDGER_ID)));
    }

    @Test
    public void versionTwoDatabaseIsCarriedToThreeKeepingItsRows() throws Exception {
        // The app's database is closed and its file removed, so a version-2 file can be created
        // under the same name.
        AppDatabase.close();
        String name = AppPrefs.getWorkingDbName();
        app.deleteDatabase(name);
        // A plain SQLite helper at version 2 builds the file. It creates every current table from
        // Room's schema delegate, drops the two card tables and inserts one member with id 7.
        SupportSQLiteOpenHelper v2 = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(app).name(name).callback(new SupportSQLiteOpenHelper.Callback(2) {
                    @Override
                    public void onCreate(SupportSQLiteDatabase db) {
                        new AppDbSchemaDelegate(new AppDb_Impl()).createAllTables(db);
                        db.execSQL("DROP TABLE VipCardRecords");
                        db.execSQL("DROP TABLE VipCards");
                        db.execSQL("INSERT INTO Users (Name, Id, CustomOrder, AvatarBackgroundColor, LastModified) VALUES ('小明', 7, 0, 0, 1)");
                    }

                    // onUpgrade stays empty because this helper only ever creates the file at
                    // version 2.
                    @Override
                    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                    }
                }).build());
        offMain(() -> {
            // Opening the database runs onCreate, and closing it releases the file before the app
            // opens it.
            v2.getWritableDatabase();
            v2.close();
            return null;
        });

        // initialize opens the version-2 file, so the step to version 3 runs on it.
        AppDatabase.initialize(app);

        AppDb db = AppDatabase.getDatabase();
        assertNotNull(offMain(() -> db.userDao().getById(7)));
        assertEquals(3, (int) offMain(() -> {
            // user_version is the schema version SQLite keeps in the file, and it must read 3
            // after the upgrade.
            Cursor cursor = db.query("PRAGMA user_version", null);
            try {
                cursor.moveToFirst();
                return cursor.getInt(0);
            } finally {
                cursor.close();
            }
        }));
        // The card query runs and finds nothing, so the card tables exist again after the upgrade.
        assertTrue(offMain(() -> db.vipCardDao().getCardsByUser(7)).isEmpty());

        // the search index still follows the items written after the upgrade
        offMain(() -> {
            writeMemberWithLedger();
            writeItems(item(11, FOOD_ID, 0, 25.5, march + 1000, "午餐", "拉面"));
            return null;
        });
        // The keyword search finds the item written after the upgrade: count 1.
        assertEquals(1, offMain(() -> DataHelper.sumNumbersPerLedgers(new long[]{LEDGER_ID}, 2, march, april, "拉面")).count);
    }

    /** The member, a ledger and its two categories, written as a new member's wizard writes them. */
    private static void writeMemberWithLedger() {
        UserEntity user = new UserEntity();
        user.userId = USER_ID;
        user.name = "小明";
        UserModel userModel = UserModel.getInstance();
        // Adding to the in-memory list and inserting the row both happen under the model's lock,
        // so the two change together.
        synchronized (userModel) {
            userModel.users.add(user);
            userModel.db.userDao().insert(user);
        }
        Ledger ledger = new Ledger();
        ledger.userId = USER_ID;
        ledger.ledgerId = LEDGER_ID;
        ledger.name = "日常账簿";
        ledger.categories = new ArrayList<>();
        ledger.categories.add(category(FOOD_ID, "餐饮"));
        ledger.categories.add(category(SALARY_ID, "工资薪酬"));
        // insertCategories writes what ledger.categories holds, so that list is filled before the
        // call.
        DataHelper.insertLedger(ledger);
        DataHelper.insertCategories(ledger);
    }

    private static Category category(long id, String name) {
        // Both categories share the same second constructor argument and differ only in name and
        // id.
        Category category = new Category(name, "k_food");
        category.userId = USER_ID;
        category.ledgerId = LEDGER_ID;
        category.id = id;
        return category;
    }

    private static LedgerItem item(long id, long categoryId, int income, double number, long dateTime, String label, String detail) {
        LedgerItem item = new LedgerItem();
        item.id = id;
        item.userId = USER_ID;
        item.ledgerId = LEDGER_ID;
        item.categoryId = categoryId;
        item.income = income;
        item.number = number;
        item.dateTime = dateTime;
        item.label = label;
        item.detail = detail;
        // lastModified equals dateTime, so the row's modified time is the moment the item records.
        item.lastModified = dateTime;
        return item;
    }

    private static void writeItems(LedgerItem... items) {
        ArrayList<LedgerItem> list = new ArrayList<>();
        for (LedgerItem item : items) {
            list.add(item);
        }
        // insertItems takes a single list, so the varargs are copied into an ArrayList first.
        AppDatabase.getDatabase().itemDao().insertItems(list);
    }

    /**
     * month is a Calendar constant counting from 0, unlike at in AppUtilsTest.
     */
    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    /** Room refuses database work on the main thread, as the app does it on background threads. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // Each call gets a new single-thread executor. get() waits for the result and rethrows any
        // failure of the work, assertion errors included, wrapped in an ExecutionException.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            // Shutdown lets the worker thread end once its one task is done, so threads do not
            // pile up across calls.
            executor.shutdown();
        }
    }
}
