/*
 * A Runnable that does one of several list jobs, chosen by mode. Mode 0 is posted to the
 * background executor: it deletes every flagged item from the database and records each deletion.
 * It then posts a UiUpdateTask for the removed items when there are any, followed by this class in
 * mode 5 to hide the actions. Mode 1 loads more items under PagedItemListView.LOCK. Modes 2 to 4
 * change view visibility and list contents, so they have to run on the main thread.
 */
package app.pagination;

import app.autoplay.UiUpdateTask;
import app.db.dao.AppDatabase2;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import java.util.ArrayList;

public final class PagedItemListTask implements Runnable {

    public final int mode;
    public final PagedItemListView listView;

    public PagedItemListTask(PagedItemListView view, int modeRef) {
        this.mode = modeRef;
        this.listView = view;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                ArrayList<LedgerItem> bkGItems = new ArrayList<>();
                // MIN_VALUE means no deletion seen yet. With flags at positions 2 and 5,
                // firstDeleteIdx becomes 2 and bkGItems holds both items in list order.
                int firstDeleteIdx = Integer.MIN_VALUE;
                for (int i = 0; i < listView.items.size(); i++) {
                    LedgerItem item = (LedgerItem) listView.items.get(i);
                    if (item.flagged) {
                        AppDatabase2.database.itemDao().deleteItem(item);
                        DataHelper.addDeletion2(item, false);
                        bkGItems.add(item);

                        if (firstDeleteIdx == Integer.MIN_VALUE) {
                            firstDeleteIdx = i;
                        }
                    }
                }

                if (bkGItems.size() > 0) {
                    new Handler(Looper.getMainLooper()).post(
                            new UiUpdateTask(listView, bkGItems, firstDeleteIdx, 4));
                }
                // Posted even when nothing was flagged, so the actions are hidden in every case.
                // The main looper runs it after the UiUpdateTask whenever one was posted.
                new Handler(Looper.getMainLooper()).post(
                        new PagedItemListTask(listView, 5));
                break;
            }

            case 1: {
                synchronized (PagedItemListView.LOCK) {
                    listView.loadMoreItems(true);
                }
                break;
            }

            case 2: {
                listView.noDataTextView.setVisibility(View.GONE);
                break;
            }

            // Hides the mask, empties the list and shows the no-data text, then toggles the footer
            // before the header.
            case 3: {
                listView.maskView.setVisibility(View.GONE);

                listView.items.clear();
                listView.adapter.notifyDataSetChanged();

                listView.noDataTextView.setVisibility(View.VISIBLE);

                listView.toggleFooter();
                listView.toggleHeader();
                break;
            }

            // Like mode 3, but it keeps the items and makes the no-data text INVISIBLE rather than
            // visible.
            case 4: {
                listView.maskView.setVisibility(View.GONE);

                listView.noDataTextView.setVisibility(View.INVISIBLE);
                listView.toggleFooter();
                listView.toggleHeader();
                break;
            }

            default: {
                listView.setActionsVisible(false);
                break;
            }
        }
    }
}
