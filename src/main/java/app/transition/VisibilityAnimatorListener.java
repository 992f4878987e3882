/*
 * Toggles a view's visibility around an animation. A showing view becomes VISIBLE at the start so
 * the animation is seen, and a hiding view becomes INVISIBLE only at the end so it stays on screen
 * while it animates.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class VisibilityAnimatorListener extends AnimatorListenerAdapter {

    public final boolean visible;
    public final View target;

    public VisibilityAnimatorListener(boolean visible, View target) {
        this.visible = visible;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (visible) {
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!visible) {
            // INVISIBLE rather than GONE keeps the view's layout space.
            target.setVisibility(View.INVISIBLE);
        }
    }
}
