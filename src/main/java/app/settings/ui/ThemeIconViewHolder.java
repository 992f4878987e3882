/*
 * Holds the single image view of an icon-set row. No listener is set, so these rows only display.
 */
package app.settings.ui;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IconPickerItemBinding;

public final class ThemeIconViewHolder extends RecyclerView.ViewHolder {
    public final ImageView iconImageView;

    public ThemeIconViewHolder(IconPickerItemBinding binding) {
        super(binding.rootLayout);
        // The binding's icon field is the IconSetImageView found by ThemeIconAdapter.
        this.iconImageView = binding.icon;
    }
}
