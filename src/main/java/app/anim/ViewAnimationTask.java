/*
 * Restores the help popup when a view highlight animation ends.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util.DialogUtils2;

/**
 * Runs after a view highlight started from a link in the help popup. Kinds 8 (help button), 9
 * (add button) and 10 (avatar) all bring the help popup, faded out for the highlight, back into
 * view.
 */
public final class ViewAnimationTask extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public ViewAnimationTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Every kind does the same thing: alpha 1 makes the popup fully opaque again, whatever the
        // highlight was on.
        DialogUtils2.setHelpAlpha(1f);
    }
}
