/*
 * Observer registered on the picker's adapter each time CategoryPickerUpdateTask refills allItems;
 * every full data-set change marks the picker's RecyclerView as fixed size.
 */
package app.ui.picker;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.CategoryPicker;

public final class CategoryPickerDataObserver extends RecyclerView.AdapterDataObserver {

    public final CategoryPicker picker;

    public CategoryPickerDataObserver(CategoryPicker picker) {
        super();
        this.picker = picker;
    }

    public final void onChanged() {
        super.onChanged();
        this.picker.recyclerView.setHasFixedSize(true);
    }
}
