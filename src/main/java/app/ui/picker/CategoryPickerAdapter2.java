/*
 * Supplies a CategoryPicker's categories to its RecyclerView, reading items, selectedPosition and
 * mode straight from the picker at bind time rather than keeping a copy. The picker must therefore
 * notify this adapter after it changes any of them. Each row is a CategoryViewHolder, and its icon
 * is looked up from the category's icon name.
 */
package app.ui.picker;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.db.dao.Category2;
import app.core.AppUtils;

import com.dorrano.superledger.view.CategoryPicker;

public final class CategoryPickerAdapter2 extends RecyclerView.Adapter {

    public final CategoryPicker picker;

    public CategoryPickerAdapter2(CategoryPicker picker) {
        super();
        this.picker = picker;
    }

    public final int getItemCount() {
        // Counts the picker's current items list, so a list swapped in by CategoryPickerUpdateTask
        // mode 1 counts at once.
        return this.picker.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        CategoryPicker picker = this.picker;
        Category2 category = (Category2) picker.items.get(position);
        int iconId = AppUtils.getIconResId(picker.getContext(), category.iconName);
        holder.iconView.setImageResource(iconId);
        String name = category.name;
        holder.nameView.setText(name);
        // With picker mode 0, row backgrounds are left untouched. Any other mode value doubles as
        // the tint: for example, with a nonzero mode and selectedPosition 3, row 3 is tinted with
        // that value and each other row bound is reset to 0.
        if (picker.mode != 0) {
            int selectedPos = picker.selectedPosition;
            ConstraintLayout container = holder.container;
            if (position == selectedPos) {
                Drawable background = container.getBackground();
                AppUtils.tintDrawable(background, picker.mode);
            } else {
                AppUtils.tintDrawable(container.getBackground(), 0);
            }
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CategoryViewHolder(this, binding);
    }
}
