/*
 * Clickable text span that starts the guide or highlight flow on a chart screen. Each kind sets
 * the help alpha to 0, then casts the activity to a concrete chart type, 0 Balance, 1 Compare, 2
 * Percent and any other Trend, and calls shareChart; a kind that does not match the activity's
 * real class throws ClassCastException. On tablets the alpha returns to 1 through
 * ChartAnimatorListener kind 1.
 */
package app.chart.viewmodel;

import android.text.style.ClickableSpan;
import android.view.View;

import app.util.DialogUtils2;

import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.chart.CompareActivity;
import com.dorrano.superledger.ui.main.chart.PercentActivity;
import com.dorrano.superledger.ui.main.chart.TrendActivity;

public final class ChartLinkSpan extends ClickableSpan {
    private final int kind;
    private final ChartBaseActivity activity;

    public ChartLinkSpan(ChartBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ChartBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                DialogUtils2.setHelpAlpha(0.0f);
                ((BalanceActivity) activity).shareChart();
                break;
            case 1:
                DialogUtils2.setHelpAlpha(0.0f);
                ((CompareActivity) activity).shareChart();
                break;
            case 2:
                DialogUtils2.setHelpAlpha(0.0f);
                ((PercentActivity) activity).shareChart();
                break;
            default:
                DialogUtils2.setHelpAlpha(0.0f);
                ((TrendActivity) activity).shareChart();
                break;
        }
    }
}
