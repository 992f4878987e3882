/*
 * Click handler for a balance layout whose action is fixed by the mode passed at construction.
 * Mode 0 shows a popup with the revenue title through the layout's presenter, and any other mode
 * forwards the click to the layout's total-amount view.
 */
package app.chart;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.BalanceLayout;

import app.core.AppUtils;

public final class BalanceClickListener implements View.OnClickListener {
	public final int mode;
	public final BalanceLayout layout;
	
	public BalanceClickListener(BalanceLayout layout, final int mode) {
		this.mode = mode;
		this.layout = layout;
	}
	
	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
		// The popup's horizontal offset is half the total-amount view's width minus 12 dp
		// converted to pixels. The remaining arguments are colours, the title string, a null and a
		// 0, in the order the presenter expects.
		layout.presenter.showPopup(v, layout.totalAmountView.getWidth() / 2 - AppUtils
			.dpToPx(layout.getContext(), 12), 0, ContextCompat.getColor(layout.getContext(), R.color.gray_50_200), layout.getResources().getString(R.string.Revenue), ContextCompat.getColor(layout.getContext(), R.color.gray_50_800), null, 0);
		break;
			default:
		layout.totalAmountView.performClick();
				break;
		}
	}
}
