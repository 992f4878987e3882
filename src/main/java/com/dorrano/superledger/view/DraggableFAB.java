/*
 * Makes a floating action button that the user can drag inside its parent, while a short tap still
 * counts as a click. On down, onTouch records where the finger started and the button's offset
 * from it. On move, it places the button at finger plus offset, kept within the parent's size
 * minus the margins. On up, travel under 5 pixels on both axes is treated as a click.
 */
package com.dorrano.superledger.view;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class DraggableFAB extends FloatingActionButton implements View.OnTouchListener {
        public float offsetX, offsetY, downRawX, downRawY;

    public DraggableFAB(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnTouchListener(this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Stops the parent from intercepting the rest of the gesture, so scrolling containers do
        // not steal the drag.
        view.getParent().requestDisallowInterceptTouchEvent(true);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            downRawX = event.getRawX();
            downRawY = event.getRawY();
            offsetX = view.getX() - downRawX;
            offsetY = view.getY() - downRawY;
            return true;
        } else if (action == MotionEvent.ACTION_MOVE) {
            int fabLeftX = view.getWidth();
            int fabRightX = view.getHeight();

            View parentView = (View) view.getParent();
            int parentLeftX = parentView.getWidth();
            int parentRightX = parentView.getHeight();

            float newX = event.getRawX() + offsetX;
            newX = Math.max(param.leftMargin, newX);
            // Clamps newX between the left margin and the parent width minus the button width and
            // right margin; e.g. a width of 1080, a button of 150 and a margin of 30 cap it at
            // 900.
            newX = Math.min(parentLeftX - fabLeftX - param.rightMargin, newX);

            float newY = event.getRawY() + offsetY;
            newY = Math.max(param.topMargin, newY);
            newY = Math.min(parentRightX - fabRightX - param.bottomMargin, newY);

            view.animate().x(newX).y(newY).setDuration(0).start();
            return true;
        } else if (action == MotionEvent.ACTION_UP) {
            float upRawX = event.getRawX();
            float upRawY = event.getRawY();

            float upDX = upRawX - downRawX;
            float upDY = upRawY - downRawY;

            if (Math.abs(upDX) < 5 && Math.abs(upDY) < 5)
                return performClick();
            return true;
        }
        // Any other action goes to the normal touch handling.
        return super.onTouchEvent(event);
    }
}
