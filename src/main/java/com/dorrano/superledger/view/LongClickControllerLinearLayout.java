/*
 * Passes a long press to a child once the finger has begun moving. On a move that arrives more
 * than 300 ms after the down, the first child under the finger gets performLongClick if it is
 * long-clickable, and this layout then takes over the rest of the gesture. onInterceptTouchEvent
 * keeps the down time and the intercepted flag between events. dispatchTouchEvent and onTouchEvent
 * only log and defer to LinearLayout.
 */
package com.dorrano.superledger.view;

import app.util.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class LongClickControllerLinearLayout extends LinearLayout {

    /**
     * Long.MAX_VALUE until the first down, so eventTime minus it is negative and the 300 ms check
     * cannot pass.
     */
    public long downTimestamp = Long.MAX_VALUE;
    public boolean intercepted = false;

    public LongClickControllerLinearLayout(Context context,@Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        Logger.info("LongClickControllerLinearLayout","dispatchTouchEvent:" +
                "ACTION_DOWN: " +
                "timestamp = " + downTimestamp + ", " +
                "downX = " + ev.getX() + ", " +
                "downY = " + ev.getY());

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:

                intercepted = false;
                // getDownTime is the gesture's first down time, on the same clock as the
                // getEventTime used below.
                downTimestamp = ev.getDownTime();

                float downX = ev.getX();
                float downY = ev.getY();

                Logger.info("LongClickControllerLinearLayout","onInterceptTouchEvent:" +
                        "ACTION_DOWN: " +
                        "timestamp = " + downTimestamp + ", " +
                        "downX = " + ev.getX() + ", " +
                        "downY = " + ev.getY());

                break;
            case MotionEvent.ACTION_MOVE:
                Logger.info("LongClickControllerLinearLayout","onInterceptTouchEvent:" +
                        "ACTION_MOVE: " +
                        "timestamp = " + downTimestamp + ", " +
                        "downX = " + ev.getX() + ", " +
                        "downY = " + ev.getY());

                // held for more than 300 ms: treat the move as a long press
                if (!intercepted && ev.getEventTime() - downTimestamp > 300L) {

                    // Example: a down at 1000 ms and a move at 1350 ms give 350 > 300, so the hit
                    // test runs; a move at 1200 ms does not. Raw coordinates are screen-based,
                    // matching getLocationOnScreen.
                    float x = ev.getRawX();
                    float y = ev.getRawY();
                    boolean flag = false;

                    for (int i = 0; i < this.getChildCount(); i++) {
                        View view = getChildAt(i);
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        int viewTop = location[1];
                        // Bounds use the measured size and include all four edges.
                        int viewBottom = viewTop + view.getMeasuredHeight();
                        int viewLeft = location[0];
                        int viewRight = viewLeft + view.getMeasuredWidth();

                        if (y >= viewTop && y <= viewBottom && x >= viewLeft && x <= viewRight) {
                            if (view.isLongClickable()) {
                                view.performLongClick();
                                flag = true;
                            }
                            // only the first child under the touch point is considered
                            break;
                        }
                    }
                    // Returning true makes the framework send the child ACTION_CANCEL and route
                    // later events of this gesture to this layout's onTouchEvent.
                    if (flag) {
                        Logger.info("LongClickControllerLinearLayout","onInterceptTouchEvent:" +
                                "ACTION_MOVE: intercepted event");
                        intercepted = true;
                        return true;
                    }
                }
                // Reached when too little time has passed or no long-clickable child was hit.
                intercepted = false;
                break;

            // ACTION_UP only logs, then falls through to default, which clears intercepted like
            // any other action.
            case MotionEvent.ACTION_UP:

                Logger.info("LongClickControllerLinearLayout","onInterceptTouchEvent:" +
                        "ACTION_UP: " +
                        "timestamp = " + downTimestamp + ", " +
                        "downX = " + ev.getX() + ", " +
                        "downY = " + ev.getY());
            default:
                intercepted = false;
        }
        // Every path except a fired long click returns false, so the children keep receiving the
        // events.
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        Logger.info("LongClickControllerLinearLayout","onTouchEvent:" +
                "x = " + event.getX() + ", " +
                "y = " + event.getY());

        return super.onTouchEvent(event);
    }


}
