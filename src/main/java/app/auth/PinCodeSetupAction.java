/*
 * Handles the PIN setup buttons of PinCodeSetupFragment, chosen by mode. Mode 0 requires every
 * digit to be filled. It then enables PIN use and stores the PIN and the fragment's interval;
 * otherwise it shows an invalid-PIN message and schedules a runnable five seconds later. Mode 1
 * clears the digit fields, turns PIN use off, clears the stored PIN and resets the interval to 5.
 * Other modes only leave setup.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;

import com.dorrano.superledger.R;

import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.DelayedRunnable;

public final class PinCodeSetupAction extends ActionTask {
    public final int mode;
    public final PinCodeSetupFragment fragment;

    public PinCodeSetupAction(PinCodeSetupFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override public final void perform() {
        PinCodeSetupFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                if (fragment.pinDigits.isComplete()) {
                    AppPrefs.setUsePinCode(true);
                    AppPrefs.setPinCode(fragment.pinDigits.getInput());
                    AppPrefs.setAuthInterval(fragment.interval);
                    PinCodeSetupFragment.finishSetup(fragment);

                } else {
                    String message = fragment.getResources().getString(R.string.InvalidPwd);
                    // Cancels the previous message's pending runnable, so only the newest one
                    // stays scheduled.
                    if (PinCodeSetupFragment.authHelper != null) {
                        PinCodeSetupFragment.mainHandler.removeCallbacks(PinCodeSetupFragment.authHelper);
                        PinCodeSetupFragment.authHelper = null;
                    }
                    fragment.messageTextView.setText(message);
                    if (!TextUtils.isEmpty(message)) { // keep the message for a while
                        PinCodeSetupFragment.authHelper = new DelayedRunnable(3, fragment);
                        new Handler(Looper.getMainLooper()).postDelayed(PinCodeSetupFragment.authHelper, 5 * 1000);
                    }
                }
                return;
            case 1:
                for (EditText editText : fragment.pinDigits.digitViews) {
                    editText.setText("");
                }
                AppPrefs.setUsePinCode(false);
                AppPrefs.setPinCode("");
                AppPrefs.setAuthInterval(5);
                PinCodeSetupFragment.finishSetup(fragment);
                return;
            default:
                // Going back with no stored PIN turns the flag off, so leaving this way does not
                // keep PIN use on without a PIN.
                if (TextUtils.isEmpty(AppPrefs.getPinCode()))
                    AppPrefs.setUsePinCode(false);
                PinCodeSetupFragment.finishSetup(fragment);
                return;
        }
    }
}
