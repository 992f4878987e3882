/*
 * Keeps only one picker visible as the tabs change. Hidden views are set INVISIBLE rather than
 * GONE, so they still take up layout space. Unselect and reselect events are ignored.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.google.android.material.tabs.TabLayout.Tab;
import com.google.android.material.tabs.TabLayout;

public final class DateTimeVisibilityToggle implements TabLayout.OnTabSelectedListener {
	public final DatePicker datePicker;
	public final TimePicker timePicker;
	public final ViewGroup container;

	public DateTimeVisibilityToggle(DatePicker picker1, TimePicker picker2, ViewGroup view) {
		datePicker = picker1;
		timePicker = picker2;
		container = view;
	}

	@Override
	public final void onTabUnselected(Tab tab) {
	}

	@Override
	public final void onTabReselected(Tab tab) {
	}

	// Tab 0 shows the date picker, tab 1 the time picker
	@Override
	public final void onTabSelected(Tab tab) {
		int index = tab.getPosition();
		// Any tab position other than 0 or 1 leaves visibility unchanged.
		if (index != 0) {
			// The container is shown and hidden together with the time picker.
			if (index == 1) {
				timePicker.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
				datePicker.setVisibility(View.INVISIBLE);
			}
		} else {
			datePicker.setVisibility(View.VISIBLE);
			timePicker.setVisibility(View.INVISIBLE);
			container.setVisibility(View.INVISIBLE);
		}
	}
}
