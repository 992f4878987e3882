/*
 * Chains the animator sets of an AnimationCoinsFlyView. When the animation this listens to ends,
 * mode 0 starts startSet, mode 1 starts firstSet and any other mode starts secondSet. Nothing
 * starts while the view's flying flag is set, so setting that flag stops the chain at the next
 * end.
 */
package app.ui.picker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class CoinsFlyAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final com.dorrano.superledger.view.AnimationCoinsFlyView view;

    public CoinsFlyAnimatorListener(com.dorrano.superledger.view.AnimationCoinsFlyView view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    public final void onAnimationEnd(Animator animator) {
        switch (mode) {
            case 0:
                super.onAnimationEnd(animator);
                if (!view.flying) {
                    view.startSet.start();
                }
                break;

            case 1:
                super.onAnimationEnd(animator);
                if (!view.flying) {
                    view.firstSet.start();
                }
                break;

            default:
                super.onAnimationEnd(animator);
                if (!view.flying) {
                    view.secondSet.start();
                }
                break;
        }
    }
}
