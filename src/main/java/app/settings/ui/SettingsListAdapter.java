/*
 * Shows the activity's settingsItems as rows with an icon and a caption. The count and each bound
 * row are read straight from that list, the same list SettingsDragCallback reorders, so rows match
 * the list once changes are notified. Rows are inflated from settings_list_item. Creating a row
 * fails with an exception that names the first required child view that is missing.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;

import app.databinding.CategoryItemBinding;

import java.util.ArrayList;

public final class SettingsListAdapter extends RecyclerView.Adapter {

    public final SettingsActivity activity;

    public final ArrayList items = new ArrayList();

    public SettingsListAdapter(final SettingsActivity act) {
        activity = act;
    }

    @Override
    public final int getItemCount() {
        // Reads the live list on each call; no copy is kept, so a size change shows once the
        // adapter is notified.
        return activity.settingsItems.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        SettingsItemHolder itemHolder = (SettingsItemHolder) holder;
        // Every element must be a SettingsItem, or this cast throws ClassCastException.
        SettingsItem item = (SettingsItem) activity.settingsItems.get(position);
        // Both the icon resource id and the caption come only from the SettingsItem at this
        // position.
        itemHolder.iconView.setImageResource(item.iconResId);
        itemHolder.captionView.setText(item.caption);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_list_item, parent, false);
        // missingId names the view about to be looked up, caption first and then icon. If both are
        // absent, the exception names CaptionTextView.
        int missingId = R.id.CaptionTextView;
        final TextView captionView = (TextView) ViewBindings.findChildViewById(view, R.id.CaptionTextView);
        if(captionView != null) {
            missingId = R.id.IconImageView;
            final ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView);
            if(iconView != null) {
                return new SettingsItemHolder(
                        this,
                        new CategoryItemBinding((ConstraintLayout) view, captionView, iconView)
                );
            }
        }
        // A required child view is missing from the inflated layout
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
