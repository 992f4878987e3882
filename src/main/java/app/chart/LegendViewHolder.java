/*
 * Row holder for pie-chart legends. It takes the row's root layout, its icon view and its name
 * view from a PickerBinding.
 */
package app.chart;

import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PickerBinding;

public final class LegendViewHolder extends RecyclerView.ViewHolder {
	public final ImageFilterView icon;
	public final TextView label;

	public LegendViewHolder(PickerBinding binding) {
		super(binding.asLinearLayout());
		// The binding's second and third slots hold the icon and the label, in that order, as
		// PieLegendAdapter.onCreateViewHolder fills them.
		icon = (ImageFilterView) binding.second;
		label = (TextView) binding.third;
	}
}
