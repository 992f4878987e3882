package ads;

import android.view.View;

import com.dorrano.superledger.ad.SplashActivity;

/**
 * System UI visibility listener for the splash screen; on every change it
 * asks the activity to hide the system UI again.
 */
public final class SplashUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    // --- Fields ------------------------------------------------------------

    public final int           mode;
    public final SplashActivity activity;

    // --- Constructor -------------------------------------------------------

    /**
     * @param modeFlag discriminator between the two registrations; both
     *                 modes behave the same.
     */
    public SplashUiVisibilityListener(SplashActivity activity, int modeFlag) {
        mode = modeFlag;
        this.activity = activity;
    }

    // --- OnSystemUiVisibilityChangeListener impl --------------------------

    @Override
    public final void onSystemUiVisibilityChange(int rawVisibility) {
        SplashActivity host = activity;
        int discriminator = mode;
        // Both branches call hideSystemUi whatever the mode or rawVisibility. Any visibility
        // change, including the bars reappearing, hides them again.
        switch (discriminator) {
            case 0: {
                host.hideSystemUi();
                return;
            }
            default: {
                host.hideSystemUi();
            }
        }
    }
}
