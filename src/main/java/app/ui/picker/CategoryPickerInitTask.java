/*
 * Loads the categories a CategoryPicker can offer, in two hops. Mode 0 only queues a mode-1 copy
 * of itself on the BackgroundExecutor. That copy queries the database under the picker's lock and
 * hands the result to a mode-2 CategoryPickerUpdateTask posted to the picker's root view, which
 * fills allItems and notifies the adapter. A picker whose allItems already has entries is skipped,
 * but allItems grows only after that posted update has run.
 */
package app.ui.picker;

import android.view.View;

import app.db.dao.AppDatabase;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.dorrano.superledger.view.CategoryPicker;

import java.util.ArrayList;
import java.util.List;

public final class CategoryPickerInitTask implements Runnable {

    public final int mode;
    public final CategoryPicker picker;

    public CategoryPickerInitTask(CategoryPicker picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    public final void run() {
        switch (mode) {
            case 0:
                CategoryPicker picker = this.picker;
                int count = CategoryPicker.DEFAULT_COUNT;
                BackgroundExecutor executor = BackgroundExecutor.getInstance();
                CategoryPickerInitTask task = new CategoryPickerInitTask(picker, 1);
                executor.post(task);
                break;

            default:
                picker = this.picker;
                count = CategoryPicker.DEFAULT_COUNT;

                // Java monitors are reentrant, so the inner synchronized blocks on the same picker
                // never wait on this outer one.
                synchronized (picker) {
                    boolean hasItems;

                    synchronized (picker) {
                        hasItems = picker.allItems.size() > 0;
                    }

                    if (hasItems) {
                        Logger.info("CategoryPicker", "initSelectableCategories: ignored as already initialized");
                    } else {
                        int filter;
                        List list;
                        Logger.info("CategoryPicker", "initSelectableCategories: working thread enter");
                        new ArrayList();

                        synchronized (AppPrefs.class) {
                            // The filter is stored as text with "3" as the default, and
                            // Integer.parseInt throws NumberFormatException for non-numeric text,
                            // which escapes run. A value of 1 selects getCategories, 2 selects
                            // getXcCategories, and 3 or any other number selects getAllCategories.
                            filter = Integer.parseInt(AppPrefs.prefs.getString("CATEGORY_PICKER_FILTER", "3"));
                        }
                        switch (filter) {
                            case 1:
                                list = AppDatabase.getDatabase().xcCategoryDao().getCategories();
                                break;

                            case 2:
                                list = AppDatabase.getDatabase().xcCategoryDao().getXcCategories();
                                break;

                            default:
                                list = AppDatabase.getDatabase().xcCategoryDao().getAllCategories();
                                break;
                        }

                        synchronized (picker) {
                            // The list goes to the UI thread through the root view, so the change
                            // to allItems and the adapter notification never run on this worker
                            // thread.
                            CategoryPickerUpdateTask updateTask = new CategoryPickerUpdateTask(picker, list, 2);
                            View rootView = picker.getRootView();
                            rootView.post(updateTask);
                        }

                        Logger.info("CategoryPicker", "initSelectableCategories: working thread exit");
                    }

                    break;
                }
        }
    }
}
