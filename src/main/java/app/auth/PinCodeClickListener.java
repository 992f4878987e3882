/*
 * Handles taps on the PIN keypad, with each listener bound to one key index. Indexes 0 and 4 to 11
 * and above enter digits, index 1 resets the dots, index 2 shows a help message, and index 3 opens
 * the help screen.
 */
package app.auth;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.common.authentication.PinCodeAuthActivity;

import app.util.AppPrefs;

public final class PinCodeClickListener implements View.OnClickListener {

    public final int index;
    public final PinCodeAuthActivity activity;

    public PinCodeClickListener(final PinCodeAuthActivity activity, final int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final int index = this.index;
        final PinCodeAuthActivity activity = this.activity;
        // Digits map as index 0 to digit 0, then index minus 3 from 4 to 11, for example 7 gives
        // appendDigit(4); index 12, and any other unlisted value including negatives, falls to
        // default and enters 9.
        switch (index) {
            case 0:
                activity.appendDigit(0);
                break;
            case 1:
                activity.updateDots(0);
                break;
            case 2:
                final Resources res = activity.getResources();
                final String message;
                // The help text depends on whether fingerprint authentication is enabled in
                // AppPrefs.
                if (AppPrefs.isFingerprintEnabled()) {
                    message = res.getString(R.string.UseOtherAuthHelp);
                } else {
                    message = res.getString(R.string.PinCodeFailureHelp);
                }
                activity.showMessage(message, 8000L,
                        5);
                break;
            case 3:
                // The dots are reset before leaving, then the help activity is started and this
                // one finished; overridePendingTransition follows finish so the fade applies to
                // that exit.
                activity.updateDots(0);
                activity.startActivity(new Intent(activity, AuthHelpActivity.class));
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case 4:
                activity.appendDigit(1);
                break;
            case 5:
                activity.appendDigit(2);
                break;
            case 6:
                activity.appendDigit(3);
                break;
            case 7:
                activity.appendDigit(4);
                break;
            case 8:
                activity.appendDigit(5);
                break;
            case 9:
                activity.appendDigit(6);
                break;
            case 10:
                activity.appendDigit(7);
                break;
            case 11:
                activity.appendDigit(8);
                break;
            default:
                activity.appendDigit(9);
                break;
        }

    }

}
