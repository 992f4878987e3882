/*
 * Handles two actions of the points-redemption screen by kind code. Kind 0 closes it with a fade.
 * Any other kind hides the info banner and opens the login screen.
 */
package app.settings.ui;

import android.content.Intent;

import app.util.ActionTask;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

public final class RedeemPointsAction extends ActionTask {
    public final int kind;
    public final RedeemPointsActivity activity;

    public RedeemPointsAction(RedeemPointsActivity redeemPointsActivity, int i) {
        this.kind = i;
        this.activity = redeemPointsActivity;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            default:
                // The banner is hidden before login opens, so it is not still showing when the
                // user comes back to this screen.
                this.activity.infoBanner.hide();
                this.activity.startActivity(new Intent(this.activity, LoginActivity.class));
                return;
        }
    }
}
