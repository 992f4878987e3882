/*
 * Small static helpers used across the app: layout inflation, string building, linear
 * interpolation and binding a keyboard key to a view's click.
 */
package androidx.appcompat.graphics.drawable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrano.superledger.view.KeyboardView;

import app.ui.picker.KeyboardKeyListener;

/**
 * The app's small shared helpers. The code also names this class by its minified name a_2 in
 * this package.
 */
public final class CommonHelpers {

    public static View inflateLayout(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        // The parent only supplies the context; root and attachToRoot decide where the inflated
        // view goes.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    // The builder's text with separator and part appended.
    public static String appendAll(StringBuilder builder, String separator, String part) {
        builder.append(separator);
        builder.append(part);
        // The builder keeps the additions, and the whole text built so far is returned.
        return builder.toString();
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    // from + (to - from) * fraction, e.g. a Bezier control point a fraction of the way to the next.
    public static float interpolate(float to, float from, float fraction, float base) {
        // The scaled difference is added to base: to 10, from 4, fraction 0.5 and base 4 give 6 *
        // 0.5 + 4 = 7.
        return (to - from) * fraction + base;
    }

    // A keyboard key: a click on the view runs the key's action.
    public static void bindKey(KeyboardView keyboard, int key, View view) {
        view.setOnClickListener(new KeyboardKeyListener(keyboard, key));
    }

    // The text of an int id in messages.
    public static String nameOf(int value) {
        return String.valueOf(value);
    }
}
