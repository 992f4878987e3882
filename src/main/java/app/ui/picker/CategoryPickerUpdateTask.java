/*
 * Applies category lists to a CategoryPicker by mode. Mode 0 stores a hidden-categories list, then
 * either filters the loaded items or, if none are loaded yet, posts CategoryPickerInitTask. Mode 1
 * replaces the displayed items wholesale. Any other mode, which CategoryPickerInitTask uses,
 * refills allItems from the database result. Each branch ends by calling notifyDataSetChanged on
 * the picker's adapter, except the one that starts loading.
 */
package app.ui.picker;

import android.view.View;

import app.util.Logger;

import com.dorrano.superledger.view.CategoryPicker;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPickerUpdateTask implements Runnable {

    public final int mode;
    public final CategoryPicker picker;
    public final List list;

    public CategoryPickerUpdateTask(CategoryPicker picker, List list, int mode) {
        this.mode = mode;
        this.picker = picker;
        this.list = list;
    }

    public final void run() {
        switch (mode) {
            case 0:
                CategoryPicker picker = this.picker;
                List list = this.list;
                int count = CategoryPicker.DEFAULT_COUNT;

                synchronized (picker) {
                    Logger.info("CategoryPicker", "refreshDisplay: enter");
                    // The list is stored, and the rest of this branch runs, only when
                    // hiddenCategories is already non-null; otherwise the task just exits.
                    if (picker.hiddenCategories != null) {
                        picker.hiddenCategories = list;
                        boolean hasItems;

                        synchronized (picker) {
                            hasItems = picker.allItems.size() > 0;
                        }

                        if (hasItems) {
                            Logger.info("CategoryPicker", "refreshDisplay: do filter");
                            picker.removeHiddenItems();
                            picker.adapter.notifyDataSetChanged();
                        } else {
                            Logger.info("CategoryPicker", "refreshDisplay: call init");

                            synchronized (picker) {
                                View rootView = picker.getRootView();
                                rootView.post(new CategoryPickerInitTask(picker, 0));
                            }
                        }

                        Logger.info("CategoryPicker", "refreshDisplay: exit");
                    }

                    break;
                }

            case 1:
                picker = this.picker;
                // The passed list itself becomes the picker's items, so later edits to that list
                // appear after the next notify.
                picker.items = this.list;
                picker.adapter.notifyDataSetChanged();
                break;

            default:
                picker = this.picker;
                list = this.list;
                ArrayList allItems = picker.allItems;
                // allItems is cleared and refilled in place, so the same list object is kept, and
                // removeHiddenItems runs before the adapter is told.
                allItems.clear();
                allItems.addAll(list);
                picker.removeHiddenItems();
                picker.adapter.notifyDataSetChanged();
                // Each run of this branch adds another observer, and each full change then
                // triggers every observer registered so far.
                picker.adapter.registerAdapterDataObserver(new CategoryPickerDataObserver(picker));
        }
    }
}
