/*
 * Drives the trend screen's reload as a chain of instances of this runnable, told apart by step.
 * The step-0 instance reads the selected categories and the range start from activity.queryState
 * and fills the activity's cached entry list for the range type. It then posts to the UI thread
 * first the matching draw step and then step 4. The draw steps bind the cached list to
 * activity.chart, so they rely on step 0 having created it.
 */
package app.chart.viewmodel;

import java.util.Calendar;

import app.core.AppUtils;
import app.inout.InOutTrendFragment;

import com.dorrano.superledger.ui.main.chart.TrendActivity;

/**
 * Reloads the trend screen in steps, like CompareActivityTask for the compare screen: 0 sums the
 * balances of the selected categories off the UI thread for the week, month or year of the query;
 * 1, 2 and 3 draw the week, month or year points; any other step marks the loading done.
 */
public final class TrendRefreshTask implements Runnable {
    public final int step;
    public final TrendActivity activity;

    public TrendRefreshTask(TrendActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrendActivity activity = this.activity;
        switch (step) {
            case 0: {
                long[] categoryIds = activity.queryState.getSelectedCategoryIds();
                // Nothing selected, nothing to draw.
                if (categoryIds.length == 0) {
                    // Returning here also skips step 4, so the date label keeps its old text.
                    return;
                }
                switch (activity.queryState.dateRangeType) {
                    case 0:
                        // Each list is created once with blank entries and reused on later
                        // reloads, so the draw steps see the same list objects.
                        if (activity.weekItems == null) {
                            activity.weekItems = InOutTrendFragment.buildEmptyEntries(activity, 7);
                        }
                        InOutTrendFragment.fillWeekData(false, categoryIds, activity.queryState.rangeStart, activity.weekItems);
                        activity.runOnUiThread(new TrendRefreshTask(activity, 1));
                        break;
                    case 1:
                        if (activity.monthItems == null) {
                            // 31 slots fit the longest month; step 2 draws only the days the
                            // queried month has.
                            activity.monthItems = InOutTrendFragment.buildEmptyEntries(activity, 31);
                        }
                        InOutTrendFragment.fillMonthData(false, categoryIds, activity.queryState.rangeStart, activity.monthItems);
                        activity.runOnUiThread(new TrendRefreshTask(activity, 2));
                        break;
                    case 2:
                        if (activity.yearItems == null) {
                            activity.yearItems = InOutTrendFragment.buildEmptyEntries(activity, 12);
                        }
                        InOutTrendFragment.fillYearData(false, categoryIds, activity.queryState.rangeStart, activity.yearItems);
                        activity.runOnUiThread(new TrendRefreshTask(activity, 3));
                        // A range type other than 0, 1 or 2 fills nothing and posts no draw step,
                        // but step 4 still follows.
                        break;
                }
                // This is posted after the draw step from the same thread, so the UI thread runs
                // the draw first and the label update second.
                activity.runOnUiThread(new TrendRefreshTask(activity, 4));
                return;
            }
            case 1:
                InOutTrendFragment.bindChart(activity.chart, activity.weekItems, true);
                return;
            case 2: {
                // Only the days of the queried month are drawn.
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(activity.queryState.rangeStart);
                // Calendar.MONTH counts from 0, so March gives 2 and is passed here as 3.
                int days = AppUtils.daysInMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
                // subList is a view of the first days entries, for example 30 of the 31 for April;
                // the remaining entries are not drawn.
                InOutTrendFragment.bindChart(activity.chart, activity.monthItems.subList(0, days), true);
                return;
            }
            case 3:
                InOutTrendFragment.bindChart(activity.chart, activity.yearItems, true);
                return;
            default:
                activity.updateDateLabel();
                return;
        }
    }
}
