/*
 * Holds a frame layout's drag bounds and margin in public fields that other code writes and reads;
 * construction just passes through to FrameLayout.
 */
package app.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view that is dragged inside its parent; maxX and maxY bound its position (set by TaskRunnable
 * kind 5 from the parent's size), margin is kept from the parent's edges.
 */
public class DraggableView extends FrameLayout {
    public int maxX;
    public int maxY;
    public int margin;

    public DraggableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
