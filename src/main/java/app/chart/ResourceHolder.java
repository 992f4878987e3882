/*
 * Popup dismiss listener that clears the selection on the chart it was built with. Mode 0 casts
 * the view to LineChart and any other mode to TwinBarChart. It then sets selectedX to 0 and
 * restarts that chart's animation with false. The view must match the mode, or the cast throws.
 */
package app.chart;

import android.view.View;
import android.widget.PopupWindow;

import com.dorrano.superledger.view.graphics.LineChart;
import com.dorrano.superledger.view.graphics.TwinBarChart;

public final class ResourceHolder implements PopupWindow.OnDismissListener {
	public final int mode;
	public final View chart;
	
	public ResourceHolder(final int mode, View chart) {
		this.mode = mode;
		this.chart = chart;
	}
	
	@Override
	public final void onDismiss() {
		switch (mode) {
			case 0:
		LineChart lineChart = (LineChart) chart;
		lineChart.selectedX = 0;
		lineChart.animate(false);
				break;
			default: {TwinBarChart twinBarChart = (TwinBarChart) chart;
				twinBarChart.selectedX = 0;
				twinBarChart.startAnimation(false);
			}
		}
	}
}
