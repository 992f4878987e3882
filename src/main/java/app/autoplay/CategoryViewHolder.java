/*
 * Holds one category row's layout, icon and name views for SelectedItem. Only the row layout is
 * left clickable, so taps and long presses reach the handlers registered on it.
 */
package app.autoplay;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.util.ClickHandler;

public final class CategoryViewHolder extends RecyclerView.ViewHolder {

    public final SelectedItem adapter;
    public final ConstraintLayout itemLayout;
    public final ImageView iconView;
    public final TextView nameView;

    public CategoryViewHolder(SelectedItem adapter, CategoryItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        itemLayout = binding.rootLayout;
        itemLayout.setClickable(true);
        iconView = binding.icon;
        // The icon and name are made non-clickable so touches on them fall through to the row
        // layout and its listeners.
        iconView.setClickable(false);
        nameView = binding.name;
        nameView.setClickable(false);

        itemLayout.setOnClickListener(new ClickHandler(4, this));
        // Long presses go to LongClickHandler kind 0, which opens the category menu for this row.
        itemLayout.setOnLongClickListener(new LongClickHandler(0, this));
    }

}
