/*
 * Holds the icon and name views of one category row, and makes sure the row root has a background
 * drawable that starts fully transparent so it can be tinted later.
 */
package app.ui.picker;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;

import app.databinding.CategoryItemBinding;
import app.core.AppUtils;

public final class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView cover;
    public final TextView nameView;
    public Drawable background;

    public CategoryItemViewHolder(@NonNull CategoryItemBinding binding) {
        super(binding.rootLayout);
        View root = binding.rootLayout;
        background = root.getBackground();
        // A layout with no background of its own gets the rounded rectangle resource, so
        // background is never null when it is tinted later.
        if (background == null) {
            root.setBackgroundResource(R.drawable.rectangle_solid_r4);
            background = root.getBackground();
        }
        AppUtils.tintDrawable(background, Color.TRANSPARENT);
        cover = binding.icon;
        nameView = binding.name;
    }
}
