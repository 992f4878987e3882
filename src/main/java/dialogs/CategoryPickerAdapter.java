/*
 * Feeds the edit dialog's category list to a RecyclerView. The row count and each bound row read
 * the dialog's categoryData at the moment they are asked for, so the list shows whatever that
 * field holds when the adapter is next queried. Each row gets an icon resolved from the category's
 * icon name and the category's name as its label.
 */
package dialogs;

import app.db.dao.Category;
import app.core.AppUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;

public final class CategoryPickerAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

    public final EditItemBottomDialog dialog;

    public CategoryPickerAdapter(EditItemBottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public int getItemCount() {
        // A null categoryData or a null category list counts as zero rows, so onBindViewHolder is
        // not reached while either is null.
        return dialog.categoryData != null && dialog.categoryData.categories != null ? dialog.categoryData.categories.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // The position indexes the same list that getItemCount measured, so it stays in range only
        // while that list is unchanged between count and bind.
        Category categoryItem = dialog.categoryData.categories.get(position);
        holder.icon.setImageResource(AppUtils.getIconResId(dialog.getContext(), categoryItem.iconName));
        holder.label.setText(categoryItem.name);
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryItemBinding categoryBinding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CategoryViewHolder(this, categoryBinding);
    }
}
