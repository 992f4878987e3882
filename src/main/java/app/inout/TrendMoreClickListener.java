/*
 * Click action for the trend fragment, with the step passed in choosing the action. Step 0 opens
 * TrendActivity with the ledger, current date range and fixed query options, using the line chart
 * as a shared element. Any other step opens the promotion activity.
 */
package app.inout;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.chart.TrendActivity;

import app.util.ActionTask;
import app.util.Logger;

public final class TrendMoreClickListener extends ActionTask {
    public final int step;
    public final InOutTrendFragment owner;

    public TrendMoreClickListener(InOutTrendFragment owner, int i) {
        super();
        this.step = i;
        this.owner = owner;
    }

    @Override
    public final void perform() {
        int i = this.step;
        InOutTrendFragment owner = this.owner;
        switch (i) {
            case 0:
                // With no ledger, the error is only logged and nothing is launched.
                if (owner.ledger == null) {
                    Logger.error("InOutTrendFragment", "openMoreActivity: ledger should NOT be null");
                } else {
                    Intent intent = new Intent(owner.requireActivity(), TrendActivity.class);
                    intent.putExtra("EXTRA_QUERY_TYPE:int", 1);
                    intent.putExtra("EXTRA_QUERY_VALUE:long[]", new long[]{owner.ledger.ledgerId});
                    // The range type and bounds come from the owner's current navController, so
                    // the new screen opens on the same period.
                    intent.putExtra("EXTRA_DATE_RANGE_TYPE:int", owner.navController.rangeType);
                    intent.putExtra("EXTRA_START_TIME:long", owner.navController.startTime);
                    intent.putExtra("EXTRA_END_TIME:long", owner.navController.endTime);
                    intent.putExtra("EXTRA_INOUT:int", 2);
                    intent.putExtra("EXTRA_ORDER:int", 1);
                    // The receiving screen must use the same transition name for the shared chart
                    // animation to run.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(owner.getActivity(),
                            new Pair<View, String>(owner.lineChart, "TRANS_CHART"));
                    // Launched through the owner's launcher, so any result goes to that launcher's
                    // callback.
                    owner.userListLauncher.launch(intent, options);
                }
                return;
            // Reached from the mask click, which passes step 1.
            default:
                PromoteVipActivity.start(owner.requireActivity());
        }
    }
}
