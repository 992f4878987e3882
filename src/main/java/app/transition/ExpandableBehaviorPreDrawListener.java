/*
 * Defers a state sync for an ExpandableBehavior until just before the next draw. The listener
 * unregisters itself on its first pre-draw callback. If the behavior is still in the captured
 * state, it replays the anchor sheet's expanded state onto the child without animation.
 */
package app.transition;

import sheet.SheetFragment;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import anchor.AnchorView;

/**
 * 接口 {@link ViewTreeObserver.OnPreDrawListener}
 * 的实现类，用于在绘制之前执行更新，
 * 确保 {@link ExpandableBehavior} 可以根据锚点的展开状态，响应其自身状态
 */
public final class ExpandableBehaviorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final ExpandableBehavior behavior;
    public final View childView;
    public final int expandedState;
    public final AnchorView anchorView;

    public ExpandableBehaviorPreDrawListener(
            ExpandableBehavior behavior, View child, int expandedState, AnchorView dependency) {
        this.behavior = behavior; // ExpandableBehavior
        this.childView = child;
        this.expandedState = expandedState;
        this.anchorView = dependency; // AnchorView
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes this a one-shot callback; if it stayed registered, it would
        // run again before every frame.
        childView.getViewTreeObserver().removeOnPreDrawListener(this);

        // Only resync when the behavior's current state equals the one captured at registration.
        // The anchor must be both a View and a SheetFragment at runtime, or the casts throw.
        if (behavior.currentState == expandedState) {
            behavior.onExpandedStateChange(
                    (View) anchorView,
                    childView,
                    ((SheetFragment) anchorView).behaviorState.expandedState,
                    false);
        }

        // Returning false cancels the current drawing pass.
        return false;
    }
}
