/*
 * Checks the balance screen's filter against three items stored at chosen times. Two expenses fall
 * in the current year, and one income falls twelve hours before that year began. Starting from the
 * balance card's totals, each filter option changes the listed items and the query state, and the
 * test waits for the list to reach its expected size before asserting.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.view.ItemListFilterView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;

import app.core.AppUtils;
import app.db.dao.Category;
import app.inout.BalanceFragment;
import app.sync.DataRefresher;

/** The filter's date options give their whole period, and its in/out options their kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterRangeTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void thisYearCoversTheWholeYearAndEachInOutOptionItsOwnItems() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AppDriver.drain(main);
        List<Category> categories = AppDriver.categories(main);
        long now = AppUtils.now();
        // The start of the current year, from which the other times are derived.
        long newYear = AppUtils.startOfYear(new java.util.Date(now));
        Calendar lastYear = Calendar.getInstance();
        // Twelve hours before the new year, which is always in the previous year.
        lastYear.setTimeInMillis(newYear - 12 * 3600_000L);
        // The card's totals below (income 40, expense 30) show that a flag of 1 stores an expense
        // and 0 an income.
        AppDriver.storeItemsAt(categories.get(0), 1, 10, now);
        // Half an hour into the year, but never later than now, so the item is not in the future
        // when the test runs in the year's first half hour.
        AppDriver.storeItemsAt(categories.get(0), 1, 20, Math.min(now, newYear + 1800_000L));
        AppDriver.storeItemsAt(categories.get(1), 0, 40, lastYear.getTimeInMillis());
        // Tells the card the data changed so it recomputes its totals.
        DataRefresher.getInstance().notifyDataRefreshed();
        BalanceFragment card = (BalanceFragment) main.getSupportFragmentManager().findFragmentByTag("BalanceFragment");
        AppDriver.until(() -> card.totalIncome == 40 && card.totalExpense == 30);

        ((android.view.View) card.binding.lock).performClick();
        AppDriver.idle(500);
        BalanceActivity balance = AppDriver.follow(main);
        // With no filter applied, all three items are listed, whatever their year.
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 3);
        ItemListFilterView filter = balance.filterView;

        // This year keeps the two expenses: income 0, expense 10 + 20 = 30, and a range from the
        // start to the end of the year.
        AppDriver.filter(balance, () -> filter.thisYearText.performClick());
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 2);
        assertEquals(0, balance.income, 0.0);
        assertEquals(30, balance.expense, 0.0);
        assertEquals(AppUtils.startOfYear(new java.util.Date(now)), balance.queryState.rangeStart);
        assertEquals(AppUtils.endOfYear(new java.util.Date(now)), balance.queryState.rangeEnd);

        // Widens the dates back to all time before choosing income, so the previous year's income
        // item is the only one left.
        AppDriver.filter(balance, () -> {
            filter.allDateText.performClick();
            filter.incomeText.performClick();
        });
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 1);
        // The asserted values show timeGranularity reading 0 for income, 1 for expense and 2 for
        // both.
        assertEquals(0, balance.queryState.timeGranularity);
        AppDriver.filter(balance, () -> filter.expenseText.performClick());
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 2);
        assertEquals(1, balance.queryState.timeGranularity);
        AppDriver.filter(balance, () -> filter.allInOutText.performClick());
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 3);
        assertEquals(2, balance.queryState.timeGranularity);
    }
}
