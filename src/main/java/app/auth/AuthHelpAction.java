/*
 * Runs one of two actions against the given AuthHelpActivity, chosen by the mode fixed at
 * construction. Mode 0 starts authentication. Any other mode calls MyApp.exitApp, finishes the
 * activity and plays a fade transition.
 */
package app.auth;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.ui.MyApp;

import app.util.ActionTask;

public final class AuthHelpAction extends ActionTask {
    public final int mode;
    public final AuthHelpActivity activity;

    public AuthHelpAction(AuthHelpActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override public final void perform() {
        final AuthHelpActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.startAuthentication();
                return;
            default:
                MyApp.exitApp();
                activity.finish();
                // This is set right after finish, so the closing activity fades instead of using
                // the default window animation.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
        }
    }
}
