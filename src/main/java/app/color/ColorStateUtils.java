/*
 * Static helpers for state-dependent colors: state-set constants, a test for an enabled state
 * combined with an interaction state, an alpha doubler, and a null guard for color lists that
 * warns on older platforms. The methods share no state, and ensureDefaultColor looks up
 * ENABLED_PRESSED_STATE from the constants above.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public abstract class ColorStateUtils {
    public static final String TAG = ColorStateUtils.class.getSimpleName();

    public static final int[] PRESSED_STATE = {android.R.attr.state_pressed};
    public static final int[] PRESSED_SELECTED_STATE = {android.R.attr.state_selected, android.R.attr.state_pressed};
    public static final int[] SELECTED_STATE = {android.R.attr.state_selected};
    public static final int[] ENABLED_PRESSED_STATE = {android.R.attr.state_enabled, android.R.attr.state_pressed};

    /**
     * Returns true only when the set holds state_enabled and at least one of focused, pressed or
     * hovered, in any order; an empty array yields false.
     */
    public static boolean isInteractiveState(int[] stateSet) {
        boolean hasEnabledState = false;
        boolean hasInteractionState = false;
        for (int state : stateSet) {
            if (state == android.R.attr.state_enabled) hasEnabledState = true;
            else if (state == android.R.attr.state_focused ||
                    state == android.R.attr.state_pressed ||
                    state == android.R.attr.state_hovered) {
                hasInteractionState = true;
            }
        }
        return hasEnabledState && hasInteractionState;
    }

    /**
     * Doubles the alpha of the color picked for the state and caps it at 255: alpha 96 becomes
     * 192, and alpha 200 becomes 255. A null list gives transparent, whose alpha stays 0.
     */
    public static int boostAlpha(ColorStateList base, int[] state) {
        int color = base != null ? base.getColorForState(state, base.getDefaultColor()) : Color.TRANSPARENT;
        return ColorUtils.setAlphaComponent(color, Math.min(Color.alpha(color) * 2, 255));
    }

    public static ColorStateList ensureDefaultColor(ColorStateList colors) {
        if (colors == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        // On API 27 and lower, a transparent default paired with a visible enabled-pressed color
        // only logs a warning, and the list comes back unchanged either way.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
                && Color.alpha(colors.getDefaultColor()) == 0
                && Color.alpha(colors.getColorForState(ENABLED_PRESSED_STATE, Color.TRANSPARENT)) != 0) {
            Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
        }
        return colors;
    }
}
