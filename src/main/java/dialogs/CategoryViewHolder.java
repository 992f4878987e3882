/*
 * Holds one row of the category picker, keeping the row's icon and name views for binding and its
 * adapter for click handling.
 */
package dialogs;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickHandler;
import app.databinding.CategoryItemBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryPickerAdapter adapter;
    public final ImageView icon;
    public final TextView label;

    public CategoryViewHolder(CategoryPickerAdapter categoryPickerAdapter, CategoryItemBinding categoryItemBinding) {
        super(categoryItemBinding.rootLayout);
        this.adapter = categoryPickerAdapter;
        // The whole row is the click target, routed through ClickHandler 3 with this holder.
        categoryItemBinding.rootLayout.setOnClickListener(new ClickHandler(3, this));
        this.icon = categoryItemBinding.icon;
        this.label = categoryItemBinding.name;
    }
}
