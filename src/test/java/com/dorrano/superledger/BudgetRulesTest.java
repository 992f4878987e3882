/*
 * Checks how the budget manager counts a month's spending, which months a this-month-and-after
 * budget or a removal reaches, how the revenue goal follows from the income and expense goals, and
 * the largest goal accepted. setUp gives each test a fresh database holding one member and one
 * ledger with one category. store writes items straight through the item DAO, and stored reads
 * back the saved budget of the current year. edit sets editRequest, which save and the removal
 * test hand back with returnResult, so edit must run before each of them.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Calendar;

import app.budget.list.BudgetViewHolder;
import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.BackgroundTask;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.ActionTask;
import app.util.AppPrefs;

/**
 * The rules of budget periods and amounts. Each test starts on an empty database with
 * one member and ledger, stored as the member wizard stores them; items are stored through the
 * item DAO, as the app stores pulled items. The manager is opened with the intent the main
 * screen's budget card sends.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class BudgetRulesTest {
    /**
     * Built in setUp; its member and ledger ids are the ones every item, intent and budget lookup
     * in the tests uses.
     */
    private Ledger ledger;
    /**
     * The intent the manager last sent to open the editor; the editor's result is returned against
     * it.
     */
    private Intent editRequest;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.init(app);
        // The working database file is deleted before initialize, so no rows from an earlier test
        // remain.
        app.deleteDatabase(AppPrefs.getWorkingDbName());
        AppDatabase.initialize(app);
        UserModel.instance = null;
        // The taps' debounce is static: a tap of the test before must not hold this one back.
        ActionTask.lastClickTime = 0;
        UserEntity user = new UserEntity();
        user.userId = AppUtils.newId();
        user.name = "小明";
        ledger = new Ledger();
        ledger.userId = user.userId;
        ledger.ledgerId = AppUtils.newId();
        ledger.name = "日常账本";
        ledger.categories = new ArrayList<>();
        Category food = new Category("餐饮", "k_food");
        food.userId = user.userId;
        food.ledgerId = ledger.ledgerId;
        food.id = AppUtils.newId();
        ledger.categories.add(food);
        // BackgroundTask is run off the main thread through offMain, which takes a value-returning
        // lambda, hence the null.
        AppDriver.offMain(() -> {
            new BackgroundTask(user, ledger, new Intent(), 5).run();
            return null;
        });
    }

    @After
    public void tearDown() {
        UserModel.instance = null;
        // Closed after each test, so the next setUp can delete the file and initialize again.
        AppDatabase.close();
    }

    private BudgetMgrActivity openManager() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BudgetMgrActivity.class);
        intent.setAction("ACTION_BUDGET_FRAGMENT");
        // Each extra key names its type after the colon; the current time is the start date.
        intent.putExtra("EXTRA_INIT_DATE:long", AppUtils.now());
        intent.putExtra("EXTRA_USER_ID:long", ledger.userId);
        intent.putExtra("EXTRA_LEDGER_ID:long", ledger.ledgerId);
        return AppDriver.open(intent);
    }

    private EditBudgetActivity edit(BudgetMgrActivity manager, int month) {
        // budgetMonth takes a month from 1 to 12; idle lets the click send its intent before next
        // reads it.
        AppDriver.budgetMonth(manager, month).itemView.performClick();
        AppDriver.idle(500);
        editRequest = AppDriver.next(manager);
        return AppDriver.open(editRequest);
    }

    private static void type(EditBudgetActivity editor, String field, String amount) {
        ((TextView) AppDriver.view(AppDriver.view(editor, field), "InputEditText2LabelEditText")).setText(amount);
    }

    private void save(BudgetMgrActivity manager, EditBudgetActivity editor, String expense, String applyFor) {
        type(editor, "ExpenseLabelEditText", expense);
        AppDriver.click(editor, applyFor);
        AppDriver.click(editor, "SaveButton");
        // The editor must finish; a refused amount keeps it open, as aGoalAboveTheLimitIsRefused
        // shows.
        assertTrue(editor.isFinishing());
        AppDriver.returnResult(manager, editRequest, editor);
    }

    private static String progress(BudgetMgrActivity manager, int percent, double amount) {
        // Builds the expected text: percent 30 and amount 300 give 30% followed by NYuan of
        // formatAmount(300, true) in brackets.
        return percent + "% (" + manager.getString(R.string.NYuan, AppUtils.formatAmount(amount, true)) + ")";
    }

    /** Stores an item of the ledger's category; out 1 is what the keypad's Out key stores. */
    private void store(long dateTime, double number, int out) {
        AppDriver.offMain(() -> {
            LedgerItem item = new LedgerItem();
            item.id = AppUtils.newId();
            item.userId = ledger.userId;
            item.ledgerId = ledger.ledgerId;
            item.categoryId = ledger.categories.get(0).id;
            item.dateTime = dateTime;
            item.number = number;
            // The value of out goes into income: 1 marks an expense and 0 an income, as the tests
            // use it.
            item.income = out;
            ArrayList<LedgerItem> items = new ArrayList<>();
            items.add(item);
            AppDatabase.getDatabase().itemDao().insertItems(items);
            return null;
        });
    }

    private BudgetEntity stored(int month) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // getBudget takes a 0-based month, so June is asked for as 5; a month with no budget gives
        // null.
        return AppDriver.offMain(() -> DataHelper.getBudget(ledger.ledgerId, year, month - 1));
    }

    @Test
    public void aMonthsBudgetCountsTheExpensesOfTheWholeMonthOnly() {
        Calendar firstOfMonth = Calendar.getInstance();
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        firstOfMonth.set(Calendar.HOUR_OF_DAY, 0);
        firstOfMonth.set(Calendar.MINUTE, 1);
        // Seconds and milliseconds keep their current values, so first lies between 00:01 and
        // 00:02 on the 1st, and two minutes earlier always falls in the month before.
        long first = firstOfMonth.getTimeInMillis();
        // An expense of 300 on the first of this month, one of 500 a minute before the month
        // began, and an income of 70 this month.
        store(first, 300, 1);
        store(first - 120_000L, 500, 1);
        store(first, 70, 0);
        // Calendar.MONTH is 0-based, while budgetMonth and stored take 1 to 12.
        int month = firstOfMonth.get(Calendar.MONTH) + 1;

        BudgetMgrActivity manager = openManager();
        save(manager, edit(manager, month), "1000", "ThisMonthRadioButton");
        BudgetViewHolder row = AppDriver.budgetMonth(manager, month);
        // Only the 300 counts: 300 of 1000 is 30%, the 500 belongs to the month before and the 70
        // is an income; until waits for the text to reach this value.
        AppDriver.until(() -> progress(manager, 30, 300).equals(row.expenseProgressText.getText().toString()));
        assertEquals(0.3f, row.expenseProgressImage.getScaleX(), 0.001f);
    }

    @Test
    public void spendingOverTheGoalShowsItsShareAndAFullBar() {
        // The expense is a minute in the past, so it falls in this month unless the test starts in
        // a month's first minute.
        store(AppUtils.now() - 60_000L, 1250, 1);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;

        BudgetMgrActivity manager = openManager();
        save(manager, edit(manager, month), "1000", "ThisMonthRadioButton");
        BudgetViewHolder row = AppDriver.budgetMonth(manager, month);
        AppDriver.until(() -> progress(manager, 125, 1250).equals(row.expenseProgressText.getText().toString()));
        // 1250 of 1000 shows as 125%, while the bar's scale stops at 1.0.
        assertEquals(1.0f, row.expenseProgressImage.getScaleX(), 0.0f);
    }

    @Test
    public void thisMonthAndAfterReachesTheLaterMonthsOfTheYearOnly() {
        BudgetMgrActivity manager = openManager();
        // A June budget of 500 with this reach covers June to December of this year.
        save(manager, edit(manager, 6), "500", "ThisMonthAndAfterRadioButton");
        EditBudgetActivity editor = edit(manager, 9);
        AppDriver.click(editor, "ThisMonthAndAfterRadioButton");
        // A removal from September with the same reach clears September to December, leaving June
        // to August set.
        AppDriver.click(editor, "RemoveButton");
        AppDriver.returnResult(manager, editRequest, editor);

        for (int month = 1; month <= 12; month++) {
            boolean set = month >= 6 && month < 9;
            // A month with a budget hides noBudgetText as INVISIBLE, not GONE.
            assertEquals("month " + month, set ? View.INVISIBLE : View.VISIBLE, AppDriver.budgetMonth(manager, month).noBudgetText.getVisibility());
            if (set) {
                assertEquals(500, stored(month).budgetExpense, 0.0);
            } else {
                assertNull("month " + month, stored(month));
            }
        }
    }

    @Test
    public void incomeAndExpenseGoalsGiveTheRevenueGoal() {
        store(AppUtils.now() - 60_000L, 2500, 0);
        // An income of 2500 and an expense of 1000, both this month.
        store(AppUtils.now() - 60_000L, 1000, 1);
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        BudgetMgrActivity manager = openManager();
        EditBudgetActivity editor = edit(manager, month);
        AppDriver.click(editor, "InOutChip2EditBudgetLayout");
        assertEquals(View.VISIBLE, editor.incomeInput.getVisibility());
        // The chip shows the income field and keeps the revenue field hidden, so revenue is not
        // typed but follows from the other two goals.
        assertEquals(View.GONE, editor.revenueInput.getVisibility());
        type(editor, "IncomeLabelEditText", "3000");
        save(manager, editor, "1000", "ThisMonthRadioButton");

        BudgetEntity budget = stored(month);
        assertEquals(3000, budget.budgetIncome, 0.0);
        assertEquals(1000, budget.budgetExpense, 0.0);
        // An income goal of 3000 less an expense goal of 1000 gives 2000.
        assertEquals(2000, budget.budgetRevenue, 0.0);
        // Revenue so far: 2500 in less 1000 out, three quarters of the 2000 goal.
        BudgetViewHolder row = AppDriver.budgetMonth(manager, month);
        assertEquals(manager.getString(R.string.NYuan, AppUtils.formatAmount(2000, true)), row.revenueGoalText.getText().toString());
        // Revenue so far is 1500, which is 75% of 2000.
        AppDriver.until(() -> progress(manager, 75, 1500).equals(row.revenueProgressText.getText().toString()));
    }

    @Test
    public void aGoalAboveTheLimitIsRefused() {
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        BudgetMgrActivity manager = openManager();
        EditBudgetActivity editor = edit(manager, month);
        type(editor, "ExpenseLabelEditText", "1000000000");
        AppDriver.click(editor, "SaveButton");
        // 1000000000 is refused and the editor stays open, while 999999999 saves and closes it.
        assertFalse(editor.isFinishing());
        type(editor, "ExpenseLabelEditText", "999999999");
        AppDriver.click(editor, "SaveButton");
        assertTrue(editor.isFinishing());
    }
}
