/*
 * Click handler for the list's action buttons. Mode 0 posts the flagged-item deletion task
 * (PagedItemListTask mode 0) to the background executor. Any other mode hides the actions, clears
 * every item's flag and notifies the adapter for each row it changed.
 */
package app.pagination;

import app.db.dao.LedgerItem;
import app.util.BackgroundExecutor;

import android.view.View;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

public final class PageButtonClickListener implements View.OnClickListener {

    public final int mode;
    public final PagedItemListView listView;

    public PageButtonClickListener(PagedItemListView view, int mode) {
        this.mode = mode;
        this.listView = view;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                BackgroundExecutor.getInstance().post(
                        new PagedItemListTask(listView, 0));
                break;
            }

            default: {
                listView.setActionsVisible(false);

                // Only rows whose flag actually flips are notified, so unflagged rows are not
                // rebound.
                for (int i = 0; i < listView.items.size(); i++) {
                    LedgerItem item = (LedgerItem) listView.items.get(i);
                    if (item.flagged) {
                        item.flagged = false;
                        listView.adapter.notifyItemChanged(i);
                    }
                }
                break;
            }
        }
    }
}
