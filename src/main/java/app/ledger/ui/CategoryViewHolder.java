/*
 * Binds one category row's icon and name views and makes the whole row the tap target, sending
 * clicks to ActionClickListener type 0 with this holder as target.
 */
package app.ledger.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {
    public final CategoryAdapter adapter;
    public final ImageView iconImageView;
    public final TextView nameTextView;

    public CategoryViewHolder(CategoryAdapter adapter, CategoryItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        View itemView = binding.rootLayout;
        iconImageView = binding.icon;
        // Child views are made non-clickable so taps reach the row's listener.
        iconImageView.setClickable(false);
        nameTextView = binding.name;
        nameTextView.setClickable(false);
        itemView.setClickable(true);
        itemView.setOnClickListener(new ActionClickListener(0, this));
    }
}
