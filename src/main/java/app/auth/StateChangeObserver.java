/*
 * Reacts to observed state in a way chosen by kind, casting target to the type that kind needs; a
 * mismatched target throws ClassCastException. Kind 0 passes the state as a screen name to
 * AuthSetupActivity.showFragment. Kind 1 posts work built from the chart fragment's paged list
 * view and query state to BackgroundExecutor. Any other kind takes the state as a Ledger and
 * refreshes a MainFragmentBase with it.
 */
package app.auth;

import app.db.dao.Ledger;

import androidx.lifecycle.Observer;

import com.dorrano.superledger.common.authentication.AuthSetupActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import app.chart.viewmodel.ChartFragment;
import app.chart.viewmodel.ChartQueryState;
import app.inout.MainFragmentBase;

import app.util.BackgroundExecutor;
import app.util.Logger;

public final class StateChangeObserver implements Observer {
    public final int kind;
    public final Object target;

    public StateChangeObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public final void onChanged(Object state) {
        switch (kind) {
            case 0:
                ((AuthSetupActivity) target).showFragment((String) state);
                return;
            case 1: {
                ChartFragment fragment = (ChartFragment) target;
                PagedItemListView listView = fragment.pagedListView;
                ChartQueryState queryState = fragment.queryState;
                // The post happens while holding the list view's lock.
                synchronized (listView) {
                    BackgroundExecutor.getInstance().post(
                            new androidx.core.content.res.a_2(22, listView, queryState));
                }
                return;
            }
            default: {
                Ledger ledger = (Ledger) state;
                MainFragmentBase fragment = (MainFragmentBase) target;
                // A fragment with no activity is not attached, so the change is only logged. A
                // null ledger is ignored, which keeps the fragment's previous one.
                if (fragment.getActivity() != null) {
                    if (ledger != null) {
                        fragment.ledger = ledger;
                        fragment.refreshContent();
                    }
                } else {
                    Logger.error("MainFragment",
                            "onChanged: THIS SHOULD NOT BE INVOKED AS BOTH FRAGMENT AND OBSERVER HAD BEEN REMOVED. fragment = "
                            + fragment + ", observer = " + this);
                }
                return;
            }
        }
    }
}
