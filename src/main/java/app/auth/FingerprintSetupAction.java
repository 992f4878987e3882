/*
 * Handles the three buttons of FingerprintSetupFragment, chosen by mode. Mode 0 opens a biometric
 * prompt through the shared BiometricAuthHelper and puts a failure to start it on the fragment's
 * message line. Mode 1 turns fingerprint use off, resets the auth interval to 5 and leaves setup.
 * Any other mode only leaves setup.
 */
package app.auth;

import com.dorrano.superledger.R;

import app.ui.legacy.ResultCallback;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.Logger;

public final class FingerprintSetupAction extends ActionTask {
    public final int mode;
    public final FingerprintSetupFragment fragment;

    public FingerprintSetupAction(FingerprintSetupFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override public final void perform() {
        FingerprintSetupFragment fragment = this.fragment;
        switch (mode) {
            case 0: {
                BiometricAuthHelper bioAuth;
                // Creates the single helper lazily under the class lock, so concurrent first calls
                // still share one instance.
                synchronized (BiometricAuthHelper.class) {
                    if (BiometricAuthHelper.instance == null) {
                        BiometricAuthHelper.instance = new BiometricAuthHelper();
                    }
                    bioAuth = BiometricAuthHelper.instance;
                }
                String title = fragment.getResources().getString(R.string.ConfirmIdentity);
                String negativeButtonText = fragment.getResources().getString(R.string.Cancel);
                BiometricAuthHelper prompt = BiometricAuthHelper.instance;
                prompt.title = title;
                prompt.description = "";
                prompt.negativeText = negativeButtonText;
                // A null return means the prompt could not be started; that case is logged and
                // reported here, while a started prompt reports through the ResultCallback passed
                // in.
                if (bioAuth.authenticate(fragment.requireActivity(), new ResultCallback(21, this)) == null) {
                    Logger.error("AuthSetupFingerprintFragment", "onViewCreated: failed to pull biometric auth up.");
                    FingerprintSetupFragment.showMessage(fragment,
                            fragment.getResources().getString(R.string.FingerprintSetupFailure));
                }
                return;
            }
            case 1:
                // Interval 5 is stored as the reset value whenever fingerprint use is turned off.
                AppPrefs.setUseFingerprint(false);
                AppPrefs.setAuthInterval(5);
                FingerprintSetupFragment.finishSetup(fragment);
                return;
            default:
                FingerprintSetupFragment.finishSetup(fragment);
                return;
        }
    }
}
