/*
 * Holds the cover, name and label views of one ledger row, keeps a reference to its adapter, and
 * makes the whole row clickable through a ClickAdapterListener.
 */
package app.ui.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.DrawableTextView;

import app.budget.list.ClickAdapterListener;
import app.util.LedgerPickerItemBinding;

public final class LedgerPickerViewHolder extends RecyclerView.ViewHolder {
    public final LedgerPickerAdapter adapter;
    public final ImageView cover;
    public final TextView nameView;
    public final DrawableTextView labelView;
    public Drawable background;

    public LedgerPickerViewHolder(LedgerPickerAdapter adapter, @NonNull LedgerPickerItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        View root = binding.getRoot();
        root.setClickable(true);
        root.setOnClickListener(new ClickAdapterListener(this, 13));
        // A root with no background gets the rounded rectangle resource, so the adapter always has
        // a drawable to tint for the selected state.
        background = root.getBackground();
        if (background == null) {
            root.setBackgroundResource(R.drawable.rectangle_solid_r10);
            background = root.getBackground();
        }
        // The binding's fields are cast to the concrete view types that the adapter binds.
        cover = (ImageView) binding.cover;
        nameView = (TextView) binding.nameView;
        labelView = (DrawableTextView) binding.labelView;
    }
}
