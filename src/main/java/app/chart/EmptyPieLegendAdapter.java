/*
 * Legend adapter for a pie chart with no real data. It draws one row per sample entry of the chart
 * instead of the inherited items list. Each row gets a fixed tint colour, a fixed string resource
 * and gray label text.
 */
package app.chart;

import android.content.res.ColorStateList;

import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.PieChartCombo;

public final class EmptyPieLegendAdapter extends PieLegendAdapter {
	/**
	 * Refers to the same PieChartCombo as the parent's chart field.
	 */
	public final PieChartCombo chart2;
	
	public EmptyPieLegendAdapter(PieChartCombo pieChartCombo) {
		super(pieChartCombo);
		this.chart2 = pieChartCombo;
	}
	
	@Override
	public final void bindItem(LegendViewHolder holder, int position) {
		String label;
		// Positions 0 to 2 each have their own colour and text. Position 3 and above all share the
		// fourth pair, so with more than four sample entries the extra rows repeat it.
		switch (position) {
			case 0:
				ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(0xFFFFCDD2));
				label = chart2.getResources().getString(R.string.DumPieCharComboItem1);
				break;
			case 1:
				ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(0xFFFFF9C4));
				label = chart2.getResources().getString(R.string.DumPieCharComboItem2);
				break;
			case 2:
				ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(0xFFC8E6C9));
				label = chart2.getResources().getString(R.string.DumPieCharComboItem3);
				break;
			default:
				ImageViewCompat.setImageTintList(holder.icon, ColorStateList.valueOf(0xFFD1D7F6));
				label = chart2.getResources().getString(R.string.DumPieCharComboItem4);
				break;
		}
		
		holder.label.setText(label);
		// This fixed gray replaces whatever text colour the row layout sets.
		holder.label.setTextColor(0xFF9E9E9E);
	}
	
	@Override
	public final int getItemCount() {
		// The row count follows the chart's sample entries, not the inherited items list.
		return chart2.sampleEntries.size();
	}
	
	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		this.bindItem((LegendViewHolder)viewHolder, position);
	}
}
