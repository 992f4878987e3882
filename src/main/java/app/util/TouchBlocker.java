/*
 * A touch listener that consumes every event reaching the view it is set on.
 */
package app.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the masks laid over a screen (dialog backgrounds, progress and demo masks): every touch
 * on the mask is consumed, so nothing under it reacts. kind says which mask it is.
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int kind;

    public TouchBlocker(int kind) {
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning true marks each event as handled, so the mask's own onTouchEvent never runs
        // and no click listener on the mask fires either.
        return true;
    }
}
