/*
 * Handles clicks on the two method rows of AuthSetupFragment. Mode 0 moves the shared view model's
 * currentScreen to the fingerprint screen, and any other mode moves it to the PIN screen. Either
 * move happens only if checkAuthPrerequisites passes; when it fails, the screen stays and that
 * check has already put its reason on the banner.
 */
package app.auth;

import android.view.View;

public final class AuthMethodClickListener implements View.OnClickListener {
    public final int mode;
    public final AuthSetupFragment fragment;

    public AuthMethodClickListener(AuthSetupFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        AuthSetupFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                if (fragment.checkAuthPrerequisites()) {
                    fragment.viewModel.currentScreen.setValue("Fragment_AUTH_FINGERPRINT");
                }
                return;
            default:
                if (fragment.checkAuthPrerequisites()) {
                    fragment.viewModel.currentScreen.setValue("Fragment_AUTH_PINCODE");
                }
                return;
        }
    }
}
