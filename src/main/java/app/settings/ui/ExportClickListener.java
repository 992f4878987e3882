/*
 * Handles the export screen's click actions, choosing the behavior from the mode given at
 * construction. Mode 0 closes the history or the screen through the activity, and mode 1 opens the
 * user list as a ledger picker. Any other mode starts a CSV export. It checks the free period
 * first, then resets the progress views on the calling thread and hands the work to the background
 * executor as ExportResultCallback mode 0.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

public final class ExportClickListener extends ActionTask {
    /**
     * Selects the branch in perform(); every value other than 0 and 1 starts an export.
     */
    public final int mode;
    public final ExportDataActivity activity;

       public ExportClickListener(ExportDataActivity activity, int mode) {
            super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        int mode = this.mode;
        ExportDataActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultCode = ExportDataActivity.DEFAULT_CODE;
                activity.hideHistoryOrFinish();
                return;
            case 1:
                Intent intent = new Intent(activity, UserListActivity.class);
                intent.setAction("ACTION_PICK_LEDGER");
                intent.putExtra("EXTRA_MESSAGE:string", activity.getResources().getString(R.string.ChooseLedgerToExport));
                // The picker is started through the activity's own launcher, so the chosen result
                // goes back to the activity.
                activity.exportLauncher.launch(intent);
                return;
            default:
                int defaultCode2 = ExportDataActivity.DEFAULT_CODE;
                activity.getClass();
                // Outside the free period no export starts, and the promotion screen opens
                // instead.
                if (!AppPrefs.isWithinFreePeriod()) {
                    PromoteVipActivity.start(activity);
                    return;
                }
                activity.maskView.setVisibility(View.VISIBLE);
                activity.progressIndicator.setProgress(0);
                activity.progressTextView.setText("0%");
                BackgroundExecutor.getInstance().post(new app.settings.ui.ExportResultCallback(activity, 0));
                return;
        }
    }
}
