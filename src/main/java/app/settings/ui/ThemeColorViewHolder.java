/*
 * Holds the views of one theme-colour row. Taps on the swatch go to ClickHandler with this holder.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.AuditChartBinding;
import app.util.ClickHandler;

public final class ThemeColorViewHolder extends RecyclerView.ViewHolder {
    public final ImageView colorImageView;
    public final ThemeColorAdapter adapter;
    public final TextView labelTextView;
    public final ImageView selectedImageView;

    public ThemeColorViewHolder(ThemeColorAdapter adapter2, AuditChartBinding binding) {
        super(binding.getRootLayout());
        this.adapter = adapter2;
        // Slot secondary is the swatch, extra is the selection mark and tertiary is the label.
        // They are cast here, so ThemeColorAdapter's binding must put those view types in those
        // slots.
        this.colorImageView = (ImageView) binding.secondary;
        this.colorImageView.setOnClickListener(new ClickHandler(26, this));
        this.selectedImageView = (ImageView) binding.extra;
        // The mark starts INVISIBLE. ThemeColorAdapter sets it on every bind.
        this.selectedImageView.setVisibility(4);
        this.labelTextView = (TextView) binding.tertiary;
    }
}
