/*
 * Dispatches the clicks of the point-tasks screen by mode. Mode 0 finishes the activity with a
 * fade. Mode 1 hides the login prompt and opens LoginActivity. Mode 2, or any other value, opens
 * RedeemPointsActivity.
 */
package app.settings.ui;

import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import app.util.ActionTask;

public final class PointTasksClickAction extends ActionTask {

    public final int taskType;
    public final PointTasksActivity activity;

    public PointTasksClickAction(final PointTasksActivity act, final int tt) {
        taskType = tt;
        activity = act;
    }

    @Override
    public final void perform() {
        switch(taskType) {
        case 0: {
            // User clicked on the back button
            final PointTasksActivity a = activity;
            a.finish();
            // Called right after finish so the fade pair replaces the default exit animation for
            // this close.
            a.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        break;

        case 1: {
            // Dismiss the login prompt and open the login screen
            final PointTasksActivity a = activity;
            // The prompt is hidden before login starts, so it is no longer showing when the user
            // comes back to this screen.
            a.loginPrompt.hide();
            a.startActivity(
                    new Intent(a, LoginActivity.class)
            );
        }
        break;

        case 2:
        default: {
            // Open the redeem points screen
            final PointTasksActivity a = activity;
            a.startActivity(
                    new Intent(a, RedeemPointsActivity.class)
            );
        }
        break;
        }
    }
}
