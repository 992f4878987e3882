/*
 * One click handler for the chart screen's header buttons, with the action chosen by the kind
 * given at construction: 0 hides the filter panel, 1 and 2 flip the date range back and forward, 3
 * resets the filter, and any other kind finishes the activity with an OK result carrying the
 * ChartBaseActivity:ACTION_IN_RESULT action.
 */
package app.chart.viewmodel;

import android.content.Intent;
import android.view.View;

public final class ChartClickListener implements View.OnClickListener {
    private final int kind;
    private final ChartBaseActivity activity;

    public ChartClickListener(ChartBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ChartBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                activity.filterView.hideFilterPanel();
                break;
            case 1:
                activity.flipDate(false);
                break;
            case 2:
                activity.flipDate(true);
                break;
            case 3:
                activity.resetFilter();
                break;
            default:
                activity.getClass();
                Intent intent = new Intent();
                intent.setAction("ChartBaseActivity:ACTION_IN_RESULT");
                activity.setResult(-1, intent);
                activity.finishAfterTransition();
                break;
        }
    }
}
