/*
 * Routes API results for the signup, reset and login requests by type. Success for signup (0) or
 * reset (1) shows a message on the UI thread and leaves that mode. Login success (any other type)
 * and every error are posted as a LoginResponseTask to the background executor: type 0 for login
 * data and type 1 for errors.
 */
package app.task;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

import org.json.JSONObject;

import app.net.ApiCallback;
import app.util.BackgroundExecutor;

public final class AuthResponseCallback implements ApiCallback {

    public final int type;

    public final EmailLoginActivity activity;

    public AuthResponseCallback(EmailLoginActivity emailLoginActivity, int i) {
        this.type = i;
        this.activity = emailLoginActivity;
    }

    @Override
    public final void onResponse(JSONObject jSONObject) {
        int i = EmailLoginActivity.DEFAULT_STATE;
        switch (this.type) {
            case 0:
                this.activity.runOnUiThread(new ShowMessageTask(this.activity, this.activity.getResources().getString(R.string.SignupSuccNeedAuthenticate), 0));
                this.activity.setSignupMode(false);
                return;
            case 1:
                this.activity.runOnUiThread(new ShowMessageTask(this.activity, this.activity.getResources().getString(R.string.ResetPwdSucc), 0));
                this.activity.setResetPwdMode(false);
                return;
            default:
                BackgroundExecutor.getInstance().post(new LoginResponseTask(this.activity, jSONObject, 0));
                return;
        }
    }

    @Override
    public final void onError(JSONObject jSONObject) {
        int i = EmailLoginActivity.DEFAULT_STATE;
        // Errors from all three request kinds go to the same Rc-to-message mapping, whatever this
        // callback's type.
        BackgroundExecutor.getInstance().post(new LoginResponseTask(this.activity, jSONObject, 1));
    }
}
