/*
 * Reports a cancelled CancellationSignal to the callback as a cancel, logging by which
 * authentication path it was issued.
 */
package app.auth;

import android.os.CancellationSignal;

import app.ui.legacy.ResultCallback;
import app.util.Logger;

public final class CancelSignalListener implements CancellationSignal.OnCancelListener {

    public final ResultCallback callback;
    // 0: BiometricPrompt, otherwise FingerprintManager
    public final int kind;

    /**
     * BiometricAuthHelper passes kind 1 for FingerprintManager, but any non-zero value takes that
     * branch.
     */
    public CancelSignalListener(final ResultCallback callback, final int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // Both branches call handleCancel; they differ only in log level and message, warn for
        // kind 0 and error otherwise.
        switch (kind) {
            case 0:
                Logger.warn(BiometricAuthHelper.class.getSimpleName(), "BiometricPrompt:CancellationSignal: Cancelled");
                if (callback != null) {
                    callback.handleCancel();
                }
                break;
            default:
                Logger.error(BiometricAuthHelper.class.getSimpleName(), "FingerprintManager:CancellationSignal:onCancel");
                if (callback != null) {
                    callback.handleCancel();
                }
                break;
        }
    }

}
