/*
 * A text view that shows square drawables at its start and end, both sized from one dp value in
 * XML and tinted together by setDrawableColor.
 */
package com.dorrano.superledger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.StyleableAttrs;

import app.core.AppUtils;

public class DrawableTextView extends AppCompatTextView {
    public Drawable startDrawable;
    public Drawable endDrawable;
    public int drawableSize = 8;

    @SuppressWarnings("unused") //necessary for inflating from xml
    public DrawableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.DRAWABLE_TEXT_VIEW);
            // Attribute indices: 2 holds the start drawable, 0 the end drawable and 1 the size,
            // which keeps its default of 8 when absent.
            startDrawable = styledAttrs.getDrawable(2);
            endDrawable = styledAttrs.getDrawable(0);
            drawableSize = styledAttrs.getInt(1, drawableSize);
            styledAttrs.recycle();
        }
        // Converts dp to pixels; e.g. the default 8 at a display density of 2 gives 16-pixel
        // squares. Bounds are set first because setCompoundDrawables uses them as given.
        int sizeInPixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, drawableSize, getContext().getResources().getDisplayMetrics());
        if(startDrawable != null) startDrawable.setBounds(0, 0, sizeInPixel, sizeInPixel);
        if(endDrawable != null) endDrawable.setBounds(0, 0, sizeInPixel, sizeInPixel);
        this.setCompoundDrawables(startDrawable, null, endDrawable, null);
    }

    public void setDrawableColor(int color) {
        AppUtils.tintDrawable(startDrawable, color);
        AppUtils.tintDrawable(endDrawable, color);
    }

    /**
     * A null Editable is ignored. Otherwise the call resolves to the String overload of setText
     * rather than back to this method, since a String is not an Editable.
     */
    public void setText(@Nullable Editable text) {
        if(text != null)
            this.setText(text.toString());
    }
}
