/*
 * Replaces a LedgerListAdapter's items with the given list and notifies the adapter; mode 0 and
 * every other mode do exactly the same. addAll copies the elements, so later changes to the passed
 * list stay unseen until the next update. A null list makes addAll throw after the old items have
 * already been cleared.
 */
package app.ui.picker;

import java.util.ArrayList;
import java.util.List;

public final class LedgerListUpdateTask implements Runnable {

    public final int mode;
    public final LedgerListAdapter adapter;
    public final List list;

    public LedgerListUpdateTask(LedgerListAdapter adapter, List list, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.list = list;
    }

    public final void run() {
        int mode = this.mode;
        List list = this.list;
        LedgerListAdapter adapter = this.adapter;

        ArrayList items;
        switch (mode) {
            case 0:
                items = adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                break;

            default:
                items = adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
        }
    }
}
