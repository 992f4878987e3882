/*
 * Passes a stored message to EmailLoginActivity.showMessage, so background code can show text by
 * posting this to the UI thread.
 */
package app.task;

import com.dorrano.superledger.ui.login.EmailLoginActivity;

public final class ShowMessageTask implements Runnable {

    public final EmailLoginActivity activity;

    public final String message;

    public ShowMessageTask(EmailLoginActivity emailLoginActivity, String str, int i) {
        this.activity = emailLoginActivity;
        this.message = str;
    }

    @Override
    public final void run() {
        String message = this.message;
        EmailLoginActivity.showMessage(this.activity, message);
    }
}
