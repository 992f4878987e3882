/*
 * Work posted for the PIN entry screen, chosen by index: index 0 clears the message text, and any
 * other index checks the entered PIN and either closes the screen or reports a wrong code.
 */
package app.auth;

import android.content.res.Resources;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.common.authentication.PinCodeAuthActivity;

import app.util.AppPrefs;

public final class PinCodeRunnable implements Runnable {

    public final int index;
    public final PinCodeAuthActivity activity;

    public PinCodeRunnable(final PinCodeAuthActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (index) {
            case 0:
                activity.messageView.setText("");
                break;
            default:
                // On a match the screen always closes, but when AppPrefs says the free period is
                // over, the upgrade screen is started first and PIN use is turned off.
                if (activity.inputPin.equals(activity.pinCode)) {
                    if (!AppPrefs.isWithinFreePeriod()) {
                        PromoteVipActivity.start(activity);
                        AppPrefs.setUsePinCode(false);
                    }
                    activity.finish();
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    final Resources res = activity.getResources();
                    // On a mismatch the wrong-PIN message is shown and updateDots(0) resets the
                    // entry for another try.
                    activity.showMessage(res.getString(R.string.PinCodeWrong), 2500L, 4);
                    activity.updateDots(0);
                }
                break;
        }
    }
}
