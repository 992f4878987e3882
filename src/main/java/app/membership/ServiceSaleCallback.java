/*
 * Receives results of the sale screen's payment tasks and login checks and acts on the activity.
 * postResult may be called off the main thread because it hands a ViewTaskRunnable to
 * runOnUiThread, choosing its kind from the mode: 2 for mode 1 and 3 for any other. A failed login
 * check opens the user profile screen with a fade.
 */
package app.membership;

import android.content.Intent;

import app.task.ViewTaskRunnable;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import app.util.ToggleListener;

public final class ServiceSaleCallback implements ToggleListener {
    public final int mode;
    public final ServiceSaleActivity activity;

    public ServiceSaleCallback(final ServiceSaleActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public void postResult(final String message, final boolean success) {
        Runnable runnable;
        switch (mode) {
            // The runnable is given this callback itself along with the success flag and message.
            case 1 -> runnable = new ViewTaskRunnable(this, success, message, 2);
            default -> runnable = new ViewTaskRunnable(this, success, message, 3);
        }
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onLoginChecked(boolean loggedIn) {
        if (!loggedIn) {
            activity.startActivity(new Intent(activity, UserProfileActivity.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }
}
