package ads;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.view.WindowManager;

/**
 * Small helpers around newer platform APIs.
 */
public abstract class CompatUtils {

    // --- Public static helpers --------------------------------------------

    /**
     * Lets the window extend into the display cutout on the short edges.
     */
    public static void enableDisplayCutout(WindowManager.LayoutParams lp) {
        // 1 is the short-edges cutout mode. The field exists only from API 28, so callers must
        // check the SDK level first.
        lp.layoutInDisplayCutoutMode = 1;
    }

    /**
     * Creates a platform {@link BiometricPrompt.Builder}.
     */
    public static BiometricPrompt.Builder createBiometricBuilder(Context ctx) {
        // BiometricPrompt.Builder also requires API 28 or later.
        return new BiometricPrompt.Builder(ctx);
    }

    public static void doNothing() {
    }
}
