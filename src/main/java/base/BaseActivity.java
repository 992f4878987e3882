package base;

import androidx.appcompat.app.AppCompatActivity;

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
}
