/*
 * Supplies a grid of icon cells for the icon picker, one for each resource id in
 * picker.iconResIds. Each cell is built by hand from the icon_picker_item layout, with a check for
 * its icon view.
 */
package app.ui.picker;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.IconPicker;

import app.databinding.IconPickerItemBinding;

/**
 * Adapter for the icon grid; it reads icons straight from the picker, so the row count follows
 * picker.iconResIds on every call.
 */
public final class IconPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final IconPicker picker;

    public IconPickerAdapter(IconPicker picker) {
        this.picker = picker;
    }

    @Override
    public int getItemCount() {
        return picker.iconResIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconPickerViewHolder viewHolder = (IconPickerViewHolder) holder;
        // The position indexes picker.iconResIds directly, so the array must not shrink without a
        // data-set change notification.
        viewHolder.swatch.setImageResource(picker.iconResIds[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToParent false, because RecyclerView attaches item views itself.
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.icon_picker_item, parent, false);
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView2IconPickerItem);
        // A layout without the icon view fails when the holder is created, and the message names
        // the missing resource, instead of failing later at bind time.
        if (iconView == null) {
            String resourceName = view.getResources().getResourceName(R.id.IconImageView2IconPickerItem);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        IconPickerItemBinding binding = new IconPickerItemBinding((ConstraintLayout) view, iconView, 0);
        return new IconPickerViewHolder(this, binding);
    }
}
