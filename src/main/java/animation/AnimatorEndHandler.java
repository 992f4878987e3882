/*
 * Decides what happens when an animation ends, by kind: some kinds hide a view, some start the
 * same animator again to loop, and one clears a sliding flag. The looping kinds stop through a
 * state check at each end, not by cancelling.
 */
package animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.view.AnimationCoinsView;
import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Runs when an animation ends; the kind tells whose: 7 the highlight of the add-item help button
 * (the banner that pointed at it is hidden), 12 one round of the flipping coins (played again
 * until they are hidden), 13 a slide of the item filter panel (the panel may slide again; slid
 * away, it applies its filter), 14 one round of the progress mask's dots (played again while the
 * mask is shown); 11 (a stroke of the login title, which draws on by itself) and 15 (the growth
 * of the budget rings) have nothing more to do.
 */
public final class AnimatorEndHandler extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;

    public AnimatorEndHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        switch (kind) {
            case 7:
                ((AddItemActivity) target).infoBannerView.hide();
                return;
            case 12: {
                AnimationCoinsView coins = (AnimationCoinsView) target;
                // This is checked at the end of each round. Once the coins are hidden they leave
                // the layout and the loop stops; otherwise the same animator plays again.
                if (coins.hidden) {
                    coins.setVisibility(View.GONE);
                } else {
                    animator.start();
                }
                return;
            }
            case 13: {
                ItemListFilterView filterView = (ItemListFilterView) target;
                // The flag is cleared first so that a new slide can start even while the filter is
                // applied.
                filterView.sliding = false;
                // A panel that slid away on a phone applies what was changed in it.
                if (!filterView.isSlideAllowed()) {
                    ItemListFilterView.applyFilter(filterView);
                }
                return;
            }
            case 14: {
                ProgressMask mask = (ProgressMask) target;
                // The dots loop only while the mask's root is visible. Hiding it lets the current
                // round finish and then ends the loop.
                if (mask.rootLayout.getVisibility() == View.VISIBLE) {
                    animator.start();
                }
                return;
            }
            default:
                return;
        }
    }
}
