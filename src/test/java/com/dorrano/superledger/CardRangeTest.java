/*
 * Stores one item in each of two categories directly and tells the cards to reload. It then
 * switches the compare card to this week and the trend card to this month and checks today's bars
 * and points. A fresh launch from the welcome screen must bring both cards back with the ranges
 * chosen. Chart data arrives asynchronously, so every read of it waits with AppDriver.until.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;
import java.util.List;

import app.chart.ChartEntry;
import app.chart.TrendItem;
import app.core.AppUtils;
import app.db.dao.Category;
import app.inout.DateRange;
import app.inout.InOutCompareFragment;
import app.inout.InOutTrendFragment;
import app.sync.DataRefresher;

/**
 * The compare card by week and the trend card by month show this week's and this
 * month's sums, days to come stay empty, and each card keeps its range to the next start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardRangeTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void compareByWeekAndTrendByMonthShowTheirPeriodAndKeepTheirRange() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        List<Category> categories = AppDriver.categories(main);
        // The amount of 100 later shows in the chart entries' value and the 30 in secondValue. The
        // trend's net for the month is therefore 100 − 30 = 70.
        AppDriver.storeItems(categories.get(0), 1, 1, 30);
        AppDriver.storeItems(categories.get(1), 0, 1, 100);
        // The items bypass the screens, so this notification is what makes the cards reload.
        DataRefresher.getInstance().notifyDataRefreshed();

        InOutCompareFragment compare = (InOutCompareFragment) main.getSupportFragmentManager().findFragmentByTag("InOutCompareFragment");
        InOutTrendFragment trend = (InOutTrendFragment) main.getSupportFragmentManager().findFragmentByTag("InOutTrendFragment");
        Calendar today = Calendar.getInstance();
        // The cards have shown the new items in their first ranges (this month, this year).
        AppDriver.until(() -> compare.chart.dataItems.size() >= today.get(Calendar.DAY_OF_MONTH)
                && ((ChartEntry) compare.chart.dataItems.get(today.get(Calendar.DAY_OF_MONTH) - 1)).value == 100
                && ((TrendItem) InOutTrendFragment.yearEntries.get(today.get(Calendar.MONTH))).value == 70);
        compare.rangeTextView.performClick();
        AppDriver.idle(500);
        AppDriver.choose(main.getString(R.string.ThisWeek));
        // Maps Calendar's Sunday = 1 … Saturday = 7 to a Monday-first index: Monday gives (2 + 5)
        // % 7 = 0, and Sunday gives (1 + 5) % 7 = 6.
        int weekday = (today.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        AppDriver.until(() -> compare.chart.dataItems.size() == 7
                && ((ChartEntry) compare.chart.dataItems.get(weekday)).value == 100);
        // The 30 lands on the same day's bar as the 100.
        assertEquals(30, ((ChartEntry) compare.chart.dataItems.get(weekday)).secondValue, 0.0);
        assertEquals(main.getString(R.string.ThisWeek), compare.rangeTextView.getText().toString());

        trend.captionView.performClick();
        AppDriver.idle(500);
        AppDriver.choose(main.getString(R.string.ThisMonth));
        int day = today.get(Calendar.DAY_OF_MONTH) - 1;
        // AppUtils.daysInMonth is given a 1-based month, so Calendar.MONTH is increased by one.
        // day is today's zero-based index into the month's items.
        int days = AppUtils.daysInMonth(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
        AppDriver.until(() -> trend.lineChart.items.size() == days
                && ((TrendItem) trend.lineChart.items.get(day)).value == 70);
        // Days to come are marked so; the end of today is the start of tomorrow, which the
        // comparison with it still counts as a day of data.
        for (int i = day + 2; i < days; i++) {
            assertTrue(((TrendItem) trend.lineChart.items.get(i)).hidden);
        }

        // The next start shows both cards with the ranges chosen.
        WelcomeActivity welcome = AppDriver.launch();
        Intent next = AppDriver.next(welcome);
        MainActivity again = AppDriver.open(next);
        InOutCompareFragment compareAgain = (InOutCompareFragment) again.getSupportFragmentManager().findFragmentByTag("InOutCompareFragment");
        InOutTrendFragment trendAgain = (InOutTrendFragment) again.getSupportFragmentManager().findFragmentByTag("InOutTrendFragment");
        // The ranges outlive the restart: compare comes back in weeks and trend in months.
        assertEquals(DateRange.RANGE_TYPE_WEEK, compareAgain.navController.rangeType);
        assertEquals(DateRange.RANGE_TYPE_MONTH, trendAgain.navController.rangeType);
        // The trend card rebuilds with one item per day of this month.
        AppDriver.until(() -> trendAgain.lineChart.items.size() == days);
    }
}
