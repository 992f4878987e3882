/*
 * Runs one of two click actions for InOutPercentFragment, chosen by kind: 1 opens PercentActivity
 * for the current pie data, 0 opens the VIP promotion screen. Any other value does nothing.
 */
package app.inout;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.chart.PercentActivity;

import app.db.dao.ValueRecord;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.Logger;

import java.util.ArrayList;

public final class OpenActionCommand extends ActionTask {
    public final int kind;
    public final InOutPercentFragment owner;

    public OpenActionCommand(InOutPercentFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void perform() {
        switch (kind) {
            case 1:
                // Without a current ledger nothing is launched; only a warning is logged.
                if (InOutPercentFragment.currentLedger == null) {
                    Logger.warn("InOutPercentFragment", "openMoreActivity: ledger should NOT be null");
                } else {
                    Intent intent = new Intent(owner.requireActivity(), PercentActivity.class);
                    intent.putExtra("EXTRA_QUERY_TYPE:int", 2);
                    // ids
                    long[] ids = new long[InOutPercentFragment.pieEntries.size()];
                    int i = 0;
                    for (ValueRecord valueRecord : (ArrayList<ValueRecord>) InOutPercentFragment.pieEntries) {
                        ids[i++] = valueRecord.id;
                    }
                    if (InOutPercentFragment.pieEntries.size() > 0) {
                        intent.putExtra("EXTRA_QUERY_VALUE:long[]", ids);
                    } else {
                        intent.putExtra("EXTRA_QUERY_VALUE:long[]", new long[0]);
                    }
                    // The range type and its bounds come from navController. EXTRA_SUM_ALL passes
                    // along the total that DataLoaderTask stored in owner.totalAmount.
                    intent.putExtra("EXTRA_DATE_RANGE_TYPE:int", owner.navController.rangeType);
                    intent.putExtra("EXTRA_START_TIME:long", owner.navController.startTime);
                    intent.putExtra("EXTRA_END_TIME:long", owner.navController.endTime);

                    intent.putExtra("EXTRA_INOUT:int", AppPrefs.getPercentChartMode());
                    intent.putExtra("EXTRA_ORDER:int", 1);

                    intent.putExtra("EXTRA_SUM_ALL:double", owner.totalAmount);

                    // The pie chart is shared under the transition name TRANS_CHART, and the
                    // result comes back through userListLauncher.
                    ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            owner.getActivity(),
                            new Pair<View, String>(owner.pieChart, "TRANS_CHART"));

                    owner.userListLauncher.launch(intent, compat);
                }
                break;
            case 0:
                PromoteVipActivity.start(owner.requireActivity());
                break;
        }
    }
}
