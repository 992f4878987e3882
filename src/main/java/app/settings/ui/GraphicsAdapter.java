/*
 * Feeds the activity's items list into a RecyclerView of rows, each with an icon, a caption and a
 * checkbox. The adapter keeps no copy of the data: its count and binding read activity.items
 * directly. Checkbox changes are written back into the same GraphicsItem objects through
 * GraphicsViewHolder's listener. So after changing that list, the activity must notify this
 * adapter.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AuditChartBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ConfigGraphicsActivity;

public final class GraphicsAdapter extends RecyclerView.Adapter<GraphicsViewHolder> {
    public final ConfigGraphicsActivity activity;

    @Override
    public final int getItemCount() {
        // Sizes the list from the activity's shared list, so it always matches what
        // onBindViewHolder indexes.
        return this.activity.items.size();
    }

    public GraphicsAdapter(ConfigGraphicsActivity configGraphicsActivity) {
        this.activity = configGraphicsActivity;
    }

    @Override
    public final GraphicsViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.graphics_list_item, viewGroup, false);
        // missingId is moved forward before each lookup, so the exception names the first required
        // child that was not found. For example, if the caption is found but the icon is not,
        // missingId is IconImageView when the throw runs.
        int missingId = R.id.CaptionTextView;
        TextView captionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.CaptionTextView);
        if (captionTextView != null) {
            missingId = R.id.IconImageView;
            ImageView iconImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView);
            if (iconImageView != null) {
                missingId = R.id.ShowCheckBox;
                AppCompatCheckBox showCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, R.id.ShowCheckBox);
                if (showCheckBox != null) {
                    // The root is cast to ConstraintLayout, so the root of graphics_list_item must
                    // be a ConstraintLayout.
                    AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, captionTextView, iconImageView, showCheckBox, 7);
                    return new GraphicsViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBindViewHolder(GraphicsViewHolder graphicsViewHolder, int i) {
        // Position i indexes activity.items directly. The item's iconRes must be a drawable
        // resource id, and its checked flag sets the box.
        GraphicsItem currentItem = this.activity.items.get(i);
        graphicsViewHolder.iconImageView.setImageResource(currentItem.iconRes);
        graphicsViewHolder.captionTextView.setText(currentItem.caption);
        graphicsViewHolder.checkBox.setChecked(currentItem.checked);
    }
}
