/*
 * Binds one ledger item row for VisibilityController. The constructor pulls the date, icon, name,
 * tag, amount, time and note views out of the binding and registers a ClickHandler of kind 5 on
 * the row. setDetailVisible shows or collapses the time and note views together, and the adapter
 * calls it on every bind according to the selection.
 */
package app.autoplay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import bindings.ReminderItemBinding;
import app.util.ClickHandler;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final VisibilityController adapter;
    public final ConstraintLayout itemLayout;
    public final TextView dateView;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView tagView;
    public final TextView amountView;
    public final TextView timeView;
    public final TextView noteView;

    public ItemViewHolder(VisibilityController adapter, ReminderItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        itemLayout = binding.getRoot();
        itemLayout.setClickable(true);
        itemLayout.setOnClickListener(new ClickHandler(5, this));
        dateView = (TextView) binding.dateView;
        iconView = (ImageView) binding.iconView;
        nameView = (TextView) binding.nameView;
        tagView = (TextView) binding.tagView;
        amountView = (TextView) binding.amountView;
        timeView = (TextView) binding.timeView;
        noteView = (TextView) binding.noteView;
    }

    /**
     * GONE rather than INVISIBLE, so a collapsed row gives up the space of both views and shrinks.
     */
    public final void setDetailVisible(boolean visible) {
        TextView textView = noteView;
        TextView timeView = this.timeView;
        if (visible) {
            timeView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        }
    }
}
