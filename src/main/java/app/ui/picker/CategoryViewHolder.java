/*
 * Holds one category row's views for CategoryPickerAdapter2. The container takes clicks through a
 * ClickAdapterListener built with this holder and code 9, and it is also the view the adapter
 * tints to mark the selected row.
 */
package app.ui.picker;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.budget.list.ClickAdapterListener;
import app.databinding.CategoryItemBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryPickerAdapter2 parent;
    public final ConstraintLayout container;
    public final ImageView iconView;
    public final TextView nameView;

    public CategoryViewHolder(final CategoryPickerAdapter2 adapter, CategoryItemBinding binding) {
        super(binding.rootLayout);
        ConstraintLayout root = binding.rootLayout;
        this.parent = adapter;
        this.container = root;
        this.container.setClickable(true);
        this.container.setOnClickListener(new ClickAdapterListener(this, 9));
        this.iconView = binding.icon;
        // The icon and name are disabled, and only the container gets a click listener.
        this.iconView.setEnabled(false);
        this.nameView = binding.name;
        this.nameView.setEnabled(false);
    }
}
