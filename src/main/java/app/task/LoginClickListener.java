/*
 * Handles clicks on the login screen. Type 0 closes the screen with a fade. Before closing, it
 * starts MainActivity if the launch action is ACTION_GO_MAIN, no uid is stored and this is not a
 * fresh install. Any other type clicks the invitation checkbox.
 */
package app.task;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import app.util.AppPrefs;

public final class LoginClickListener implements View.OnClickListener {

    public final int type;

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity loginActivity, int i) {
        this.type = i;
        this.activity = loginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                LoginActivity loginActivity = this.activity;
                if (loginActivity.launchAction.equals("ACTION_GO_MAIN") && TextUtils.isEmpty(AppPrefs.getUid()) && !AppPrefs.isFreshInstall()) {
                    Intent intent = new Intent(loginActivity, MainActivity.class);
                    intent.setFlags(268468224);
                    loginActivity.startActivity(intent);
                }
                // finish runs on every type-0 click, and the overridePendingTransition call after
                // it sets the fade used for this exit.
                loginActivity.finish();
                loginActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            default:
                this.activity.haveInvitationCheckBox.performClick();
                return;
        }
    }
}
