/*
 * Receives picker results for the item list filter. In mode 2 a selection goes to a DataLoadTask
 * on the background executor. Other modes store it in the filter state only when something
 * changed, then close the mask and redraw the chart.
 */
package app.ui.picker;

import com.dorrano.superledger.view.ItemListFilterView;

import java.util.List;

import app.autoplay.DataLoadTask;
import app.db.dao.Category;
import app.util.BackgroundExecutor;

public final class ItemListFilterCallback implements EditorActionListener {
    public final ItemListFilterView view;
    public final int mode;

    public ItemListFilterCallback(ItemListFilterView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void clearSelection() {
        // Marks the filter as changed and empties the title, so the next applySelection stores its
        // categories.
        view.stateChanged = true;
        view.filterState.title = "";
    }

    @Override
    public void onEnterPressed() {
    }

    public void applySelection(long ledgerKey, List categories) {
        switch (mode) {
            default: {
                //判断选中的分类是否改变 避免无意义的重新加载
                List<Category> oldCategories = view.filterState.getSelectedCategories();
                boolean stateChanged = false;
                // Containment uses Category.equals. For example, old [Food, Rent] and new [Rent,
                // Food] count as unchanged, while old [Food] and new [Food, Rent] differ by size.
                if (oldCategories.size() == categories.size()) {
                    for (Category old : oldCategories) {
                        if (!categories.contains(old)) {
                            stateChanged = true;
                            break;
                        }
                    }
                } else {
                    stateChanged = true;
                }
                if (stateChanged) {
                    view.stateChanged = true;
                }
                // The flag may already be true from an earlier edit, such as a date button, so
                // categories are stored whenever any part of the filter has changed.
                if (view.stateChanged) {
                    view.filterState.setSelectedCategoriesPerLedger(ledgerKey, categories);
                }
                // The mask is hidden and the chart is refreshed even when nothing changed.
                view.showFilterMask(false);
                view.itemRecyclerView.updateChart(null);
                break;
            }
            case 2: {
                BackgroundExecutor.getInstance().post(new DataLoadTask(this, ledgerKey, categories, 4));
                break;
            }
        }
    }
}
