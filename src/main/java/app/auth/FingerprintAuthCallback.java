/*
 * Forwards FingerprintManager authentication events to a ResultCallback, logging each one first,
 * and does nothing more when the callback is null.
 */
package app.auth;

import android.hardware.fingerprint.FingerprintManager;

import app.ui.legacy.ResultCallback;
import app.util.Logger;

public final class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {

    public final ResultCallback callback;

    public FingerprintAuthCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        Logger.error(BiometricAuthHelper.class.getSimpleName(), "FingerprintManager:onAuthenticationError: errorCode = " + errorCode + ", errString = " + errString);
        if (callback != null) {
            // Error codes and their text go to handleError as a plain String.
            callback.handleError(errorCode, errString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "FingerprintManager:onAuthenticationFailed");
        if (callback != null) {
            // Reports a finger that was read but not recognised; no code or text is passed, only
            // handleFail.
            callback.handleFail();
        }
    }

    @Override
    public void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "FingerprintManager:onAuthenticationHelp => " + helpString);
        if (callback != null) {
            // Help hints are routed through handleError as well, so the callback receives the help
            // code in the place of an error code.
            callback.handleError(helpCode, helpString.toString());
        }
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "FingerprintManager:onAuthenticationSucceeded => " + result.toString());
        if (callback != null) {
            // The AuthenticationResult is only logged; the callback learns of success with no
            // result data.
            callback.handleSucceed();
        }
    }
}
