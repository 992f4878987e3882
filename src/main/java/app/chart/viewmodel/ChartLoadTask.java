/*
 * Loads the balance chart's totals in two stages for a BalanceActivity. Kind 0 sums income (type
 * 0) and expense (type 1) through DataHelper for the selected categories, the query's date range
 * and title, stores both totals on the activity and queues kind 1 on the UI thread. Kind 1 passes
 * the totals and the time granularity to the activity's layout to draw the balance.
 */
package app.chart.viewmodel;

import app.helper.DataHelper;

import com.dorrano.superledger.ui.main.chart.BalanceActivity;

public final class ChartLoadTask implements Runnable {
    private final int kind;
    private final BalanceActivity activity;

    public ChartLoadTask(BalanceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        BalanceActivity activity = this.activity;
        switch (kind) {
            case 0:
                int i = BalanceActivity.DEFAULT_MODE;
                long[] categoryIds = activity.queryState.getSelectedCategoryIds();
                ChartQueryState state = activity.queryState;
                activity.income = DataHelper.sumNumbersPerCategories(categoryIds, 0, state.rangeStart, state.rangeEnd, state.title).total;
                long[] categoryIds1 = activity.queryState.getSelectedCategoryIds();
                ChartQueryState state1 = activity.queryState;
                activity.expense = DataHelper.sumNumbersPerCategories(categoryIds1, 1, state1.rangeStart, state1.rangeEnd, state1.title).total;
                // Layout changes must happen on the UI thread, so drawing is handed to kind 1
                // there.
                activity.runOnUiThread(new ChartLoadTask(activity, /* load balance bar */ 1));
                break;
            default:
                activity.layout.setBalance(activity.income, activity.expense, activity.queryState.timeGranularity, false);
                break;
        }
    }
}
