/*
 * Tracks whether a PagedItemListView header or footer animation is running. Mode 0 drives the
 * header and any other mode drives the footer. On start, the listener sets headerAnimating or
 * footerAnimating, the flag the scroll listener checks before it starts a header slide. On end, it
 * clears the flag. If the header has ended up hidden, it stops and hides the header coins view; if
 * the footer is not visible, it starts the footer coins view.
 */
package app.pagination;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.view.AnimationCoinsView;

public final class ItemListAnimatorListener extends AnimatorListenerAdapter {

    public final int mode;
    public final PagedItemListView listView;


    public ItemListAnimatorListener(PagedItemListView view, int modeRef) {
        this.mode = modeRef;
        this.listView = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationStart(animation);
                listView.headerAnimating = Boolean.TRUE;
                break;
            }

            default: {
                super.onAnimationStart(animation);
                listView.footerAnimating = Boolean.TRUE;
                break;
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (mode) {
            case 0: {
                super.onAnimationEnd(animation);
                listView.headerAnimating = Boolean.FALSE;

                // Runs only when the header is no longer visible: it marks the coins view hidden,
                // cancels its animator set and makes it INVISIBLE.
                if (!listView.isHeaderVisible()) {
                    AnimationCoinsView coinsView = listView.headerCoinsView;
                    coinsView.hidden = true;
                    coinsView.animatorSet.cancel();
                    coinsView.setVisibility(View.INVISIBLE);
                }

                break;
            }

            default: {
                super.onAnimationEnd(animation);
                listView.footerAnimating = Boolean.FALSE;

                if (!listView.isFooterVisible()) {
                    listView.footerCoinsView.start();
                }

                break;
            }
        }
    }
}
