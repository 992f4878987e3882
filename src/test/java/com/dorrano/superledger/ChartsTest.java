package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.os.SystemClock;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.chart.CompareActivity;
import com.dorrano.superledger.ui.main.chart.PercentActivity;
import com.dorrano.superledger.ui.main.chart.TrendActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.LabelEditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.chart.ChartEntry;
import app.chart.PieEntry;
import app.chart.TrendItem;
import app.chart.viewmodel.ChartBaseActivity;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.LedgerItem;
import app.inout.BalanceFragment;
import app.inout.InOutCompareFragment;
import app.inout.InOutPercentFragment;
import app.inout.InOutTrendFragment;
import app.ui.picker.UserAvatarViewHolder;
import dialogs.EditItemBottomDialog;

/**
 * The chart screens opened from the main screen's cards, their totals by range and by
 * income or expense, and the list of items under them: filtered, opened and edited.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChartsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** Types the comment and the amount of an item on the keypad, then In or Out saves it. */
    private static void item(AddItemActivity add, String comment, String inOut, String... digits) {
        ((LabelEditText) AppDriver.view(add, "CommentLabelEditText2KeyboardView")).setInput(comment);
        String[] names = new String[digits.length + 1];
        for (int i = 0; i < digits.length; i++) {
            names[i] = "Number" + digits[i];
        }
        names[digits.length] = inOut;
        AppDriver.keys(add, names);
    }

    private static List<String> listed(ChartBaseActivity chart) {
        List<String> details = new ArrayList<>();
        for (Object item : chart.itemListFragment.pagedListView.items) {
            details.add(((LedgerItem) item).detail + " " + ((LedgerItem) item).number);
        }
        return details;
    }

    /** Opens the chart screen that tapping view starts from the main screen. */
    private static <T extends ChartBaseActivity> T openChart(MainActivity main, Object view) {
        ((android.view.View) view).performClick();
        AppDriver.idle(500);
        T chart = AppDriver.follow(main);
        AppDriver.idle(2000);
        return chart;
    }

    /** Leaves a chart screen by back; its card hears that it came back. */
    private static void back(MainActivity main, ChartBaseActivity chart) {
        chart.onBackPressed();
        AppDriver.idle(500);
        AppDriver.returnResult(main, chart.getIntent(), chart);
        AppDriver.closeFinished();
    }

    @Test
    public void chartScreensShowTheTotalsOfTheirRangeAndTheItemsBehindThem() {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AddItemActivity add = AppDriver.addItems(main);

        // Two categories over three months.
        Category meals = AppDriver.otherCategory(add);
        item(add, "午饭", "Out", "3", "0");
        item(add, "咖啡", "Out", "1", "2");
        Category pay = AppDriver.otherCategory(add);
        item(add, "工资", "In", "1", "0", "0");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.MONTH, -1);
        AppDriver.pickDate(add, day);
        item(add, "奖金", "In", "2", "0", "0");
        AppDriver.otherCategory(add);
        item(add, "晚饭", "Out", "5", "0");
        day.add(Calendar.MONTH, -1);
        AppDriver.pickDate(add, day);
        item(add, "早饭", "Out", "2", "0");
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, add.getIntent(), add);
        AppDriver.closeFinished();
        BalanceFragment balanceCard = (BalanceFragment) main.getSupportFragmentManager().findFragmentByTag("BalanceFragment");
        AppDriver.until(() -> balanceCard.totalIncome == 300 && balanceCard.totalExpense == 112);

        // The balance screen: all the time by default, then this month's expense only.
        BalanceActivity balance = openChart(main, balanceCard.binding.lock);
        AppDriver.until(() -> balance.itemListFragment.pagedListView.items.size() == 6);
        assertEquals(300, balance.income, 0.0);
        assertEquals(112, balance.expense, 0.0);
        ItemListFilterView filter = balance.filterView;
        AppDriver.filter(balance, () -> {
            filter.expenseText.performClick();
            filter.thisMonthText.performClick();
        });
        AppDriver.until(() -> balance.expense == 42);
        assertEquals(100, balance.income, 0.0);
        assertEquals(sorted(List.of("咖啡 12.0", "午饭 30.0")), sorted(listed(balance)));

        // Narrowed by text, then ordered by amount.
        AppDriver.filter(balance, () -> filter.keywordEditText.setInput("午饭"));
        AppDriver.until(() -> listed(balance).equals(List.of("午饭 30.0")));
        assertEquals(30, balance.expense, 0.0);
        AppDriver.filter(balance, () -> {
            filter.keywordEditText.setInput("");
            filter.numberAscText.performClick();
        });
        AppDriver.until(() -> listed(balance).equals(List.of("咖啡 12.0", "午饭 30.0")));

        // An item of the list is opened and its amount changed.
        PagedItemListView list = balance.itemListFragment.pagedListView;
        AppDriver.clickItem(list.itemListRecyclerView, 1);
        EditItemBottomDialog editor = (EditItemBottomDialog) balance.getSupportFragmentManager().findFragmentByTag("PagedItemListView");
        assertEquals("午饭", editor.pickerState.detail);
        editor.numberEditText.setInput("35");
        editor.getView().findViewById(R.id.SaveImageView).performClick();
        AppDriver.until(() -> balance.expense == 47);
        assertEquals(List.of("咖啡 12.0", "午饭 35.0"), listed(balance));
        List<?> stored = AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0));
        double meal = 0;
        for (Object item : stored) {
            if ("午饭".equals(((LedgerItem) item).detail)) {
                meal = ((LedgerItem) item).number;
            }
        }
        assertEquals(35, meal, 0.0);

        // Tapping a category in the filter's picker lists exactly its items, of all the time.
        AppDriver.filter(balance, () -> {
            filter.allDateText.performClick();
            filter.allInOutText.performClick();
            RecyclerView ledgers = ((UserAvatarViewHolder) filter.itemRecyclerView.findViewHolderForAdapterPosition(0)).recyclerView;
            AppDriver.clickItem(ledgers, 0);
            for (int i = filter.categoryPicker.items.size() - 1; i >= 0; i--) {
                if (filter.categoryPicker.items.get(i).id != meals.id) {
                    AppDriver.clickItem(filter.categoryPicker.recyclerView, i);
                }
            }
            filter.findViewById(R.id.SaveImageView2MultiCatPicker).performClick();
            AppDriver.idle(500);
        });
        AppDriver.until(() -> listed(balance).size() == 4);
        assertEquals(sorted(List.of("咖啡 12.0", "午饭 35.0", "早饭 20.0", "晚饭 50.0")), sorted(listed(balance)));
        assertEquals(0, balance.income, 0.0);
        assertEquals(117, balance.expense, 0.0);
        back(main, balance);

        // The share: this month's expense by category, then switched to income.
        InOutPercentFragment percentCard = (InOutPercentFragment) main.getSupportFragmentManager().findFragmentByTag("InOutPercentFragment");
        AppDriver.until(() -> percentCard.totalAmount == 47);
        PercentActivity percent = openChart(main, percentCard.binding.deleteByIdStatement);
        assertEquals(meals.name, ((PieEntry) percent.pieItems.get(0)).label);
        assertEquals(47, ((PieEntry) percent.pieItems.get(0)).value, 0.0);
        AppDriver.filter(percent, () -> percent.filterView.incomeText.performClick());
        AppDriver.until(() -> percent.sumAll == 100);
        assertEquals(pay.name, ((PieEntry) percent.pieItems.get(0)).label);
        assertEquals(100, ((PieEntry) percent.pieItems.get(0)).value, 0.0);
        assertEquals(main.getString(R.string.Income), percent.pieChart.pieChart.centerText);
        AppDriver.until(() -> listed(percent).equals(List.of("工资 100.0")));
        back(main, percent);

        // The comparison by day: this month, then last month; a bar tells its two sums.
        InOutCompareFragment compareCard = (InOutCompareFragment) main.getSupportFragmentManager().findFragmentByTag("InOutCompareFragment");
        AppDriver.until(() -> sum(compareCard.chart.dataItems, true) == 47);
        CompareActivity compare = openChart(main, compareCard.binding.deleteByIdStatement);
        assertEquals(100, sum(compare.chart.dataItems, false), 0.0);
        assertEquals(47, sum(compare.chart.dataItems, true), 0.0);
        AppDriver.click(compare, "PrevUnitImageView");
        AppDriver.until(() -> sum(compare.chart.dataItems, false) == 200);
        assertEquals(50, sum(compare.chart.dataItems, true), 0.0);
        AppDriver.until(() -> sorted(listed(compare)).equals(sorted(List.of("奖金 200.0", "晚饭 50.0"))));
        ChartEntry bar = null;
        for (Object entry : compare.chart.dataItems) {
            if (((ChartEntry) entry).value > 0) {
                bar = (ChartEntry) entry;
            }
        }
        long now = SystemClock.uptimeMillis();
        float x = (bar.colorIndex + bar.offsetY) / 2f;
        compare.chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        compare.chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
        AppDriver.idle(500);
        assertTrue(((PopupWindow) compare.chart.tooltip.primary).isShowing());
        back(main, compare);

        // The trend of this year: the net of each month.
        InOutTrendFragment trendCard = (InOutTrendFragment) main.getSupportFragmentManager().findFragmentByTag("InOutTrendFragment");
        int month = Calendar.getInstance().get(Calendar.MONTH);
        AppDriver.until(() -> ((TrendItem) InOutTrendFragment.yearEntries.get(month)).value == 53);
        TrendActivity trend = openChart(main, trendCard.binding.deleteByCardIdStatement);
        assertEquals(12, trend.chart.items.size());
        assertEquals(53, ((TrendItem) trend.chart.items.get(month)).value, 0.0);
        if (month >= 2) {
            assertEquals(150, ((TrendItem) trend.chart.items.get(month - 1)).value, 0.0);
            assertEquals(-20, ((TrendItem) trend.chart.items.get(month - 2)).value, 0.0);
        }
        // A year back nothing was booked (the chart draws samples then); forward again, the
        // screen sums this year itself.
        AppDriver.click(trend, "PrevUnitImageView");
        AppDriver.until(() -> ((TrendItem) trend.yearItems.get(month)).value == 0);
        AppDriver.click(trend, "NextUnitImageView");
        AppDriver.until(() -> ((TrendItem) trend.chart.items.get(month)).value == 53);
        back(main, trend);

        // The share screen, started again by Android in a new process that holds no card's
        // ledger, closes.
        ((android.view.View) percentCard.binding.deleteByIdStatement).performClick();
        AppDriver.idle(500);
        android.content.Intent request = AppDriver.next(main);
        InOutPercentFragment.currentLedger = null;
        assertTrue(((PercentActivity) AppDriver.open(request)).isFinishing());

        // An item's dialog, shown when Android restores the balance screen, closes.
        BalanceActivity again = openChart(main, balanceCard.binding.lock);
        AppDriver.until(() -> !again.itemListFragment.pagedListView.items.isEmpty());
        AppDriver.clickItem(again.itemListFragment.pagedListView.itemListRecyclerView, 0);
        assertTrue(AppDriver.restore(again).getSupportFragmentManager().findFragmentByTag("PagedItemListView") == null);
    }

    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        java.util.Collections.sort(copy);
        return copy;
    }

    private static double sum(List<?> bars, boolean expense) {
        double total = 0;
        for (Object bar : bars) {
            total += expense ? ((ChartEntry) bar).secondValue : ((ChartEntry) bar).value;
        }
        return total;
    }
}
