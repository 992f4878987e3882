/*
 * Holds the icon, name and root container of one merge-list row. Clicks on the row go to a
 * ClickAdapterListener of kind 3 that is given this holder.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.budget.list.ClickAdapterListener;

public final class MergeLedgerItemHolder extends RecyclerView.ViewHolder {
    public final MergeLedgerAdapter adapter;
    public final ImageView icon;
    public final TextView title;
    public final ConstraintLayout container;

    public MergeLedgerItemHolder(MergeLedgerAdapter adapter, CategoryItemBinding b) {
        super(b.rootLayout);
        this.adapter = adapter;
        container = b.rootLayout;
        // The listener is set once when the holder is created, not in onBindViewHolder, so one
        // listener serves every item this holder is reused for.
        container.setOnClickListener(new ClickAdapterListener(this, 3));
        icon = b.icon;
        title = b.name;
    }
}
