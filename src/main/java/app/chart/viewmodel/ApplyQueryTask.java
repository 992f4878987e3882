/*
 * A two-step runnable. The instance with step 0 runs off the UI thread and posts a step-1 instance
 * to the UI thread. That instance publishes the query through selectedLedgerLive and redraws the
 * pie and the date.
 */
package app.chart.viewmodel;

import com.dorrano.superledger.ui.main.chart.PercentActivity;

/**
 * Applies a query from the filter to the share screen: step 0 loads the data of the query's ledger
 * off the UI thread, step 1 publishes the query and draws the pie and the date.
 */
public final class ApplyQueryTask implements Runnable {
    public final PercentActivity activity;
    public final ChartQueryState query;
    public final int step;

    public ApplyQueryTask(PercentActivity activity, ChartQueryState query, int step) {
        this.activity = activity;
        this.query = query;
        this.step = step;
    }

    @Override
    public final void run() {
        switch (step) {
            case 0:
                activity.loadSingleLedgerData();
                // The UI step is posted only after loading ends, so the pie is drawn from the new
                // data. Unlike PercentRefreshTask, it ignores the result of loadSingleLedgerData.
                activity.runOnUiThread(new ApplyQueryTask(activity, query, 1));
                return;
            default:
                // LiveData.setValue must run on the main thread, which is why this step arrives
                // through runOnUiThread.
                activity.viewModel.selectedLedgerLive.setValue(query);
                activity.refreshPieChart();
                activity.updateDateLabel();
                return;
        }
    }
}
