/*
 * Relays the four BiometricPrompt outcomes to a ResultCallback. Errors and help hints both reach
 * handleError with their code and text, a rejected attempt reaches handleFail, and a match reaches
 * handleSucceed. Every event is first passed to the framework's own handler and then logged under
 * the BiometricAuthHelper tag, so log filters set for that helper also show these events.
 */
package app.auth;

import android.hardware.biometrics.BiometricPrompt;

import app.ui.legacy.ResultCallback;
import app.util.Logger;

/**
 * Forwards each BiometricPrompt event to the callback as a plain String, as FingerprintAuthCallback
 * does for FingerprintManager. A null callback leaves the events logged only.
 */
public final class BiometricPromptCallback extends BiometricPrompt.AuthenticationCallback {
    public final ResultCallback callback;

    public BiometricPromptCallback(ResultCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onAuthenticationError(final int errorCode, final CharSequence errString) {
        super.onAuthenticationError(errorCode, errString);
        Logger.error(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt:onAuthenticationError: errorCode = " + errorCode + ", errString = " + errString);
        if (callback != null) {
            // The CharSequence is turned into a String because the callback takes plain text; the
            // code is passed on unchanged.
            callback.handleError(errorCode, errString.toString());
        }
    }

    @Override
    public void onAuthenticationFailed() {
        super.onAuthenticationFailed();
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt:onAuthenticationFailed");
        if (callback != null) {
            // A single unrecognised attempt, so the callback gets neither a code nor a text.
            callback.handleFail();
        }
    }

    @Override
    public void onAuthenticationHelp(final int helpCode, final CharSequence helpString) {
        super.onAuthenticationHelp(helpCode, helpString);
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt:onAuthenticationHelp => " + helpString);
        if (callback != null) {
            // Help hints share handleError with real errors, so the callback can tell them apart
            // only by the code values it receives.
            callback.handleError(helpCode, helpString.toString());
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        super.onAuthenticationSucceeded(result);
        Logger.warn(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt:onAuthenticationSucceeded");
        if (callback != null) {
            callback.handleSucceed();
        }
    }
}
