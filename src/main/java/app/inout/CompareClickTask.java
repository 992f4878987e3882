/*
 * Click action for InOutCompareFragment. With kind 0 it opens CompareActivity for the fragment's
 * ledger and current date range; with any other kind it starts PromoteVipActivity. The fragment's
 * ledger, navController, chart and userListLauncher are read at click time, so they reflect
 * whatever the fragment holds then.
 */
package app.inout;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.chart.CompareActivity;

import app.util.ActionTask;
import app.util.Logger;

public final class CompareClickTask extends ActionTask {

    // 0 opens the compare screen, any other value the VIP promotion
    public final int kind;
    public final InOutCompareFragment fragment;

    public CompareClickTask(InOutCompareFragment fragment, int kind) {
        super();
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void perform() {

        switch (kind) {

            case 0:
                // The intent needs the ledger id, so a missing ledger is only logged and nothing
                // opens.
                if (fragment.ledger == null) {
                    Logger.error("InOutCompareFragment",
                            "openMoreActivity: ledger should NOT be null");
                } else {

                    Intent intent = new Intent(
                            fragment.requireActivity(),
                            CompareActivity.class);
                    intent.putExtra(
                            "EXTRA_QUERY_TYPE:int", 1);
                    // The query value is a one-element array holding this ledger's id, paired with
                    // query type 1.
                    long[] ledgerArray = new long[1];
                    ledgerArray[0] = fragment.ledger.ledgerId;
                    intent.putExtra(
                            "EXTRA_QUERY_VALUE:long[]",
                            ledgerArray);

                    // Range type and bounds are copied from navController as they stand at click
                    // time, so the opened screen starts on the range this fragment shows.
                    intent.putExtra(
                            "EXTRA_DATE_RANGE_TYPE:int",
                            fragment.navController.rangeType);
                    intent.putExtra(
                            "EXTRA_START_TIME:long",
                            fragment.navController.startTime);
                    intent.putExtra(
                            "EXTRA_END_TIME:long",
                            fragment.navController.endTime);


                    intent.putExtra(
                            "EXTRA_INOUT:int",
                            2);

                    intent.putExtra(
                            "EXTRA_ORDER:int",
                            1);

                    ActivityOptionsCompat compat;
                    // Shares the fragment's chart view under the name TRANS_CHART for the scene
                    // transition; the started activity has to use that same transition name for
                    // the animation to connect.
                    compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            fragment.getActivity(),
                            new Pair<View, String>(fragment.chart, "TRANS_CHART"));

                    // Launched through the fragment's userListLauncher with the transition
                    // options, so any result comes back to that launcher.
                    fragment.userListLauncher.launch(
                            intent, compat);
                }

                break;

            default:
                PromoteVipActivity.start(
                        fragment.requireActivity());

                break;
        }
    }
}
