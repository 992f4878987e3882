/*
 * Turns the end of a scroll into paging actions for a PagedItemListView. onScrolled records the
 * latest vertical delta. When scrolling turns idle, that delta and the RecyclerView's remaining
 * scroll room pick a branch. The top branch slides the header in and posts a PagedItemListTask in
 * mode 1 to the background executor, while the bottom branch posts a DelayedRunnable carrying this
 * listener. The dragging and settling states do nothing.
 */
package app.pagination;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.util.Logger;

public final class ItemListScrollListener extends RecyclerView.OnScrollListener {

    public final PagedItemListView listView;

    public ItemListScrollListener(PagedItemListView view) {
        this.listView = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Logger.info("PagedItemListView",
                "itemListRv:onScrollStateChanged: newState = " + newState);

        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE: {
                // scrollDeltaY holds only the last onScrolled delta. For example, a final delta of
                // 3 with canScrollVertically(-1) false takes this branch, while a final delta of
                // -3 with canScrollVertically(1) false takes the next one.
                if (listView.scrollDeltaY > 0 && !recyclerView.canScrollVertically(-1)) {
                    Logger.info("PagedItemListView", "itemListRv:onScrollStateChanged: hit the TOP");
                    // With no page query, or while the actions are shown, nothing is animated or
                    // loaded.
                    if (listView.pageQuery == null) {
                        return;
                    }

                    if (listView.isActionsVisible()) {
                        return;
                    }

                    // Locks on the list view itself. The header slides in only if it is neither
                    // already animating nor visible, so repeated idle events do not restart a
                    // slide that is already under way.
                    synchronized (listView) {
                        listView.noDataTextView.setVisibility(View.INVISIBLE);

                        if (!listView.headerAnimating && !listView.isHeaderVisible()) {
                            // The header moves from -height to 0 while the list moves from 0 to
                            // height over the same 250 ms. With a 120 px header, both end up
                            // shifted 120 px down.
                            float distance = listView.headerLayout.getHeight();

                            ObjectAnimator headerTransaction = ObjectAnimator.ofFloat(listView.headerLayout, View.TRANSLATION_Y, -distance, 0f);
                            headerTransaction.setDuration(250L);

                            ObjectAnimator itemsTranslation = ObjectAnimator.ofFloat(listView.itemListLayout, View.TRANSLATION_Y, 0f, distance);
                            itemsTranslation.setDuration(250L);

                            listView.headerAnimatorSet.playTogether(headerTransaction, itemsTranslation);
                            listView.headerAnimatorSet.start();

                            listView.headerCoinsView.start();
                        }
                    }

                    // Loading runs off the main thread even when no header animation started. Mode
                    // 1 calls loadMoreItems(true) under PagedItemListView.LOCK.
                    BackgroundExecutor.getInstance().post(
                            new PagedItemListTask(listView, 1));

                } else if (listView.scrollDeltaY < 0 && !recyclerView.canScrollVertically(1)) {
                    Logger.info("PagedItemListView", "itemListRv:onScrollStateChanged: hit the BOTTOM");
                    BackgroundExecutor.getInstance().post(new DelayedRunnable(13, this));
                }

                break;
            }

            default: { //RecyclerView.SCROLL_STATE_DRAGGING or RecyclerView.SCROLL_STATE_SETTLING
                break;
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView view, int deltaX, int deltaY) {
        super.onScrolled(view, deltaX, deltaY);
        listView.scrollDeltaY = deltaY;
    }
}
