/*
 * Holds the arguments of one deferred list update: target items, animation flag, start index and
 * first changed index. schedule() posts a DeferredUiTask built from them to the main looper after
 * delayMillis. Each call creates its own Handler and a new task, so two calls queue two updates.
 * The task receives this holder, not listView directly.
 */
package app.pagination;

import android.os.Handler;
import android.os.Looper;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import app.autoplay.DeferredUiTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a deferred UI update for the given items to the main thread.
 */
public final class ChartFragmentHolder {

    public final PagedItemListView listView;
    public final List items;
    public final boolean animate;
    public final int startIndex;
    public final int firstChangedIndex;
    public final long delayMillis;

    public ChartFragmentHolder(PagedItemListView view, ArrayList targetItems, boolean doAnimate,
                      int newStartIndex, int firstChanged, long delay) {
        this.items = targetItems;
        this.animate = doAnimate;
        this.startIndex = newStartIndex;
        this.firstChangedIndex = firstChanged;
        this.delayMillis = delay;
        this.listView = view;
    }

    public final void schedule() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new DeferredUiTask(
                        this, items, animate, startIndex, firstChangedIndex, 2),
                delayMillis);
    }
}
