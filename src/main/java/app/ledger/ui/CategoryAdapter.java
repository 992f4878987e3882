/*
 * Shows the fragment's ledger categories as icon-and-name rows, reading the live list on every
 * count and bind, so callers must notify the adapter after each change to that list; each row's
 * CategoryViewHolder opens the category action popup on click.
 */
package app.ledger.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.db.dao.Category;
import app.core.AppUtils;

public final class CategoryAdapter extends RecyclerView.Adapter {
    public final EditLedgerCategoryFragment fragment;

    public CategoryAdapter(EditLedgerCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.ledger.categories.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent);
        return new CategoryViewHolder(this, binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder vh = (CategoryViewHolder) holder;
        Category category = fragment.ledger.categories.get(position);
        // The icon resource is looked up from the category's stored icon name through AppUtils.
        vh.iconImageView.setImageResource(
                AppUtils.getIconResId(fragment.getContext(), category.iconName));
        vh.nameTextView.setText(category.name);
    }

}
