/*
 * Drives the main screen under Robolectric. A first run creates a user and a ledger, then three
 * items and a monthly budget are entered, and each of the five chart cards is checked against sums
 * worked out from those items. Cards are found by their fragment tags. The same tags name the
 * views that are dragged onto the main screen's drop bar, and the entries of the comma-ended card
 * list kept in AppPrefs. Order matters: the balance card's range is set to this month before the
 * card is removed, so the card restored from the chart settings must show income 100 and expense
 * 30, not the till-now 80.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.ConfigGraphicsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import app.chart.ChartEntry;
import app.chart.PieEntry;
import app.chart.TrendItem;
import app.core.AppUtils;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.helper.DataHelper;
import app.inout.BalanceFragment;
import app.inout.BudgetFragment;
import app.inout.InOutCompareFragment;
import app.inout.InOutPercentFragment;
import app.inout.InOutTrendFragment;
import app.util.AppPrefs;
import app.util.DragPayload;

/** The main screen's cards, their sums and ranges, and removing and restoring them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
    /**
     * A JUnit rule, so the driver's setup and teardown wrap the test method.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * The unchecked cast hands callers the card's own fragment type. findFragmentByTag gives null
     * for a tag with no fragment, and the removal checks below rely on that.
     */
    @SuppressWarnings("unchecked")
    private static <T> T card(MainActivity main, String tag) {
        return (T) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * The card's container view carries the fragment tag as its view tag, so the tag finds it. The
     * container is then dragged onto the drop bar with a payload holding that same view.
     */
    private static void dragToBar(MainActivity main, String tag) {
        View container = null;
        // Every child is scanned and the last match is kept. A card that is not shown fails the
        // assertion below rather than starting a drag from null.
        for (int i = 0; i < main.fragmentContainer.getChildCount(); i++) {
            if (tag.equals(main.fragmentContainer.getChildAt(i).getTag())) {
                container = main.fragmentContainer.getChildAt(i);
            }
        }
        assertNotNull(tag + " is not shown", container);
        AppDriver.drag(container, main.dragDropBar, new DragPayload(container, null));
    }

    /**
     * Cards that load their data later are waited for with until; the remaining checks are
     * asserted directly once that condition holds.
     */
    @Test
    public void cardsShowTheSumsOfTheirRangesAndCanBeRemovedAndShownAgain() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AddItemActivity add = AppDriver.addItems(main);

        // This month: 30 spent on one category, 100 earned on another; last month: 50 spent.
        Category spent = AppDriver.otherCategory(add);
        // The amount is keyed digit by digit, and In or Out saves it with that direction.
        AppDriver.keys(add, "Number3", "Number0", "Out");
        AppDriver.otherCategory(add);
        AppDriver.keys(add, "Number1", "Number0", "Number0", "In");
        // Calendar.add rolls back across the year, so in January the 50 falls in December of the
        // year before; the trend check below allows for this.
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        AppDriver.pickDate(add, lastMonth);
        // The third otherCategory call must return the first call's category, so last month's 50
        // and this month's 30 share one category.
        assertEquals(spent.id, AppDriver.otherCategory(add).id);
        AppDriver.keys(add, "Number5", "Number0", "Out");

        // A budget for this month, as the budget screen stores it.
        Calendar now = Calendar.getInstance();
        // Month is Calendar's zero-based value, the same form the trend index uses below.
        BudgetEntity budget = new BudgetEntity();
        budget.userId = main.userProfile.userId;
        budget.ledgerId = main.accountInfo.ledgerId;
        budget.id = AppUtils.now();
        budget.interval = 3;
        budget.year = now.get(Calendar.YEAR);
        budget.month = now.get(Calendar.MONTH);
        budget.budgetIncome = 500;
        budget.budgetExpense = 200;
        // The upsert runs off the main thread; return null is there because offMain's lambda must
        // yield a value.
        AppDriver.offMain(() -> {
            DataHelper.upsertBudget(budget);
            return null;
        });

        // Done closes the add screen. Its result is handed back to the main screen by hand, and
        // finished activities are cleared before the cards are read.
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, add.getIntent(), add);
        AppDriver.closeFinished();

        // Balance, till now by default.
        BalanceFragment balance = card(main, "BalanceFragment");
        // Till now counts all three items: income 100, and expense 30 + 50 = 80.
        AppDriver.until(() -> balance.totalIncome == 100 && balance.totalExpense == 80);
        // Waits until the bar chart's animation step is within 2 of its view height, so the draw
        // below renders the finished bars.
        AppDriver.until(() -> balance.balanceLayout.barChart.animStep >= balance.balanceLayout.barChart.viewHeight - 2);
        AppDriver.draw(balance.balanceLayout.barChart);
        // The balance is 100 - 80 = 20, formatted with the same AppUtils.formatAmount call the
        // expectation uses.
        assertEquals(AppUtils.formatAmount(20, true), balance.balanceLayout.totalAmountView.getText().toString());

        // Budget of this month.
        BudgetFragment budgetCard = card(main, "BudgetFragment");
        // The card must have been laid out with a height before its texts mean anything.
        assertTrue(budgetCard.getView().getHeight() > 0);
        String yuan = main.getString(R.string.NYuan);
        // Only this month counts against the budget: expense 30 and income 100. The expense rest
        // is 200 - 30 = 170, and last month's 50 stays outside.
        AppDriver.until(() -> budgetCard.ringsView.expenseActualText.getText().toString()
                .equals(String.format(yuan, AppUtils.formatAmount(30, true))));
        assertEquals(String.format(yuan, AppUtils.formatAmount(100, true)), budgetCard.ringsView.incomeActualText.getText().toString());
        assertEquals(String.format(yuan, AppUtils.formatAmount(170, true)), budgetCard.ringsView.expenseRestText.getText().toString());

        // Share by category, this month's expense by default: all of it in one category.
        InOutPercentFragment percent = card(main, "InOutPercentFragment");
        // Two pie entries appear although all expense sits in one category: the first is that
        // category at 30, the second is 0.
        AppDriver.until(() -> percent.pieChart.pieChart.entries.size() == 2
                && ((PieEntry) percent.pieChart.pieChart.entries.get(0)).label.equals(spent.name));
        assertEquals(30, ((PieEntry) percent.pieChart.pieChart.entries.get(0)).value, 0.0);
        assertEquals(0, ((PieEntry) percent.pieChart.pieChart.entries.get(1)).value, 0.0);

        // Comparison of income and expense by day of this month.
        InOutCompareFragment compare = card(main, "InOutCompareFragment");
        // Zero-based index of today in the per-day list.
        int today = now.get(Calendar.DAY_OF_MONTH) - 1;
        // The list has one entry per day; daysInMonth takes a one-based month, hence the + 1. At
        // today's index, value is income (100) and secondValue is expense (30).
        AppDriver.until(() -> compare.chart.dataItems.size() == AppUtils.daysInMonth(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)
                && ((ChartEntry) compare.chart.dataItems.get(today)).value == 100);
        assertEquals(30, ((ChartEntry) compare.chart.dataItems.get(today)).secondValue, 0.0);
        // Summing every day must give 100 + 30 = 130. This shows no other day of this month holds
        // an amount and last month's 50 is left out.
        double compared = 0;
        for (Object entry : compare.chart.dataItems) {
            compared += ((ChartEntry) entry).value + ((ChartEntry) entry).secondValue;
        }
        assertEquals(130, compared, 0.0);

        // Trend of this year, the net of each month.
        InOutTrendFragment trend = card(main, "InOutTrendFragment");
        // yearEntries is static and indexed by zero-based month. This month's net is 100 - 30 =
        // 70.
        int month = now.get(Calendar.MONTH);
        AppDriver.until(() -> ((TrendItem) InOutTrendFragment.yearEntries.get(month)).value == 70);
        // In January the previous month lies in last year, outside these entries, so its -50 is
        // checked only from February on.
        if (month > 0) {
            assertEquals(-50, ((TrendItem) InOutTrendFragment.yearEntries.get(month - 1)).value, 0.0);
        }
        // One line point per month of the year.
        assertEquals(12, trend.lineChart.items.size());

        // The balance range is changed to this month.
        balance.rangeTextView.performClick();
        AppDriver.idle(500);
        AppDriver.choose(main.getString(R.string.ThisMonth));
        // This month leaves out last month's 50: expense drops to 30 while income stays 100.
        AppDriver.until(() -> balance.totalIncome == 100 && balance.totalExpense == 30);
        assertEquals(main.getString(R.string.ThisMonth), balance.rangeTextView.getText().toString());

        // The balance card is dragged onto the bar: it goes, and stays gone.
        dragToBar(main, "BalanceFragment");
        assertNull(card(main, "BalanceFragment"));
        assertEquals("BudgetFragment,InOutPercentFragment,InOutCompareFragment,InOutTrendFragment,", AppPrefs.getCustomFragments());
        // The other four cards go the same way, leaving no card shown.
        for (String tag : new String[]{"BudgetFragment", "InOutPercentFragment", "InOutCompareFragment", "InOutTrendFragment"}) {
            dragToBar(main, tag);
        }
        // With no cards left, the fragment manager is empty and the ConfigCharts prompt shows in
        // their place.
        assertEquals(0, main.getSupportFragmentManager().getFragments().size());
        TextView configCharts = AppDriver.view(main, "ConfigChartsTextView");
        assertEquals(View.VISIBLE, configCharts.getVisibility());

        AppDriver.drain(main);
        // Chosen again in the chart settings, the balance card comes back with its range; the
        // trend, chosen and then taken off there, stays away.
        configCharts.performClick();
        AppDriver.idle(500);
        ConfigGraphicsActivity config = AppDriver.follow(main);
        RecyclerView charts = AppDriver.view(config, "GraphicsRecyclerView");
        // Position 1 is clicked once and position 4 twice, so 4 ends unselected.
        AppDriver.clickItem(charts, 1);
        AppDriver.clickItem(charts, 4);
        AppDriver.clickItem(charts, 4);
        AppDriver.click(config, "BackImageView");
        // Back stores the selection in the same comma-ended form before the settings screen
        // finishes.
        assertEquals("BalanceFragment,", AppPrefs.getCustomFragments());
        assertTrue(config.isFinishing());
        AppDriver.closeFinished();
        // Resuming rebuilds the cards from the stored list: exactly one fragment, and the prompt
        // hides.
        AppDriver.resume(main);
        BalanceFragment shownAgain = card(main, "BalanceFragment");
        assertNotNull(shownAgain);
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertEquals(View.GONE, configCharts.getVisibility());
        // The restored card keeps the this-month range chosen before its removal, so expense is
        // 30, not 80.
        AppDriver.until(() -> shownAgain.totalIncome == 100 && shownAgain.totalExpense == 30);
    }
}
