/*
 * Holds one label row for LabelAdapter, taking its root layout and label text view from the
 * CategoryHolder and routing taps through a ClickHandler of kind 6.
 */
package app.autoplay;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.CategoryHolder;
import app.util.ClickHandler;

public final class LabelViewHolder extends RecyclerView.ViewHolder {
    public final LabelAdapter adapter;
    public final ConstraintLayout itemLayout;
    public final TextView labelView;

    public LabelViewHolder(LabelAdapter adapter, CategoryHolder binding) {
        super(binding.getRootLayout());
        this.adapter = adapter;
        itemLayout = binding.getRootLayout();
        itemLayout.setClickable(true);
        itemLayout.setOnClickListener(new ClickHandler(6, this));
        labelView = (TextView) binding.host;
        // The text view is non-clickable so taps on it reach the row's listener.
        labelView.setClickable(false);
    }
}
