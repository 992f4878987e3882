/*
 * Caches the icon and caption views of one settings row from its CategoryItemBinding, using the
 * binding's rootLayout as the item view. Taps on the row go to a ClickAdapterListener created with
 * this holder and code 6.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.budget.list.ClickAdapterListener;

public final class SettingsItemHolder extends RecyclerView.ViewHolder {

    public final SettingsListAdapter owner;
    public final ImageView iconView;
    public final TextView captionView;

    public SettingsItemHolder(SettingsListAdapter adapter, CategoryItemBinding binding) {
        super(binding.rootLayout);
        this.owner = adapter;

        iconView = binding.icon;
        captionView = binding.name;
        itemView.setOnClickListener(new ClickAdapterListener(this, 6));
    }
}
