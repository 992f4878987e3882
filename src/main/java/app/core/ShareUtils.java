/*
 * Static helpers with no shared state. share sends a file through the system chooser; the null
 * checks throw NullPointerException with fixed message formats; areEqual and concat are small
 * value helpers. The icon helpers work on a CheckableImageButton of a TextInputLayout.
 * updateIconClickable sets its focus and click flags from its listeners, applyIconTint tints a
 * mutable copy of its drawable, and refreshIconTint picks the tint colour for the layout's current
 * drawable state.
 */
package app.core;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Sharing a file with other apps, null checks with the messages the callers name, and the start
 * icon helpers of the text input layout.
 */
public abstract class ShareUtils {

    /**
     * Offers the file at uri to the apps that take its mime type; they may read it.
     */
    public static void share(View view, String mimeType, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets the receiving app open a content uri it could not otherwise access.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // With a null title, the chooser is shown even when the user has a default app for the
        // type.
        view.getContext().startActivity(Intent.createChooser(intent, null));
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // With the name view, the message reads: Parameter specified as non-null is null:
            // view.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // The expression text is placed before the fixed ending, e.g. getFoo(...) must not be
            // null.
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal; otherwise the first argument's equals decides, so argument order
        // matters for an asymmetric equals.
        return first == null ? second == null : first.equals(second);
    }

    // prefix followed by the value's text
    public static String concat(Object value, String prefix) {
        // The value comes first in the signature but last in the text: concat(5, "n=") gives n=5,
        // and a null value gives n=null.
        return prefix + value;
    }

    /**
     * The icon takes focus when it reacts to a click or a long click; only then does accessibility
     * announce it.
     */
    public static void updateIconClickable(CheckableImageButton icon, View.OnLongClickListener longClickListener) {
        boolean hasClickListener = ViewCompat.hasOnClickListeners(icon);
        boolean hasLongClickListener = longClickListener != null;
        boolean clickable = hasClickListener || hasLongClickListener;
        // With only a long-click listener, the icon is focusable and long-clickable but neither
        // clickable nor pressable.
        icon.setFocusable(clickable);
        icon.setClickable(hasClickListener);
        icon.setPressable(hasClickListener);
        icon.setLongClickable(hasLongClickListener);
        ViewCompat.setImportantForAccessibility(icon, clickable
                ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    // Tints a copy of the icon's drawable with the list and mode given (either may be null).
    public static void applyIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tintList, PorterDuff.Mode tintMode) {
        Drawable drawable = icon.getDrawable();
        if (drawable != null) {
            // mutate gives the wrapped drawable its own state, so the tint does not spread to
            // other users of the same drawable.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (tintList != null) {
                DrawableCompat.setTintList(drawable, tintList);
            }
            if (tintMode != null) {
                DrawableCompat.setTintMode(drawable, tintMode);
            }
            // The drawable is set again only when wrapping produced a new object.
            if (icon.getDrawable() != drawable) {
                icon.setImageDrawable(drawable);
            }
        }
    }

    // Sets the tint for the layout's current state (error, focus...) on the icon's drawable.
    public static void refreshIconTint(TextInputLayout layout, CheckableImageButton icon, ColorStateList tintList) {
        Drawable drawable = icon.getDrawable();
        // A tint list that is not stateful has one colour for all states, so there is nothing to
        // refresh.
        if (drawable != null && tintList != null && tintList.isStateful()) {
            // The default colour is used when none of the layout's current states match.
            int color = tintList.getColorForState(layout.getDrawableState(), tintList.getDefaultColor());
            drawable = DrawableCompat.wrap(drawable).mutate();
            DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color));
            // Unlike applyIconTint, this always sets the drawable, with a single-colour tint list
            // for the current state.
            icon.setImageDrawable(drawable);
        }
    }
}
