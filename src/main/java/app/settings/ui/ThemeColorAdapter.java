/*
 * Shows the activity's theme colours as rows, each with a tinted swatch, a name and a selection
 * mark. themeColors and themeNames are read in parallel by position, and the mark is shown on the
 * row whose colour equals selectedColor. The adapter keeps no copy of these arrays, so after
 * changing them the activity must notify it.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AuditChartBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ThemesActivity;

public final class ThemeColorAdapter extends RecyclerView.Adapter<ThemeColorViewHolder> {
    public final ThemesActivity activity;

    @Override
    public final int getItemCount() {
        // Only themeColors sets the count, so themeNames must be at least as long or binding a row
        // throws.
        return this.activity.themeColors.length;
    }

    public ThemeColorAdapter(ThemesActivity themesActivity) {
        this.activity = themesActivity;
    }

    @Override
    public final ThemeColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.theme_color_list_item, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception names the first required
        // child that was not found.
        int missingId = R.id.ColorImageView;
        ImageView colorImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.ColorImageView);
        if (colorImageView != null) {
            missingId = R.id.LabelTextView;
            TextView labelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.LabelTextView);
            if (labelTextView != null) {
                missingId = R.id.SelectedImageView;
                ImageView selectedImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.SelectedImageView);
                if (selectedImageView != null) {
                    AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, colorImageView, labelTextView, selectedImageView, 11);
                    return new ThemeColorViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(ThemeColorViewHolder themeColorViewHolder, int i) {
        // themeColors holds colour resource ids. They are resolved with ContextCompat.getColor for
        // the tint, and the raw id is compared with selectedColor.
        int iconID = this.activity.themeColors[i];
        themeColorViewHolder.colorImageView.setColorFilter(ContextCompat.getColor(this.activity, iconID));
        themeColorViewHolder.labelTextView.setText(this.activity.themeNames[i]);
        // 4 is INVISIBLE, so an unselected row keeps space for the mark. Both cases are set on
        // every bind so that a recycled holder does not keep a stale mark.
        if (this.activity.selectedColor == iconID) {
            themeColorViewHolder.selectedImageView.setVisibility(0);
        } else {
            themeColorViewHolder.selectedImageView.setVisibility(4);
        }
    }
}
