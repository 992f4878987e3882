/*
 * Holds the sheet, its behavior and its drag helper for the posted step to read. continueSettling
 * records the state to reach and posts a frame callback only when none is pending.
 */
package bottomsheet;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import security.TaskRunnable;

/**
 * Drives a bottom sheet's settle animation one frame at a time: each frame runs TaskRunnable
 * kind 2, which steps the drag helper and, once it has settled, sets the target state.
 */
public final class BottomSheetSettler {
    public final View sheet;
    public final BottomSheetBehavior behavior;
    public final ViewDragHelper viewDragHelper;
    public int targetState;
    /** Whether a step is already posted, so at most one is queued. */
    public boolean posted;

    public BottomSheetSettler(View sheet, BottomSheetBehavior behavior, ViewDragHelper viewDragHelper) {
        this.sheet = sheet;
        this.behavior = behavior;
        this.viewDragHelper = viewDragHelper;
    }

    public void continueSettling(int state) {
        // The state is updated even when a step is already queued, so a later call changes what
        // the pending step aims for without posting another.
        targetState = state;
        if (!posted) {
            posted = true;
            ViewCompat.postOnAnimation(sheet, new TaskRunnable(2, this));
        }
    }
}
