/*
 * One listener class handles the email login screen's clicks, with the type set at construction
 * choosing the action. The types cover closing through completeLogin(null), requesting an auth
 * code, toggling signup mode, forwarding clicks to the signup or reset checkbox, and switching the
 * form between the reset and login layouts.
 */
package app.task;

import android.os.CountDownTimer;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

import app.util.BackgroundExecutor;

public final class EmailLoginClickListener implements View.OnClickListener {

    public final int type;

    public final EmailLoginActivity activity;

    public EmailLoginClickListener(EmailLoginActivity emailLoginActivity, int i) {
        this.type = i;
        this.activity = emailLoginActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = EmailLoginActivity.DEFAULT_STATE;
                EmailLoginActivity emailLoginActivity = this.activity;
                emailLoginActivity.completeLogin(null);
                return;
            case 1:
                EmailLoginActivity emailLoginActivity2 = this.activity;
                // A request starts only for an account the activity accepts; otherwise the click
                // does nothing.
                if (emailLoginActivity2.isValidAccount(emailLoginActivity2.accountInput.getText().toString())) {
                    // The button is disabled and the timer started before AuthCodeTask is posted,
                    // so a second tap cannot send another request. The timer's onFinish re-enables
                    // the button after five minutes.
                    emailLoginActivity2.authCodeButton.setEnabled(false);
                    CountDownTimer timer = new AuthCodeCountdownTimer(emailLoginActivity2).start();
                    // The running timer is handed to the task so that a type-1 result can cancel
                    // it.
                    BackgroundExecutor.getInstance().post(new AuthCodeTask(emailLoginActivity2, timer, 0));
                    return;
                }
                return;
            case 2:
                EmailLoginActivity emailLoginActivity3 = this.activity;
                emailLoginActivity3.setSignupMode(emailLoginActivity3.signupCheckBox.isChecked());
                return;
            case 3:
                // performClick runs the checkbox's own click handling, toggling it as a direct tap
                // would.
                this.activity.signupCheckBox.performClick();
                return;
            case 4:
                EmailLoginActivity emailLoginActivity4 = this.activity;
                if (emailLoginActivity4.resetPwdCheckBox.isChecked()) {
                    emailLoginActivity4.authCodeLayout.setVisibility(0);
                    emailLoginActivity4.newPasswordLayout.setVisibility(0);
                    emailLoginActivity4.authCodeButton.setVisibility(0);
                    emailLoginActivity4.authCodeButton.setEnabled(true);
                    emailLoginActivity4.submitButton.setText(emailLoginActivity4.getResources().getString(R.string.ResetPwd));
                    // Entering reset mode unchecks signup so that the two modes are never active
                    // together.
                    if (emailLoginActivity4.signupCheckBox.isChecked()) {
                        emailLoginActivity4.signupCheckBox.setChecked(false);
                        return;
                    }
                    return;
                }
                emailLoginActivity4.authCodeLayout.setVisibility(4);
                emailLoginActivity4.newPasswordLayout.setVisibility(4);
                emailLoginActivity4.authCodeButton.setVisibility(4);
                // When reset mode is left with signup still checked, the submit label is left to
                // signup mode.
                if (emailLoginActivity4.signupCheckBox.isChecked()) {
                    return;
                }
                emailLoginActivity4.submitButton.setText(emailLoginActivity4.getResources().getString(R.string.Login));
                return;
            default:
                this.activity.resetPwdCheckBox.performClick();
                return;
        }
    }
}
