package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorrano.superledger.R;

import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.DelayedRunnable;

/**
 * Click action for the PIN code screen: mode 0 saves the PIN, 1 turns PIN off, anything else goes
 * back.
 */
public final class PinCodeSetupAction extends ActionTask {
    public final int mode;
    public final SyncNotifier fragment;

    public PinCodeSetupAction(SyncNotifier fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override public final void onAction() {
        SyncNotifier fragment = this.fragment;
        switch (mode) {
            case 0:
                // An invalid PIN saves nothing and only shows a message for 5 seconds.
                if (fragment.pinCodeView.isValid()) {
                    AppPrefs.setPinCodeEnabled(true);
                    AppPrefs.setPinCode(fragment.pinCodeView.getInput());
                    // The interval is stored along with the PIN, so it must be chosen before
                    // saving.
                    AppPrefs.setAuthInterval(fragment.selectedInterval);
                    SyncNotifier.finishSetup(fragment);

                } else {
                    String message = fragment.getResources().getString(R.string.InvalidPwd);
                    if (SyncNotifier.clearMessageRunnable != null) {
                        SyncNotifier.handler.removeCallbacks(SyncNotifier.clearMessageRunnable);
                        SyncNotifier.clearMessageRunnable = null;
                    }
                    fragment.messageTextView.setText(message);
                    if (!TextUtils.isEmpty(message)) { // keep the message for a while
                        SyncNotifier.clearMessageRunnable = new DelayedRunnable(3, fragment);
                        // Posted on a new main-looper handler, not the shared one, so a later
                        // removeCallbacks on the shared handler may not cancel this task.
                        new Handler(Looper.getMainLooper()).postDelayed(SyncNotifier.clearMessageRunnable, 5 * 1000);
                    }
                }
                return;
            case 1:
                // The input boxes are emptied so the old PIN does not stay on screen.
                for (EditText editText : fragment.pinCodeView.editTexts) {
                    editText.setText("");
                }
                AppPrefs.setPinCodeEnabled(false);
                AppPrefs.setPinCode("");
                // Turning PIN off puts the interval back to its default of 5 minutes.
                AppPrefs.setAuthInterval(5);
                SyncNotifier.finishSetup(fragment);
                return;
            default:
                // Going back without a stored PIN makes sure PIN protection is not left switched
                // on with nothing to check against.
                if (TextUtils.isEmpty(AppPrefs.getPinCode()))
                    AppPrefs.setPinCodeEnabled(false);
                SyncNotifier.finishSetup(fragment);
                return;
        }
    }
}
