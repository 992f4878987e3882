/*
 * Supplies defaults that each screen may override: the hooks return false, true or null unless a
 * subclass changes them. handleOrientationChanged only logs here, and any orientation listener a
 * screen started is shut down in onDestroy.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

import app.sync.PullStatusListener;
import app.util.Logger;

/**
 * Base of the app's screens. MyApp reads these flags while tracking activities: a splash screen
 * (the lock screens) never triggers the app lock itself.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public static final int DEFAULT_INT = 0;

    // A screen in simple mode may keep its keyboard from expanding (see allowsExpand).
    public boolean simpleMode = false;

    // Screens that draw under the status bar override this.
    public boolean isEdgeToEdge() {
        return false;
    }

    public boolean isSplashScreen() {
        return false;
    }

    public boolean allowsExpand() {
        return true;
    }

    // Started by a screen that follows the device's turning (AddItemActivity); stopped on destroy.
    public OrientationListener orientationListener;

    // Screens whose lists a data refresh may change answer true.
    public boolean isRefreshEnabled() {
        return false;
    }

    // The listener a screen gives for the status of a data pull or push; none by default.
    public PullStatusListener getPullStatusListener() {
        return null;
    }

    /**
     * Called by the orientation listener when the device turns to the other orientation, before
     * Android recreates the screen: screens drop their dialogs and animations here.
     */
    public void handleOrientationChanged() {
        Logger.info("BaseActivity", "handleOrientationChanged: " + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is null on screens that never started a listener. Disabling it stops the
        // orientation events, so a destroyed screen is no longer told when the device turns.
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }
}
