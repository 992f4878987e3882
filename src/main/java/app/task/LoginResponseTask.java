/*
 * Processes login results on the background executor, with type choosing between success data (0)
 * and error data (any other value). On success with Rc 0, it signs on through AppPrefs with the
 * Data object and passes the result to completeLogin. For errors, it maps Rc to a string resource
 * and shows that string through a ShowMessageTask on the UI thread.
 */
package app.task;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

import org.json.JSONObject;

import app.util.AppPrefs;
import app.util.Logger;

public final class LoginResponseTask implements Runnable {

    public final int type;

    public final EmailLoginActivity activity;

    public final JSONObject response;

    public LoginResponseTask(EmailLoginActivity emailLoginActivity, JSONObject jSONObject, int i) {
        this.type = i;
        this.activity = emailLoginActivity;
        this.response = jSONObject;
    }

    @Override
    public final void run() {
        int i = EmailLoginActivity.DEFAULT_STATE;
        int i2 = this.type;
        JSONObject data = this.response;
        EmailLoginActivity emailLoginActivity = this.activity;
        switch (i2) {
            case 0:
                emailLoginActivity.getClass();
                try {
                    // Only Rc 0 counts as success. Any other Rc on this path is ignored without a
                    // message, and a missing Rc or Data key is only logged.
                    if (data.getInt("Rc") == 0) {
                        emailLoginActivity.completeLogin(AppPrefs.signOn(data.getJSONObject("Data")));
                    }
                    return;
                } catch (Exception e) {
                    Logger.exception("EmailLoginActivity", "handleLoginResponse: e = " + e, e);
                    return;
                }
            default:
                emailLoginActivity.getClass();
                String tooLong = null;
                try {
                    // A null error body yields the try-later message, and so does any Rc not
                    // listed below.
                    if (data != null) {
                        // Rc 1 maps to user existed, 4 to email not registered, 5 to invalid auth
                        // code, 10 to invalid user or password, 15 to invitation code used and 16
                        // to invalid invitation code.
                        int i3 = data.getInt("Rc");
                        if (i3 != 1) {
                            if (i3 != 4) {
                                if (i3 != 5) {
                                    if (i3 != 10) {
                                        if (i3 != 15) {
                                            if (i3 != 16) {
                                                tooLong = emailLoginActivity.getResources().getString(R.string.TryLater);
                                            } else {
                                                tooLong = emailLoginActivity.getResources().getString(R.string.InvalidInvitationCode);
                                            }
                                        } else {
                                            tooLong = emailLoginActivity.getResources().getString(R.string.InvitationCodeUsed);
                                        }
                                    } else {
                                        tooLong = emailLoginActivity.getResources().getString(R.string.UserOrPwdInvalid);
                                    }
                                } else {
                                    tooLong = emailLoginActivity.getResources().getString(R.string.InvalidAuthCode);
                                }
                            } else {
                                tooLong = emailLoginActivity.getResources().getString(R.string.EmailNotRegistered);
                            }
                        } else {
                            tooLong = emailLoginActivity.getResources().getString(R.string.UserExisted);
                        }
                    } else {
                        tooLong = emailLoginActivity.getResources().getString(R.string.TryLater);
                    }
                    // The message is shown only when the lookup produced a string.
                    if (tooLong == null) {
                        return;
                    }
                } catch (Exception e2) {
                    Logger.exception("EmailLoginActivity", "handleError: e = " + e2, e2);
                    String tooLong2 = emailLoginActivity.getResources().getString(R.string.TryLater);
                    if (tooLong2 != null) {
                        emailLoginActivity.runOnUiThread(new ShowMessageTask(emailLoginActivity, tooLong2, 1));
                        return;
                    }
                    return;
                }
                // runOnUiThread is needed because this task runs on the background executor, not
                // the UI thread.
                emailLoginActivity.runOnUiThread(new ShowMessageTask(emailLoginActivity, tooLong, 0));
                return;
        }
    }
}
