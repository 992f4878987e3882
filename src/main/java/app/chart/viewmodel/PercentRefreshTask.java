/*
 * Follows the same two-step pattern as ApplyQueryTask but publishes no query. The step-0 instance
 * loads off the UI thread and posts a step-1 instance to redraw the pie only if loading reports
 * success.
 */
package app.chart.viewmodel;

import com.dorrano.superledger.ui.main.chart.PercentActivity;

/**
 * Reloads the share screen: step 0 sums the top categories of the selected ledger off the UI
 * thread, step 1 draws the pie.
 */
public final class PercentRefreshTask implements Runnable {
    public final int step;
    public final PercentActivity activity;

    public PercentRefreshTask(PercentActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                // With other than one ledger selected the old slices stay.
                if (activity.loadSingleLedgerData()) {
                    activity.runOnUiThread(new PercentRefreshTask(activity, 1));
                }
                return;
            default:
                // Any step other than 0 draws the pie, although only 1 is ever posted here.
                activity.refreshPieChart();
                return;
        }
    }
}
