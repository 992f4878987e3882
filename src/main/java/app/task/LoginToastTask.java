/*
 * Shows one of the auth-code outcome prompts on the activity's root view for 10000 ms, with type
 * selecting the text. Type 1 warns about requesting codes too fast, type 3 asks for a new
 * password, and types 0, 2 and any other value show the try-later text. Callers post it with
 * runOnUiThread.
 */
package app.task;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.EmailLoginActivity;

import app.util.Prompter;

public final class LoginToastTask implements Runnable {

    public final int type;

    public final EmailLoginActivity activity;

    public LoginToastTask(EmailLoginActivity emailLoginActivity, int i) {
        this.type = i;
        this.activity = emailLoginActivity;
    }

    @Override
    public final void run() {
        // Types 0, 2 and the default show the same string. AuthCodeTask uses them for a null
        // response, an unexpected Rc and an exception (type 4) respectively.
        switch (this.type) {
            case 0:
                EmailLoginActivity emailLoginActivity = this.activity;
                Prompter.show(emailLoginActivity.binding.root, emailLoginActivity.getResources().getString(R.string.TryLater), 10000L);
                return;
            case 1:
                EmailLoginActivity emailLoginActivity2 = this.activity;
                Prompter.show(emailLoginActivity2.binding.root, emailLoginActivity2.getResources().getString(R.string.ReqAuthCodeTooFast), 10000L);
                return;
            case 2:
                EmailLoginActivity emailLoginActivity3 = this.activity;
                Prompter.show(emailLoginActivity3.binding.root, emailLoginActivity3.getResources().getString(R.string.TryLater), 10000L);
                return;
            case 3:
                EmailLoginActivity emailLoginActivity4 = this.activity;
                Prompter.show(emailLoginActivity4.binding.root, emailLoginActivity4.getResources().getString(R.string.InputNewPwd), 10000L);
                return;
            default:
                EmailLoginActivity emailLoginActivity5 = this.activity;
                Prompter.show(emailLoginActivity5.binding.root, emailLoginActivity5.getResources().getString(R.string.TryLater), 10000L);
                return;
        }
    }
}
