/*
 * A static helper that passes the lookup to Material's MaterialResources. It holds no state, and
 * being abstract it cannot be instantiated itself.
 */
package resources;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import com.google.android.material.resources.MaterialResources;

public abstract class ColorResources {

    /**
     * The color state list at index: a color resource it names is loaded (so its states are
     * kept), otherwise the attribute's own color is read.
     */
    public static ColorStateList getColorStateList(Context context, TypedArray attributes, int index) {
        return MaterialResources.getColorStateList(context, attributes, index);
    }
}
