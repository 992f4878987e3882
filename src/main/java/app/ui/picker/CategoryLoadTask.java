/*
 * Runnable that loads a ledger's categories and then shows the multi-select category picker on the
 * filter view. The mode field picks the step. Mode 0 calls DataHelper.getCategories and posts a
 * copy of itself with mode 2 to the main looper. Any other mode puts the category list, the
 * selection and the require-selection flag on the picker, posts a DelayedRunnable for it, and
 * shows the picker with the filter mask.
 */
package app.ui.picker;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.MultipleCategoryPicker;

import java.util.List;

import app.db.dao.Ledger;
import app.helper.DataHelper;
import app.util.DelayedRunnable;

public final class CategoryLoadTask implements Runnable {
    public final boolean multiSelect;
    public final List defaultSelection;
    public final ItemListFilterCallback owner;
    public final Ledger category;
    public final int mode;

    /**
     * All fields are final, so each step is a new instance built from the same owner, ledger,
     * selection and flag.
     */
    public CategoryLoadTask(ItemListFilterCallback owner, Ledger category, List defaultSelection, boolean multiSelect, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.category = category;
        this.defaultSelection = defaultSelection;
        this.multiSelect = multiSelect;
    }

    @Override
    public void run() {
        final boolean multiSelect = this.multiSelect;
        final List defaultSelection = this.defaultSelection;
        final Ledger category = this.category;
        final ItemListFilterCallback owner = this.owner;
        switch (mode) {
            case 0: {
                DataHelper.getCategories(category);
                Handler handler = new Handler(Looper.getMainLooper());
                // Mode 2 falls into the default branch, so the picker is filled on the main
                // thread.
                handler.post(new CategoryLoadTask(owner, category, defaultSelection, multiSelect, 2));
                break;
            }
            case 1: {
                ItemListFilterView view = owner.view;
                MultipleCategoryPicker picker = view.categoryPicker;
                List categories = category.categories;
                picker.requireSelection = multiSelect;
                picker.items = categories;
                // The picker is given the caller's list object itself, not a copy.
                picker.selected = defaultSelection;
                Handler handler = new Handler(Looper.getMainLooper());
                // On the main looper this runnable is only queued, so it runs after the picker has
                // been made visible below.
                handler.post(new DelayedRunnable(29, picker));
                view.categoryPicker.setVisibility(View.VISIBLE);
                view.showFilterMask(true);
                break;
            }
            default: {
                ItemListFilterView view = owner.view;
                MultipleCategoryPicker picker = view.categoryPicker;
                List categories = category.categories;
                picker.requireSelection = multiSelect;
                picker.items = categories;
                picker.selected = defaultSelection;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new DelayedRunnable(29, picker));
                view.categoryPicker.setVisibility(View.VISIBLE);
                view.showFilterMask(true);
                break;
            }
        }
    }
}
