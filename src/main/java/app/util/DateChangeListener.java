/*
 * Copies each date the picker reports into the shared calendar; fields 1, 2 and 5 are Calendar's
 * YEAR, MONTH (zero-based) and DAY_OF_MONTH.
 */
package app.util;

import android.widget.DatePicker;

import java.util.Calendar;

public final class DateChangeListener implements DatePicker.OnDateChangedListener {
	public final Calendar calendar;

	public DateChangeListener(Calendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public final void onDateChanged(DatePicker view, int year, int month, int day) {
		var cal = calendar;
		cal.set(1, year);
		cal.set(2, month);
		cal.set(5, day);
	}
}
