/*
 * Drives the monthly budget flow through the real screens under Robolectric, from the main
 * screen's budget card to the budget manager and the goal editor. Each child screen's result goes
 * back to its parent through AppDriver, so the parent refreshes as it would on a device. The
 * helpers share two fields, managerRequest and editRequest, which hold the intent of the manager
 * and the editor last opened. For that reason closeManager must follow openManager, and save must
 * follow edit. Expenses entered on the add-item screen then feed both the card's rings and the
 * manager's month rows.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.view.BudgetGoalTripleRingsView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import app.budget.list.BudgetViewHolder;
import app.core.AppUtils;
import app.db.dao.BudgetEntity;
import app.helper.DataHelper;
import app.inout.BudgetFragment;

/**
 * Budgets set on the budget manager, opened from the main screen's budget card; items
 * are entered on the add-item screen, as a user enters them. Budgets stand per ledger and month.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BudgetTest {
    /**
     * JUnit applies this rule around each test method, and the Rule annotation requires it to be a
     * public field.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds the exact text the screens display: the NYuan string resource filled with
     * AppUtils.formatAmount's output. Assertions therefore compare displayed strings, not raw
     * numbers.
     */
    private static String yuan(Activity activity, double amount) {
        return activity.getString(R.string.NYuan, AppUtils.formatAmount(amount, true));
    }

    /** Enters an expense in the second category on the add-item screen, then goes back. */
    private static void addExpense(MainActivity main, String... keys) {
        AppDriver.click(main, "AddItemFab");
        // Takes the intent the main screen just started and opens it as a live activity, so the
        // keys below reach the real add-item screen.
        Intent request = AppDriver.next(main);
        Activity add = AppDriver.open(request);
        AppDriver.keys(add, keys);
        // Adapter position 1 is the second row of the category list, so every expense in this test
        // lands in the same category.
        AppDriver.clickItem(AppDriver.view(add, "CategoryListRecyclerView"), 1);
        AppDriver.keys(add, "Out", "Done");
        // Hands the add screen's result to the main screen under the original request, which is
        // what lets the main screen reload its cards.
        AppDriver.returnResult(main, request, add);
    }

    private static BudgetFragment card(MainActivity main) {
        // Cards are looked up by fragment tag. The cast holds only while the budget card is
        // registered under "BudgetFragment".
        return (BudgetFragment) main.getSupportFragmentManager().findFragmentByTag("BudgetFragment");
    }

    /**
     * Set by openManager and read by closeManager, which needs the same intent to deliver the
     * manager's result to the main screen.
     */
    private Intent managerRequest;

    /** Taps the main screen's budget card, which opens the budget manager. */
    private BudgetMgrActivity openManager(MainActivity main) {
        // The tap goes to the TransparentCoverView over the card. The 500 ms idle lets the click's
        // work post the start intent before next reads it.
        AppDriver.view(card(main).requireView(), "TransparentCoverView").performClick();
        AppDriver.idle(500);
        managerRequest = AppDriver.next(main);
        return AppDriver.open(managerRequest);
    }

    private void closeManager(MainActivity main, BudgetMgrActivity manager) {
        AppDriver.click(manager, "CloseImageView");
        AppDriver.returnResult(main, managerRequest, manager);
        AppDriver.closeFinished();
    }

    /** Opens the editor from a month's row. */
    private Intent editRequest;

    /**
     * Called with months 1 to 12, as Calendar.MONTH + 1. Stores the editor's intent in editRequest
     * so that save, or a close without saving, can return the result to the manager.
     */
    private EditBudgetActivity edit(BudgetMgrActivity manager, int month) {
        AppDriver.budgetMonth(manager, month).itemView.performClick();
        AppDriver.idle(500);
        editRequest = AppDriver.next(manager);
        return AppDriver.open(editRequest);
    }

    /** Fills the expense goal, picks the months it applies to, saves. */
    private void save(BudgetMgrActivity manager, EditBudgetActivity editor, String expense, String applyFor) {
        ((TextView) AppDriver.view(AppDriver.view(editor, "ExpenseLabelEditText"), "InputEditText2LabelEditText")).setText(expense);
        // applyFor names the radio button that picks which months the goal covers, for example
        // ThisMonthRadioButton or AllMonthThisYearRadioButton.
        AppDriver.click(editor, applyFor);
        AppDriver.click(editor, "SaveButton");
        // A valid goal finishes the editor. Checking that here stops a refused input from being
        // mistaken for a save.
        assertTrue(editor.isFinishing());
        AppDriver.returnResult(manager, editRequest, editor);
    }

    @Test
    public void monthlyBudgetShowsWhatIsSpentAndLeftOnTheManagerAndTheMainCard() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // other must be a different month of the same year, because both the manager and budget
        // look only at this year. Month 5 gives 6; month 12 gives 11.
        int other = month == 12 ? 11 : month + 1;

        // From the budget card, the manager opens on this year; a goal of 2000 for every month
        // of the year, then 1000 for this month only.
        BudgetMgrActivity manager = openManager(main);
        EditBudgetActivity editor = edit(manager, month);
        // A month with no budget yet opens the editor without the remove button.
        assertEquals(View.GONE, editor.removeButton.getVisibility());
        // Setting the whole year first and then overriding one month shows that the override
        // leaves the other months at 2000. That is checked on the manager and in storage further
        // down.
        save(manager, editor, "2000", "AllMonthThisYearRadioButton");
        editor = edit(manager, month);
        save(manager, editor, "1000", "ThisMonthRadioButton");

        // An empty or non-numeric goal is refused: the editor stays open, the field marked.
        editor = edit(manager, month);
        TextView amount = AppDriver.view(AppDriver.view(editor, "ExpenseLabelEditText"), "InputEditText2LabelEditText");
        amount.setText("");
        AppDriver.click(editor, "SaveButton");
        assertFalse(editor.isFinishing());
        // The error background resource is how the field shows it was marked.
        assertEquals(R.drawable.label_edit_text_error_background,
                Shadows.shadowOf(editor.expenseInput.container.getBackground()).getCreatedFromResId());
        // Non-numeric text is refused the same way as empty text.
        amount.setText("一千");
        AppDriver.click(editor, "SaveButton");
        assertFalse(editor.isFinishing());
        AppDriver.click(editor, "CloseImageView");
        // Even after a close without saving, the result is returned so the manager resumes.
        AppDriver.returnResult(manager, editRequest, editor);
        closeManager(main, manager);

        // Expenses of 300 and 250, 550 in all, against the month's goal of 1000.
        addExpense(main, "Number3", "Number0", "Number0");
        addExpense(main, "Number2", "Number5", "Number0");

        // The main card: 1000 goal, 550 spent, 450 left.
        BudgetGoalTripleRingsView rings = card(main).ringsView;
        // The card reloads asynchronously, so until polls for the spent text. The rest is then
        // 1000 − 550 = 450.
        AppDriver.until(() -> yuan(main, 550).equals(rings.expenseActualText.getText().toString()));
        assertEquals(yuan(main, 1000), rings.expenseGoalText.getText().toString());
        assertEquals(yuan(main, 450), rings.expenseRestText.getText().toString());

        // The manager agrees: this month 55 % of 1000 (550), the other months 2000.
        manager = openManager(main);
        BudgetViewHolder row = AppDriver.budgetMonth(manager, month);
        assertEquals(yuan(manager, 1000), row.expenseGoalText.getText().toString());
        // The progress text is the percent spent followed by the amount in brackets: 550 / 1000
        // gives "55% (550 …)".
        AppDriver.until(() -> row.expenseProgressText.getText().toString().endsWith("(" + yuan(main, 550) + ")"));
        assertEquals("55% (" + yuan(manager, 550) + ")", row.expenseProgressText.getText().toString());
        assertEquals(yuan(manager, 2000), AppDriver.budgetMonth(manager, other).expenseGoalText.getText().toString());

        // Changed to 500 for this month, the card shows nothing left and the warning; removed,
        // it shows no budget.
        editor = edit(manager, month);
        // The editor is prefilled with the month's own goal of 1000, not the year-wide 2000.
        assertEquals("1000", editor.expenseInput.getInput());
        save(manager, editor, "500", "ThisMonthRadioButton");
        closeManager(main, manager);
        AppDriver.until(() -> yuan(main, 500).equals(rings.expenseGoalText.getText().toString()));
        // With a goal of 500 and 550 spent, the rest shows 0 rather than −50, and the warning
        // image appears.
        assertEquals(yuan(main, 0), rings.expenseRestText.getText().toString());
        assertEquals(R.drawable.warn_bold, Shadows.shadowOf(rings.expenseImage.getDrawable()).getCreatedFromResId());

        manager = openManager(main);
        editor = edit(manager, month);
        // The this-month scope is chosen before removal, so only this month's budget goes and the
        // other months keep 2000.
        AppDriver.click(editor, "ThisMonthRadioButton");
        AppDriver.click(editor, "RemoveButton");
        AppDriver.returnResult(manager, editRequest, editor);
        assertEquals(View.VISIBLE, AppDriver.budgetMonth(manager, month).noBudgetText.getVisibility());
        closeManager(main, manager);
        // "--" is the goal text once the month has no budget.
        AppDriver.until(() -> "--".equals(rings.expenseGoalText.getText().toString()));
        assertNull(budget(main, month));
        assertEquals(2000, budget(main, other).budgetExpense, 0.0);
    }

    /** The stored budget of a month (1-12) of this year for the main screen's ledger. */
    private static BudgetEntity budget(MainActivity main, int month) {
        // The ledger id comes from the card's ledger. DataHelper.getBudget takes a zero-based
        // month, so month 3 is queried as 2. offMain runs the read away from the main thread and
        // returns its value.
        long ledgerId = card(main).ledger.ledgerId;
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return AppDriver.offMain(() -> DataHelper.getBudget(ledgerId, year, month - 1));
    }
}
