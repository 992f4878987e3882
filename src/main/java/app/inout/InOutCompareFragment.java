/*
 * Shows a twin bar chart comparing type 0 and type 1 sums over a week, over a month's days or over
 * a year's months, with a range caption and a mask layout that is shown outside the free period.
 * Three static lists hold the chart entries for each range. onViewCreated fills them with zeroed
 * placeholders, the fill*Values methods overwrite each entry's numbers in place from DataHelper
 * sums, and copyItems hands out cloned lists. setChartItems draws real entries, or falls back to
 * fillRandomChart's pale random bars when every value is zero. refreshContent only queues an
 * InOutListener on the BackgroundExecutor.
 */
package app.inout;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import app.chart.ChartEntry;
import app.chart.viewmodel.ChartSelectionViewModel;
import app.db.dao.AuditChartBinding;
import app.db.dao.VipCardDao2;
import app.helper.DataHelper;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;
import app.util.Logger;
import app.util.RangeOption;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.TwinBarChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InOutCompareFragment extends MainFragmentBase {
    /**
     * Holds the views found in createContentView. chart is read from its deleteAllStatement field,
     * rootLayout from deleteAdapter, and the more icon from deleteByIdStatement.
     */
    public VipCardDao2 binding;
    public TwinBarChart chart;
    /**
     * This layout is visible only when AppPrefs.isWithinFreePeriod() is false. Visibility is set
     * both when the view is built and in onResume.
     */
    public ConstraintLayout rootLayout;

    public TextView rangeTextView;
    /**
     * Holds three choices with values 0, 1 and 2, each labelled through
     * FragmentHelper.getRangeLabel.
     */
    public RangeOption[] rangeOptions;

    // Chart items
    public static ArrayList monthItems;
    /**
     * These lists are static, so every instance of the fragment shares them. They are created with
     * fixed sizes of 12, 7 and 31 entries, and the fill methods then change those entries in place
     * instead of replacing them.
     */
    public static ArrayList weekItems;
    public static ArrayList dayItems;

    /**
     * A per-instance guard, so the placeholder lists are rebuilt only on the first onViewCreated
     * of this fragment object, not every time its view is recreated.
     */
    public boolean dataLoaded = false;

    /**
     * Maps 0 to the week list, 1 to the day list and 2 to the month list; any other type yields an
     * empty list. The returned list holds each entry's clone() result rather than the shared
     * static entries.
     */
    public static ArrayList copyItems(int type) {
        List source;
        switch (type) {
            case 0:
                source = weekItems;
                break;
            case 1:
                source = dayItems;
                break;
            case 2:
                source = monthItems;
                break;
            default:
                source = new ArrayList();
                break;
        }
        // copy all items
        ArrayList items = new ArrayList();
        for (Object item : source) {
            items.add(((ChartEntry)item).clone());
        }
        return items;
    }

    /**
     * The list counts as empty when no entry has a nonzero value or secondValue. For example,
     * three entries that are all (0, 0) give three random placeholder bars, while a single entry
     * of (0, 5) shows the real data in the strong colors.
     */
    public static void setChartItems(TwinBarChart chart, List items, boolean animate) {
        Logger.debug("InOutCompareFragment", "setTwinBarChartItems");
        boolean isEmpty = true;
        if (items != null) {
            for(Object object : items) {
                ChartEntry item = (ChartEntry) object;
                if (item.value != 0 || item.secondValue != 0) {
                    isEmpty = false;
                    break;
                }
            }
        }
        if (isEmpty) {
            // show random chart
            fillRandomChart(chart, items.size());
        } else {
            // show chart
            chart.incomeColor = 0xffe53935;
            chart.expenseColor = 0xff388e3c;
            chart.dataItems = items;
            chart.layoutBars();
            // Set after layoutBars() so the flag applies to the new data.
            chart.startAnimation(animate);
        }

    }

    /**
     * Builds zeroed entries labelled by weekday for 7, by month name for 12, or by day number 1 to
     * 31 for 31; any other count returns an empty list. The day list always gets 31 entries, so
     * fillDailyValues has room for the longest month.
     */
    public static ArrayList createPlaceholderItems(FragmentActivity activity, int count) {
        ArrayList items = new ArrayList();
        switch (count) {
            case 7:
                for (int i = 0; i < 7; ++i) {
                    items.add(new ChartEntry(AppUtils.weekdayName(activity, i), 0, 0));
                }
                break;
            case 12:
                for (int i = 0; i < 12; ++i) {
                    items.add(new ChartEntry(AppUtils.monthName(activity, i), 0, 0));
                }
                break;
            case 31:
                for (int i = 0; i < 31; ++i) {
                    items.add(new ChartEntry("" + (i + 1), 0, 0));
                }
                break;
        }
        return items;
    }

    /**
     * Reuses chart.pendingItems, clearing it first, instead of building a new list. Values are
     * random on each call: the first weekday bar gets 10 * Math.random(), a number from 0 up to
     * but not including 10. Each empty redraw therefore shows different bars, and they are drawn
     * without animation.
     */
    public static void fillRandomChart(TwinBarChart chart, int count) {
        chart.incomeColor = 0xffffcdd2;
        chart.expenseColor = 0xffc8e6c9;
        List items = chart.pendingItems;

        items.clear();
        switch (count) {
            case 7:
                items.add(new ChartEntry(chart.getResources().getString(R.string.Mon), 10 * Math.random(), 30 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Tue), 20 * Math.random(), 10 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Wed), 30 * Math.random(), 15 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Thu), 40 * Math.random(), 50 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Fri), 10 * Math.random(), 40 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Sat), 20 * Math.random(), 30 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Sun), 30 * Math.random(), 45 * Math.random(), 0));
                break;
            case 12:
                items.add(new ChartEntry(chart.getResources().getString(R.string.Jan), 10 * Math.random(), 30 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Feb), 20 * Math.random(), 10 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Mar), 30 * Math.random(), 15 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Apr), 40 * Math.random(), 50 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.May), 10 * Math.random(), 40 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Jun), 20 * Math.random(), 30 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Jul), 30 * Math.random(), 45 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Aug), 40 * Math.random(), 26 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Sep), 10 * Math.random(), 77 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Oct), 20 * Math.random(), 23 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Nov), 30 * Math.random(), 10 * Math.random(), 0));
                items.add(new ChartEntry(chart.getResources().getString(R.string.Dec), 40 * Math.random(), 30 * Math.random(), 0));
                break;
            default:
                // Counts other than 7 and 12, such as 31, get labels on even indexes only: index 0
                // shows 1, index 1 is blank and index 2 shows 3.
                for (int i = 0; i < count; ++i) {
                    String label = "";
                    if ((i % 2) == 0) {
                        label += (i + 1);
                    }
                    items.add(new ChartEntry(label, 10 * Math.random(), 30 * Math.random(), 0));
                }
                break;
        }
        chart.dataItems = items;
        chart.layoutBars();
        chart.startAnimation(false);
    }

    public final void updateRange() {
        // Rewrites the caption from navController's current range state.
        FragmentHelper.setRangeText(navController, rangeTextView, requireActivity());
    }

    @Override
    public final void refreshContent() {
        final BackgroundExecutor executor = BackgroundExecutor.getInstance();
        // Loading is only queued here, so this method returns before any chart data changes.
        executor.post(new InOutListener(this, 0));
    }

    /**
     * Walks forward one day at a time from startTime for as many days as startTime's month has,
     * overwriting that many leading entries of items. items must therefore hold at least that many
     * entries, which the 31-entry day list does. Calendar.MONTH is zero-based, hence the + 1 for
     * daysInMonth. The return value is the day count, for example 28 for February in a non-leap
     * year.
     */
    public static int fillDailyValues(boolean isByLedger, long[] id, long startTime, List items) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startTime);
        double firstValue;
        double secondValue;
        String label;
        int days = AppUtils.daysInMonth(time.get(Calendar.YEAR), time.get(Calendar.MONTH) + 1);
        for(int i = 0; i < days; ++i) {
            long startTimeDay = AppUtils.startOfDay(time.getTime());
            long endTimeDay = AppUtils.endOfDay(time.getTime());

            // isByLedger decides whether id holds ledger ids or category ids. Both branches sum
            // type 0 into value and type 1 into secondValue for that single day, filtered by the
            // shared ChartSelectionViewModel title.
            if (isByLedger) {
                firstValue = DataHelper.sumNumbersPerLedgers(id, 0, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerLedgers(id, 1, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
            } else {
                firstValue = DataHelper.sumNumbersPerCategories(id, 0, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerCategories(id, 1, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
            }
            label = "";
            // These labels match fillRandomChart's every-other-day labels: day 1 gets "1", day 2
            // gets a blank label, and so on.
            if ((i % 2) == 0) {
                label += (i + 1);
            }
            ChartEntry entry = (ChartEntry) items.get(i);
            entry.label = label;
            entry.value = firstValue;
            entry.secondValue = secondValue;
            // maxAbs keeps the larger magnitude of the pair; for example, a value of -40 and a
            // secondValue of 25 give 40.
            entry.maxAbs = Math.max(Math.abs(entry.value), Math.abs(entry.secondValue));

            // go next day
            time.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /**
     * Fills exactly seven consecutive days starting at startTime into entries 0 to 6. Unlike
     * fillDailyValues, it leaves labels untouched, so the weekday names from
     * createPlaceholderItems stay.
     */
    public static void fillWeeklyValues(boolean isByLedger, long[] id, long startTime, List items) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startTime);
        double firstValue;
        double secondValue;

        for(int i = 0; i < 7; ++i) {
            long startTimeDay = AppUtils.startOfDay(time.getTime());
            long endTimeDay = AppUtils.endOfDay(time.getTime());

            if (isByLedger) {
                firstValue = DataHelper.sumNumbersPerLedgers(id, 0, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerLedgers(id, 1, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
            } else {
                firstValue = DataHelper.sumNumbersPerCategories(id, 0, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerCategories(id, 1, startTimeDay, endTimeDay, ChartSelectionViewModel.getInstance().title).total;
            }
            ChartEntry entry = (ChartEntry) items.get(i);
            entry.value = firstValue;
            entry.secondValue = secondValue;
            entry.maxAbs = Math.max(Math.abs(entry.value), Math.abs(entry.secondValue));

            // go next day
            time.add(Calendar.DAY_OF_WEEK, 1);
        }
    }

    /**
     * Sums twelve whole months, starting with the month that contains startTime. Each period runs
     * from startOfMonth to endOfMonth, so a mid-month startTime still counts that entire month.
     * Labels stay as the placeholder month names.
     */
    public static void fillMonthlyValues(boolean isByLedger, long[] id, long startTime, List items) {
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(startTime);
        double firstValue;
        double secondValue;

        for(int i = 0; i < 12; ++i) {
            long startTimeMonth = AppUtils.startOfMonth(time.getTime());
            long endTimeMonth = AppUtils.endOfMonth(time.getTime());

            if (isByLedger) {
                firstValue = DataHelper.sumNumbersPerLedgers(id, 0, startTimeMonth, endTimeMonth, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerLedgers(id, 1, startTimeMonth, endTimeMonth, ChartSelectionViewModel.getInstance().title).total;
            } else {
                firstValue = DataHelper.sumNumbersPerCategories(id, 0, startTimeMonth, endTimeMonth, ChartSelectionViewModel.getInstance().title).total;
                secondValue = DataHelper.sumNumbersPerCategories(id, 1, startTimeMonth, endTimeMonth, ChartSelectionViewModel.getInstance().title).total;
            }
            ChartEntry item = (ChartEntry) items.get(i);
            item.value = firstValue;
            item.secondValue = secondValue;
            item.maxAbs = Math.max(Math.abs(item.value), Math.abs(item.secondValue));

            // go next month
            time.add(Calendar.MONTH, 1);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (chart != null) {
            // close the chart's popup, if shown, and cancel its pending task
            AuditChartBinding popupHelper = chart.tooltip;
            PopupWindow popup = (PopupWindow) popupHelper.primary;
            // The tooltip holder keeps a PopupWindow in primary, a Handler in secondary and a
            // Runnable in tertiary. Dismissing the popup and removing the callback stops a queued
            // tooltip action from running after the fragment is gone, and nulling primary keeps a
            // second pass from touching the popup again.
            if (popup != null) {
                popup.dismiss();
                ((Handler) popupHelper.secondary).removeCallbacks((Runnable) popupHelper.tertiary);
                popupHelper.primary = null;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on every resume, so a change in the free period since the view was built
        // takes effect.
        if (!AppPrefs.isWithinFreePeriod()) {
            rootLayout.setVisibility(View.VISIBLE);
        } else {
            rootLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        chart = (TwinBarChart) binding.deleteAllStatement;

        // Built after the view exists because each label needs the activity's resources.
        rangeOptions = new RangeOption[] {
                new RangeOption(0, FragmentHelper.getRangeLabel(requireActivity(), 0)),
                new RangeOption(1, FragmentHelper.getRangeLabel(requireActivity(), 1)),
                new RangeOption(2, FragmentHelper.getRangeLabel(requireActivity(), 2))
        };

        // update range text
        updateRange();

        if (!dataLoaded) {
            dataLoaded = true;
            // dummy chart
            monthItems = createPlaceholderItems(requireActivity(), 12);
            weekItems = createPlaceholderItems(requireActivity(), 7);
            dayItems = createPlaceholderItems(requireActivity(), 31);
        }
    }

    @Override
    public final ConstraintLayout createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_inout_compare, container, false);

        // look up the required views; a missing one ends in the exception below
        int id = R.id.CaptionTextView;
        // id always names the view currently being looked up, so when the chain stops, the
        // exception names the first view that is absent.
        TextView captionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.CaptionTextView);
        if (captionTextView != null) {
            id = R.id.ForceVipMaskImageView;
            ImageView maskImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ForceVipMaskImageView);
            if (maskImageView != null) {
                id = R.id.ForceVipMaskLayout;
                ConstraintLayout maskLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                        R.id.ForceVipMaskLayout);
                if (maskLayout != null) {
                    id = R.id.ForceVipStampImageView;
                    ImageView stampImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ForceVipStampImageView);
                    if (stampImageView != null) {
                        id = R.id.MoreImageView;
                        ImageView moreView = (ImageView) ViewBindings.findChildViewById(view, R.id.MoreImageView);
                        if (moreView != null) {
                            id = R.id.RangeTextView;
                            TextView rangeView = (TextView) ViewBindings.findChildViewById(view, R.id.RangeTextView);
                            if (rangeView != null) {
                                id = R.id.TwinBarChart;
                                TwinBarChart chartView = (TwinBarChart) ViewBindings.findChildViewById(view,
                                        R.id.TwinBarChart);
                                if (chartView != null) {
                                    // The binding is built only after all seven child views have
                                    // been found.
                                    binding = new VipCardDao2((ConstraintLayout) view, captionTextView,
                                            maskImageView, maskLayout, stampImageView, moreView, rangeView,
                                            chartView, 6);

                                    rangeTextView = rangeView;
                                    rangeTextView.setOnClickListener(new ClickHandler(11, this));

                                    ImageView moreImageView = (ImageView) binding.deleteByIdStatement;
                                    // The more icon and the mask layout both use CompareClickTask,
                                    // told apart by the numbers 0 and 1.
                                    moreImageView.setOnClickListener(new CompareClickTask(this, 0));

                                    rootLayout = (ConstraintLayout) binding.deleteAdapter;
                                    if (!AppPrefs.isWithinFreePeriod()) {
                                        rootLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        rootLayout.setVisibility(View.GONE);
                                    }
                                    rootLayout.setOnClickListener(new CompareClickTask(this, 1));

                                    return binding.getLayoutRoot();
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
