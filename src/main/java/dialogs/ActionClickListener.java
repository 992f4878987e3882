/*
 * Each click runs the branch chosen by the action type given at construction, and no branch
 * changes any state. The information dialog attaches type 0 to its mask view.
 */
package dialogs;

import android.view.View;

import app.pagination.AppSettings;

import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;

public final class ActionClickListener implements View.OnClickListener {

    public final int actionType;

    public ActionClickListener(int actionType) {
        this.actionType = actionType;
    }

    @Override
    public void onClick(View view) {
        // Each action only reads a static field of its screen's class.
        switch (this.actionType) {
            case 0: {
                int state = InformationBottomDialog.DEFAULT_STATE;
                return;
            }
            case 1: {
                int value = AppSettings.DEFAULT_VALUE;
                return;
            }
            // Any type other than 0 or 1, negative values included, runs this branch.
            default: {
                int mode = SyncDataActivity.DEFAULT_MODE;
                return;
            }
        }
    }
}
