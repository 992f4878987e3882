/*
 * Wraps one icon cell for ColorPickerAdapter, taking its root and ImageView from the MarketHelper
 * binding's data and owner fields; each cast throws ClassCastException if the field holds another
 * type. Taps on the icon go to an ActionClickListener with code 4.
 */
package app.ui.picker;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ledger.ui.ActionClickListener;
import app.util.MarketHelper;

public final class IconViewHolder extends RecyclerView.ViewHolder {
    public final ColorPickerAdapter parent;
    public final ImageView iconView;

    public IconViewHolder(final ColorPickerAdapter adapter, MarketHelper binding) {
        super((ConstraintLayout) binding.data);
        this.parent = adapter;
        this.iconView = (ImageView) binding.owner;
        this.iconView.setOnClickListener(new ActionClickListener(4, this));
    }
}
