/*
 * Feeds a RecyclerView with one swatch for each entry in the color picker's colors array. Each new
 * item inflates color_picker_item and looks up its icon view. It passes that view and the root
 * layout, with code 5, to a MarketHelper, and wraps the result in an IconViewHolder. Binding a
 * position only tints that icon with the matching color. The item count and the bound colors both
 * come from the same array.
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
import com.dorrano.superledger.view.ColorPicker;

import app.util.MarketHelper;

public final class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ColorPicker colorPicker;

    public ColorPickerAdapter(ColorPicker colorPicker) {
        this.colorPicker = colorPicker;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The final false keeps the view detached, because the RecyclerView attaches item views
        // itself.
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.color_picker_item, parent, false);
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView2IconPickerItem);
        // Fails at once with the resource name of the missing ID, instead of with a bare
        // NullPointerException later during binding.
        if (iconView == null) {
            String resourceName = view.getResources().getResourceName(R.id.IconImageView2IconPickerItem);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        MarketHelper itemBinding = new MarketHelper(5, (ConstraintLayout) view, iconView);
        return new IconViewHolder(this, itemBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IconViewHolder viewHolder = (IconViewHolder) holder;
        // The position indexes colors directly, which stays in range because getItemCount returns
        // that same array's length.
        viewHolder.iconView.setColorFilter(colorPicker.colors[position]);
    }

    @Override
    public int getItemCount() {
        return colorPicker.colors.length;
    }
}
