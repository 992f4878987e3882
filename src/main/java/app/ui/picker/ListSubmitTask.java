/*
 * Runnable that hands a list of items to the recycler view's user adapter through updateItems.
 */
package app.ui.picker;

import com.dorrano.superledger.view.JumboRecyclerView;

import java.util.List;

public final class ListSubmitTask implements Runnable {
    public final List items;
    public final JumboRecyclerView recyclerView;
    public final int mode;

    public ListSubmitTask(JumboRecyclerView recyclerView, List items, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.items = items;
    }

    @Override
    public void run() {
        // Both branches call updateItems the same way, so the mode value does not change the
        // result.
        switch (mode) {
            case 0: {
                recyclerView.userAdapter.updateItems(items);
                break;
            }
            default: {
                recyclerView.userAdapter.updateItems(items);
                break;
            }
        }
    }
}
