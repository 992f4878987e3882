/*
 * Reads the elevation overlay settings from the context's theme, and the screen density, once at
 * construction into final fields. Callers can then use the values without resolving the theme
 * again.
 */
package elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.dorrano.superledger.R;

import app.core.PrefStore;
import app.theme.ThemeAttrs;

public final class ElevationOverlayConfig {

    /**
     * Rounds to 5.
     */
    public static final int ELEVATION_OVERLAY_MAXOPACITY = (int) Math.round(5.1000000000000005);

    public final boolean shouldApplyOverlayIgnoringAlpha;

    public final int elevationOverlayColor;
    public final int elevationOverlayAccentColor;
    public final int colorSurface;
    public final float displayDensity;

    public ElevationOverlayConfig(Context context) {

        TypedValue elevationOverlayEnabled = ThemeAttrs.resolve(context, R.attr.elevationOverlayEnabled);
        // True only when the attribute resolves, is a boolean, and is set to true. A missing
        // attribute or any other type gives false.
        boolean shouldApplyOverlayIgnoringAlpha =
            (elevationOverlayEnabled != null
                && elevationOverlayEnabled.type == TypedValue.TYPE_INT_BOOLEAN
                && elevationOverlayEnabled.data != 0)
            ;

        int elevationOverlayColor = PrefStore.resolveIntAttr(context, (R.attr.elevationOverlayColor), Color.TRANSPARENT);
        int elevationOverlayAccentColor = PrefStore.resolveIntAttr(context, (R.attr.elevationOverlayAccentColor), Color.TRANSPARENT);
        int colorSurface = PrefStore.resolveIntAttr(context, (R.attr.colorSurface), Color.TRANSPARENT);
        // Pixels per density-independent pixel, so an elevation of 4dp is 8 pixels on a screen
        // whose density is 2.0.
        float displayDensity = context.getResources().getDisplayMetrics().density;

        this.shouldApplyOverlayIgnoringAlpha = shouldApplyOverlayIgnoringAlpha;
        this.elevationOverlayColor = elevationOverlayColor;
        this.elevationOverlayAccentColor = elevationOverlayAccentColor;
        this.colorSurface = colorSurface;
        this.displayDensity = displayDensity;
    }
}
