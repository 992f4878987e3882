/*
 * Holds the views of one row in the category picker list and keeps a reference to the adapter that
 * created it. The constructor makes the whole row clickable and routes its clicks to a
 * ClickAdapterListener built with this holder and code 12. It also stores the row's background
 * drawable, plus the icon and name views taken from the binding.
 */
package app.ui.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;

import app.budget.list.ClickAdapterListener;
import app.databinding.CategoryItemBinding;

public final class CategoryPickerViewHolder extends RecyclerView.ViewHolder {
    public final CategoryPickerAdapter parent;
    public final Drawable background;
    public final ImageView icon;
    public final TextView label;

    public CategoryPickerViewHolder(CategoryPickerAdapter parent, CategoryItemBinding binding) {
        super(binding.rootLayout);
        this.parent = parent;

        View root = binding.rootLayout;
        root.setClickable(true);
        root.setOnClickListener(new ClickAdapterListener(this, 12));
        Drawable background = root.getBackground();
        // Without this fallback the background field would stay null for item layouts that declare
        // no background of their own.
        if (null == background) {
            root.setBackgroundResource(R.drawable.rectangle_solid_r4);
            background = root.getBackground();
        }
        this.background = background;
        icon = binding.icon;
        label = binding.name;
    }
}
