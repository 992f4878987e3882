/*
 * One static pass-through: a() forwards the context and style resource to CalendarItemStyle.create
 * and returns the result typed as Object.
 */
package com.google.android.material.datepicker;

import android.content.Context;

/**
 * Gives the app's calendar style (app.db.dao.VipCardDao2) the item styles of the material date
 * picker, whose factory is visible only in this package.
 */
public final class c_2 {

    /** The day or year item style read from the given style resource. */
    public static Object a(Context context, int styleResId) {
        return CalendarItemStyle.create(context, styleResId);
    }
}
