/*
 * Requests an email auth code and reacts to the server's answer, with type choosing the step. Type
 * 0 is posted to the background executor by the click listener. It builds the getAuthCode query
 * from the account input and the reset checkbox, calls the API, and passes each outcome to the UI
 * thread, either as another AuthCodeTask of type 1 or as a LoginToastTask. The default branch,
 * used with type 1, runs on the UI thread. It leaves signup mode and cancels the countdown that
 * the caller started and handed in.
 */
package app.task;

import android.os.CountDownTimer;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.ApiClient;
import app.util.Logger;
import app.util.Prompter;
import java.util.Locale;

public final class AuthCodeTask implements Runnable {

    public final int type;

    public final EmailLoginActivity activity;

    public final CountDownTimer timer;

    public AuthCodeTask(EmailLoginActivity emailLoginActivity, CountDownTimer countDownTimer, int i) {
        this.type = i;
        this.activity = emailLoginActivity;
        this.timer = countDownTimer;
    }

    @Override
    public final void run() {
        int i2 = this.type;
        EmailLoginActivity emailLoginActivity = this.activity;
        CountDownTimer countDown = this.timer;
        switch (i2) {
            case 0:
                int i = EmailLoginActivity.DEFAULT_STATE;
                emailLoginActivity.getClass();
                try {
                    // The action is 0 when resetting a password and 1 otherwise, while the type
                    // parameter is always 0.
                    int requestType = emailLoginActivity.resetPwdCheckBox.isChecked() ? 0 : 1;
                    Object[] objArr = new Object[3];
                    // The account is URL-encoded so that characters such as @ or & in it cannot
                    // break the query string.
                    objArr[0] = URLEncoder.encode(emailLoginActivity.accountInput.getText().toString(), "utf-8");
                    objArr[1] = Integer.valueOf(0);
                    objArr[2] = Integer.valueOf(requestType);
                    JSONObject json = ApiClient.get(String.format(Locale.US, "/accountOff/getAuthCode?uid=%s&type=%d&action=%d", objArr));
                    if (json != null) {
                        // Rc 1 leads to the type-1 branch below, Rc 12 to the too-fast toast and
                        // any other nonzero Rc to the try-later toast. Rc 0 only prompts for a new
                        // password in reset mode.
                        if (json.getInt("Rc") == 1) {
                            emailLoginActivity.runOnUiThread(new AuthCodeTask(emailLoginActivity, countDown, 1));
                            return;
                        } else if (json.getInt("Rc") == 12) {
                            emailLoginActivity.runOnUiThread(new LoginToastTask(emailLoginActivity, 1));
                            return;
                        } else if (json.getInt("Rc") != 0) {
                            emailLoginActivity.runOnUiThread(new LoginToastTask(emailLoginActivity, 2));
                            return;
                        } else if (emailLoginActivity.resetPwdCheckBox.isChecked()) {
                            emailLoginActivity.runOnUiThread(new LoginToastTask(emailLoginActivity, 3));
                            return;
                        } else {
                            return;
                        }
                    }
                    // A null response falls through to the try-later toast of LoginToastTask type
                    // 0.
                    emailLoginActivity.runOnUiThread(new LoginToastTask(emailLoginActivity, 0));
                    return;
                } catch (Exception e) {
                    Logger.exception("EmailLoginActivity", "sendAuthCode() failed with exception.", e);
                    emailLoginActivity.runOnUiThread(new LoginToastTask(emailLoginActivity, 4));
                    return;
                }
            default:
                Prompter.show(emailLoginActivity.binding.root, emailLoginActivity.getResources().getString(R.string.NoNeedSignup), 10000L);
                emailLoginActivity.signupCheckBox.setChecked(false);
                emailLoginActivity.setSignupMode(false);
                // The timer is cancelled before the label is set, so no later tick can overwrite
                // the restored request text.
                countDown.cancel();
                emailLoginActivity.authCodeButton.setText(R.string.GetAuthCode);
                return;
        }
    }
}
