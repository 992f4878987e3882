/*
 * Reports a tap on the BiometricPrompt negative button to the callback as a cancel.
 */
package app.auth;

import android.content.DialogInterface;

import app.ui.legacy.ResultCallback;
import app.util.Logger;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    public final ResultCallback callback;

    public CancelClickListener(final ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt: Cancel button clicked");
        // A null callback is allowed; the tap is then only logged.
        if (callback != null) {
            callback.handleCancel();
        }
    }
}
