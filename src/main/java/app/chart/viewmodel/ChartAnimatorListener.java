/*
 * Runs a follow-up step when an animation ends, chosen by the kind number given at construction
 * and acting on the owning chart activity's help views. Kind 0 does nothing extra, kind 1 sets the
 * help alpha back to full, kind 2 hides the help overlay, and any other kind hides the overlay,
 * clicks the filter toggle and posts a RestartTask to the main looper one second later.
 */
package app.chart.viewmodel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.util.DialogUtils2;
import app.util.RestartTask;

public final class ChartAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Kind that adds nothing to the adapter's default end handling.
     */
    public static final int defaultKind = 0;
    private final int kind;
    private final ChartBaseActivity activity;

    public ChartAnimatorListener(ChartBaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        ChartBaseActivity activity = this.activity;
        switch (kind) {
            case 0:
                super.onAnimationEnd(animator);
                break;
            case 1:
                super.onAnimationEnd(animator);
                DialogUtils2.setHelpAlpha(1.0f);
                break;
            case 2:
                super.onAnimationEnd(animator);
                activity.helpLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                super.onAnimationEnd(animator);
                activity.helpLayout.setVisibility(View.INVISIBLE);
                activity.filterToggle.performClick();
                new Handler(Looper.getMainLooper()).postDelayed(new RestartTask(6), 1000L);
                break;
        }
    }
}
