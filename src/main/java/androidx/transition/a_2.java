/*
 * Thin static wrappers that each forward to one platform call: creating a blend-mode color filter,
 * saving styled attribute data for a ViewPager2, setting a view's transition visibility, and
 * turning off navigation-bar contrast enforcement.
 */
package androidx.transition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;

import androidx.viewpager2.widget.ViewPager2;

public abstract class a_2 {
    public static BlendModeColorFilter b(int i2, BlendMode blendMode) {
        return new BlendModeColorFilter(i2, blendMode);
    }

    /**
     * The body is empty, so calling it has no effect.
     */
    public static void c() {
    }

    /**
     * Passes 0 for both the default style attribute and the default style resource.
     */
    public static void h(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, 0, 0);
    }

    public static void d(int i2, View view) {
        view.setTransitionVisibility(i2);
    }

    public static void g(Window window) {
        window.setNavigationBarContrastEnforced(false);
    }
}
