/*
 * Sends one of three account requests for the email login screen, chosen from the flags captured
 * at construction: signup when signup is set, password reset when resetPwd is set, and a plain
 * login otherwise. Each path URL-encodes its inputs and formats a relative API path. It then pairs
 * that path with an AuthResponseCallback whose type (0 signup, 1 reset, 2 login) tells the
 * callback how to react, and posts both to the shared BackgroundExecutor. Signup takes precedence
 * when both flags are true.
 */
package app.task;

import com.dorrano.superledger.ui.login.EmailLoginActivity;

import java.net.URLEncoder;

import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.MarketHelper;

public final class AuthRequestTask implements Runnable {

    public final EmailLoginActivity activity;

    public final boolean signup;

    public final String account;

    public final String password;

    public final String authCode;

    public final boolean resetPwd;

    /**
     * z is the signup flag and z2 the reset flag. str, str2 and str3 are the account, the password
     * and the auth code, and only signup and reset use the code.
     */
    public AuthRequestTask(EmailLoginActivity emailLoginActivity, boolean z, String str, String str2, String str3, boolean z2) {
        this.activity = emailLoginActivity;
        this.signup = z;
        this.account = str;
        this.password = str2;
        this.authCode = str3;
        this.resetPwd = z2;
    }

    @Override
    public final void run() {
        int i = EmailLoginActivity.DEFAULT_STATE;
        EmailLoginActivity emailLoginActivity = this.activity;
        emailLoginActivity.getClass();
        boolean z = this.signup;
        String str = this.account;
        String str2 = this.password;
        String str3 = this.authCode;
        if (z) {
            try {
                String encoded = URLEncoder.encode(str, "UTF-8");
                String encoded2 = URLEncoder.encode(str2, "UTF-8");
                String encoded3 = URLEncoder.encode(str3, "UTF-8");
                // In signup, the name parameter is always sent empty and the channel parameter is
                // always sent as app.
                String encoded4 = URLEncoder.encode("", "UTF-8");
                String encoded5 = URLEncoder.encode("app", "UTF-8");
                // The invitation code comes from saved preferences and the store channel from
                // MarketHelper. Both are encoded the same way as the user's input before entering
                // the query.
                String encoded6 = URLEncoder.encode(AppPrefs.getInvitationCode(), "UTF-8");
                String encoded7 = URLEncoder.encode(MarketHelper.getInstance(emailLoginActivity.getApplicationContext()).getChannel2(), "UTF-8");
                Object[] objArr = new Object[7];
                objArr[0] = encoded;
                objArr[1] = encoded2;
                objArr[2] = encoded3;
                objArr[3] = encoded4;
                objArr[4] = encoded5;
                objArr[5] = encoded6;
                objArr[6] = encoded7;
                // The positional specifiers %1$s to %7$s tie each encoded value to its parameter
                // in objArr order.
                String snapshot = String.format("/accountOff/signup?uid=%1$s&pwd=%2$s&authCode=%3$s&name=%4$s&channel=%5$s&invitationCode=%6$s&appStore=%7$s", objArr);
                AuthResponseCallback callform = new AuthResponseCallback(emailLoginActivity, 0);
                // The request itself runs later on the executor, and this method returns as soon
                // as it is posted.
                BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(7, callform, snapshot));
            } catch (Exception e) {
                // An encoding failure is only logged, so no request is sent and the user sees no
                // message.
                Logger.exception("EmailLoginActivity", "handleSignup: e = ", e);
            }
        } else if (this.resetPwd) {
            try {
                String encoded8 = URLEncoder.encode(str, "UTF-8");
                String encoded9 = URLEncoder.encode(str2, "UTF-8");
                String encoded10 = URLEncoder.encode(str3, "UTF-8");
                Object[] objArr2 = new Object[3];
                objArr2[0] = encoded8;
                objArr2[1] = encoded9;
                objArr2[2] = encoded10;
                String snapshot2 = String.format("/accountOff/resetPwd?uid=%s&pwd=%s&authCode=%s", objArr2);
                AuthResponseCallback callform2 = new AuthResponseCallback(emailLoginActivity, 1);
                BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(7, callform2, snapshot2));
            } catch (Exception e2) {
                Logger.exception("EmailLoginActivity", "handleResetPwd: e = ", e2);
            }
        } else {
            try {
                String encoded11 = URLEncoder.encode(str, "UTF-8");
                String encoded12 = URLEncoder.encode(str2, "UTF-8");
                Object[] objArr3 = new Object[2];
                objArr3[0] = encoded11;
                objArr3[1] = encoded12;
                String snapshot3 = String.format("/accountOff/login?uid=%s&pwd=%s", objArr3);
                AuthResponseCallback callform3 = new AuthResponseCallback(emailLoginActivity, 2);
                BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(7, callform3, snapshot3));
            } catch (Exception e3) {
                Logger.error("EmailLoginActivity", "handleLogin: e = " + e3);
            }
        }
    }
}
