/*
 * Holds one item of the icon picker, keeping its adapter and its image view. Clicks on that image,
 * rather than the whole row, go to an ActionClickListener built with code 5 and this holder.
 */
package app.ui.picker;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IconPickerItemBinding;
import app.ledger.ui.ActionClickListener;

public final class IconPickerViewHolder extends RecyclerView.ViewHolder {
    public final IconPickerAdapter parent;
    public final ImageView swatch;

    public IconPickerViewHolder(IconPickerAdapter parent, IconPickerItemBinding binding) {
        super(binding.rootLayout);
        this.parent = parent;

        swatch = binding.icon;
        swatch.setOnClickListener(new ActionClickListener(5, this));
    }
}
