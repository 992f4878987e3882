/*
 * Shows the icons of the activity's current icon set as image-only rows. The count and each image
 * are read from currentIconSet by position, so after the activity replaces that array it must
 * notify this adapter.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.IconPickerItemBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ThemesActivity;

public final class ThemeIconAdapter extends RecyclerView.Adapter<ThemeIconViewHolder> {
    public final ThemesActivity activity;

    @Override
    public final int getItemCount() {
        return this.activity.currentIconSet.length;
    }

    public ThemeIconAdapter(ThemesActivity themesActivity) {
        this.activity = themesActivity;
    }

    @Override
    public final ThemeIconViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The layout needs just one child, IconSetImageView. If it is missing, the exception names
        // its resource.
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.theme_icon_set_list_item, viewGroup, false);
        ImageView iconSetImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconSetImageView);
        if (iconSetImageView == null) {
            String resourceName = view.getResources().getResourceName(R.id.IconSetImageView);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to ConstraintLayout, so the root of theme_icon_set_list_item must be
        // one.
        IconPickerItemBinding binding = new IconPickerItemBinding((ConstraintLayout) view, iconSetImageView, 1);
        return new ThemeIconViewHolder(binding);
    }

    @Override
    public final void onBindViewHolder(ThemeIconViewHolder themeIconViewHolder, int i) {
        // currentIconSet holds drawable resource ids, applied as is.
        themeIconViewHolder.iconImageView.setImageResource(this.activity.currentIconSet[i]);
    }
}
