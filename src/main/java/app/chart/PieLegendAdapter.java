/*
 * RecyclerView adapter that lists a pie chart's slices as legend rows, one row per entry of the
 * public items list. onCreateViewHolder inflates a row layout and wraps its icon and name views in
 * a LegendViewHolder. bindItem then tints the icon with the slice colour and formats one text line
 * from the slice label, its percentage and its amount.
 */
package app.chart;

import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.CommonHelpers;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.PieChartCombo;

import java.util.ArrayList;

import app.core.AppUtils;
import app.util.PickerBinding;

public class PieLegendAdapter extends RecyclerView.Adapter {
    public final PieChartCombo chart;
    /**
     * Indexed by adapter position. bindItem reads one entry per row.
     */
    public final ArrayList<PieEntry> items = new ArrayList<>();

    public PieLegendAdapter(PieChartCombo pieChartCombo) {
        super();
        this.chart = pieChartCombo;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(LegendViewHolder holder, int position) {
        PieEntry item = items.get(position);
        ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(item.color));

        String value;

        // percent is treated as a fraction of one, so 0.25 is shown as 25.
        double percentage = item.percent;
        double amount = item.value;
        // A tiny share with a non-zero amount shows as "<0.01" instead of rounding to zero, for
        // example percent 0.00004 with amount 3. A zero amount falls through and is formatted
        // normally.
        if (percentage < 0.0001 && amount != 0) {
            value = "<0.01";
        } else if (percentage > 0.9999 && percentage < 1) {
            value = ">99.99";
        } else {
            value = AppUtils.formatAmount(percentage * 100, false);
        }

        // The format string receives the label, the percentage text and the formatted amount, in
        // that order.
        String name = String.format(chart.getContext().getResources().getString(R.string.PieItemComboName), item.label, value, AppUtils.formatAmount(amount, true));
        holder.label.setText(name);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((LegendViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = CommonHelpers.inflateLayout(parent, R.layout.chart_desc_item, parent, false);
        // Tracks which child is looked up, for the error message when it is missing.
        int missingId = R.id.IconImageView2ChartDescItem;
        ImageFilterView iconView = (ImageFilterView) ViewBindings.findChildViewById(itemView, R.id.IconImageView2ChartDescItem);
        // missingId moves on to the next ID only after the icon is found. If a view is absent, the
        // exception therefore names the first ID that failed.
        if (iconView != null) {
            missingId = R.id.NameTextView2ChartDescItem;
            TextView nameView = (TextView) ViewBindings.findChildViewById(itemView, R.id.NameTextView2ChartDescItem);
            if (nameView != null) {
                PickerBinding binding = new PickerBinding((LinearLayout) itemView, iconView, nameView, 2);
                return new LegendViewHolder(binding);
            }
        }
        // Reached only when a required view is missing. No holder can be built, so row creation
        // fails with that ID's resource name.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
