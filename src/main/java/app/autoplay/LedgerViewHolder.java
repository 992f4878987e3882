/*
 * Holds one ledger row for LedgerAdapter. Icon and name come from the CategoryItemBinding, only
 * the row layout stays clickable, and taps go to a ClickHandler of kind 7 with this holder as its
 * target.
 */
package app.autoplay;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.util.ClickHandler;

public final class LedgerViewHolder extends RecyclerView.ViewHolder {
    public final LedgerAdapter adapter;
    public final ConstraintLayout itemLayout;
    public final ImageView iconView;
    public final TextView nameView;

    public LedgerViewHolder(LedgerAdapter adapter, CategoryItemBinding binding) {
        super(binding.rootLayout);
        this.adapter = adapter;
        itemLayout = binding.rootLayout;
        itemLayout.setClickable(true);
        itemLayout.setOnClickListener(new ClickHandler(7, this));
        // Children are non-clickable so touches on them land on the row's listener.
        iconView = binding.icon;
        iconView.setClickable(false);
        nameView = binding.name;
        nameView.setClickable(false);
    }
}
