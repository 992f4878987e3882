/*
 * Looks up values in a context's theme. resolve returns the whole TypedValue or null,
 * resolveOrThrow builds on it to return just the data or fail with a message naming the component,
 * and obtainStyledAttributes passes straight through to the context.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * Reads attributes from a context's theme.
 */
public final class ThemeAttrs
{
    /**
     * Resolves a theme attribute, following references. Returns null when the theme does not
     * set it.
     */
    public static TypedValue resolve(Context context, int attributeResId)
    {
        // A fresh TypedValue on every call, so a caller may keep the one returned.
        TypedValue typedValue = new TypedValue();
        // With resolveRefs true, an attribute that points at another attribute or resource is
        // followed to its final value instead of coming back as a reference.
        if (context.getTheme().resolveAttribute(attributeResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Resolves a theme attribute and returns its data (for a style or other reference, the
     * resource id). A theme that does not set it is an error, named after the component that
     * needs it.
     */
    public static int resolveOrThrow(Context context, int attributeResId, String errorMessageComponent)
    {
        TypedValue typedValue = resolve(context, attributeResId);
        if (typedValue == null) {
            // The resource name is looked up only on this failure path, so the normal path does
            // not pay for it.
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme.",
                    errorMessageComponent,
                    context.getResources().getResourceName(attributeResId)));
        }
        return typedValue.data;
    }

    /**
     * The view's styled attributes: from the XML set, then the default style attribute of the
     * theme, then the default style.
     */
    public static TypedArray obtainStyledAttributes(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes)
    {
        // The caller owns the returned TypedArray and must recycle it when done.
        return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes);
    }
}
