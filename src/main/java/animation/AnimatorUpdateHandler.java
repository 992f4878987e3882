/*
 * Passes each animated frame value to a ring view and redraws it.
 */
package animation;

import android.animation.ValueAnimator;

import com.dorrano.superledger.view.graphics.TripleRings;

/**
 * Takes each frame of a value animation to its view; kind 5 is the budget rings, which draw their
 * arcs at the animated fraction.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Every kind is treated as the rings, and the animator must give Float values or the cast
        // fails.
        TripleRings rings = (TripleRings) target;
        rings.animFraction = (Float) animator.getAnimatedValue();
        rings.invalidate();
    }
}
