/*
 * Counts down five minutes (300000 ms total, a tick every 1000 ms) on the activity's auth-code
 * button. When it finishes, it re-enables the button and restores the button's request label.
 */
package app.task;

import android.os.CountDownTimer;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

public final class AuthCodeCountdownTimer extends CountDownTimer {

    public final EmailLoginActivity activity;

    public AuthCodeCountdownTimer(EmailLoginActivity emailLoginActivity) {
        super(300000L, 1000L);
        this.activity = emailLoginActivity;
    }

    @Override
    public final void onFinish() {
        EmailLoginActivity emailLoginActivity = this.activity;
        emailLoginActivity.authCodeButton.setEnabled(true);
        emailLoginActivity.authCodeButton.setText(R.string.GetAuthCode);
    }

    @Override
    public final void onTick(long j) {
        try {
            // With 125000 ms left, i is 125, so 2 minutes and 5 seconds fill the format. If any
            // step throws, that tick is skipped and the label keeps its previous text.
            int i = (int) (j / 1000);
            int i2 = i % 60;
            int i3 = i / 60;
            EmailLoginActivity emailLoginActivity = this.activity;
            emailLoginActivity.authCodeButton.setText(String.format(emailLoginActivity.getResources().getString(R.string.NMinMSec), Integer.valueOf(i3), Integer.valueOf(i2)));
        } catch (Exception unused) {
        }
    }
}
