/*
 * A TextView subclass that keeps its own SpannableStringBuilder in the public field text.
 * appendImage adds a fixed placeholder run to it and covers exactly those characters with an
 * ImageSpan, so the drawable, scaled to the given width and height, is drawn in place of the
 * placeholder.
 */
package com.dorrano.superledger.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import app.res.StyleableAttrs;

public class RichTextView extends AppCompatTextView {
    public final SpannableStringBuilder text = new SpannableStringBuilder();
    public RichTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.RICH_TEXT);
            ta.recycle();
        }
    }

    public final void appendImage(int iconResId, int width, int height) {
        // Recording the length before and after the append gives the exact range of the
        // placeholder, so the span covers those characters and nothing else.
        int start = text.length();
        text.append("PLACEHOLDER"); // 占位符
        int end = text.length();
        // 自定义图标
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconResId);
        // ImageSpan takes its size from the drawable's bounds, so the bounds must be set here or
        // the icon has no usable size.
        drawable.setBounds(0, 0, width, height); // 设置图标大小
        ImageSpan icon = new ImageSpan(drawable);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge outside the image
        // span.
        text.setSpan(icon, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
