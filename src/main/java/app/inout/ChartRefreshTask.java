/*
 * Builds and shows the trend data for one InOutTrendFragment, with the step passed in choosing the
 * job. Step 0 runs on a worker thread. It reads the owner's range type, fills the matching static
 * week, month or year list for the period containing today, and posts a follow-up runnable to the
 * UI thread. Steps 1 and 2 refresh the caption and bind the year or week list to the owner's line
 * chart. Any other step refreshes the caption and draws seven random sample points.
 */
package app.inout;

import java.util.Date;

import androidx.core.content.res.b_2;

import app.core.AppUtils;
import app.util.Logger;

public final class ChartRefreshTask implements Runnable {
    public final int step;
    public final InOutTrendFragment owner;

    public ChartRefreshTask(InOutTrendFragment owner, int i) {
        this.step = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.step;
        InOutTrendFragment owner = this.owner;
        switch (i) {
            case 0:
                // Passed to the fill methods as containZero, so each fill here sums per ledger
                // rather than per category.
                boolean preClear = true;
                final int queryType = owner.navController.rangeType;
                Logger.info("InOutTrendFragment", "refreshChart: worker thread end");
                // Range type 0 fills the week list, 1 the month list and 2 the year list; any
                // other type posts step 3, which reaches the default branch and draws sample data.
                if (queryType != 0) {
                    if (queryType != 1) {
                        if (queryType != 2) {
                            owner.requireActivity().runOnUiThread(new ChartRefreshTask(owner, 3));
                        } else {
                            InOutTrendFragment.fillYearData(preClear, new long[]{owner.ledger.ledgerId}, AppUtils.startOfYear(new Date()), InOutTrendFragment.yearEntries);
                            owner.requireActivity().runOnUiThread(new ChartRefreshTask(owner, 1));
                        }
                    } else {
                        final long newBaseTime = AppUtils.startOfMonth(new Date());
                        // The returned day count is handed, with 5 and the owner, to the runnable
                        // posted to the UI thread.
                        final int i1 = InOutTrendFragment.fillMonthData(preClear, new long[]{owner.ledger.ledgerId}, newBaseTime, InOutTrendFragment.monthEntries);
                        owner.requireActivity().runOnUiThread(new b_2(
                                i1, 5, owner));
                    }
                } else {
                    InOutTrendFragment.fillWeekData(preClear, new long[]{owner.ledger.ledgerId}, AppUtils.startOfWeek(new Date()), InOutTrendFragment.weekEntries);
                    owner.requireActivity().runOnUiThread(new ChartRefreshTask(owner, 2));
                }
                Logger.info("InOutTrendFragment", "refreshChart: worker thread end");
                return;
            // Steps 1, 2 and the default are only posted from step 0 through runOnUiThread, since
            // they touch the caption and chart views.
            case 1:
                owner.refreshCaption();
                InOutTrendFragment.bindChart(owner.lineChart, InOutTrendFragment.yearEntries, true);
                return;
            case 2:
                owner.refreshCaption();
                InOutTrendFragment.bindChart(owner.lineChart, InOutTrendFragment.weekEntries, true);
                return;
            default:
                owner.refreshCaption();
                InOutTrendFragment.fillSampleData(owner.lineChart, 7);
        }
    }
}
