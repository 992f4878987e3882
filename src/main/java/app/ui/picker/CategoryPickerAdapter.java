/*
 * Supplies the rows of the category picker. Each row shows the category's icon and name, and its
 * background takes the picker's checked color when the category is in the selected list.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.MultipleCategoryPicker;

import app.databinding.CategoryItemBinding;
import app.db.dao.Category;
import app.core.AppUtils;

/**
 * Adapter for the category picker; rows come from picker.items and selection from
 * picker.selected.
 */
public final class CategoryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final MultipleCategoryPicker picker;

    public CategoryPickerAdapter(MultipleCategoryPicker picker) {
        this.picker = picker;
    }

    @Override
    public int getItemCount() {
        // The count is read from picker.items on every call, so replacing the list needs a
        // data-set change notification before the next layout.
        return picker.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryPickerViewHolder viewHolder = (CategoryPickerViewHolder) holder;
        Category category = (Category) picker.items.get(position);
        // The icon is looked up by name through AppUtils.getIconResId each time a row is bound.
        viewHolder.icon.setImageResource(AppUtils.getIconResId(picker.getContext(), category.iconName));
        viewHolder.label.setText(category.name);
        //判断是否选中了当前字段
        boolean isSelected = false;
        long key = category.id;
        // Rows match on id, not on object identity, so a selected entry from another load still
        // marks the row. The scan grows with the size of the selected list.
        for (Object item : picker.selected) {
            if (((Category) item).id == key) {
                isSelected = true;
                break;
            }
        }
        if (isSelected) {
            //选中了当前条目，改变背景色
            AppUtils.tintDrawable(viewHolder.background, picker.checkedColor);
        } else {
            // Tint 0 is fully transparent and clears the checked color that a recycled holder may
            // carry from an earlier row.
            AppUtils.tintDrawable(viewHolder.background, 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CategoryPickerViewHolder(this, binding);
    }
}
