/*
 * Shows a list of label strings for AddItemActivity and highlights the one at selectedPosition.
 * Each bound row gets its label text and a rounded background, tinted gray when it is the selected
 * row. Rows are inflated from label_list_item, wrapped in a CategoryHolder and then in a
 * LabelViewHolder.
 */
package app.autoplay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.CategoryHolder;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import java.util.ArrayList;

public final class LabelAdapter extends RecyclerView.Adapter {

    public int selectedPosition;
    public ArrayList labels;
    public final AddItemActivity activity;

    @Override
    public int getItemCount() {
        return labels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LabelViewHolder holder1 = (LabelViewHolder) holder;
        String label = (String) labels.get(position);

        holder1.labelView.setText(label);

        // A recycled row keeps the background set on its first bind, so the drawable is created
        // only when absent and then re-tinted every time.
        Drawable bg = holder1.itemLayout.getBackground();
        if (bg == null) {
            ConstraintLayout layout = holder1.itemLayout;
            layout.setBackgroundResource(R.drawable.rectangle_solid_r4);
            bg = layout.getBackground();
        }

        // Resource ids are nonzero, so colorId is zero exactly when the row isn't selected, and
        // that row is tinted with color value 0.
        int colorId = position == selectedPosition
                ? R.color.gray_50_200
                : 0;
        if (colorId != 0) {
            AppUtils.tintDrawable(bg, ContextCompat.getColor(activity, colorId));
        } else {
            AppUtils.tintDrawable(bg, colorId);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.label_list_item, parent, false);
        TextView labelView = (TextView) ViewBindings.findChildViewById(view, R.id.LabelTextView2LabelListItem);
        // The label TextView is required; if the layout lacks it, the exception names the missing
        // id.
        if (labelView != null) {
            CategoryHolder binding = new CategoryHolder(7, (ConstraintLayout) view, labelView);
            return new LabelViewHolder(this, binding);
        }
        String resourceName = view.getResources().getResourceName(R.id.LabelTextView2LabelListItem);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public LabelAdapter(AddItemActivity hostToUse) {
        // -1 matches no adapter position, so nothing is highlighted until a selection is made.
        selectedPosition = -1;
        labels = new ArrayList();
        activity = hostToUse;
    }

}
