/*
 * Tells whether a view currently lays out right to left, using ViewCompat.
 */
package app.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Layout-direction check for views.
 */
public final class RtlUtil {

    public static boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }
}
