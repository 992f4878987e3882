/*
 * Writes each hour (24-hour clock) and minute that the time picker reports into the shared
 * calendar, leaving the date and seconds untouched.
 */
package app.util;

import android.widget.TimePicker;

import java.util.Calendar;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
	public final Calendar calendar;

	public TimeChangeListener(Calendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public final void onTimeChanged(TimePicker view, int hour, int minute) {
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
	}
}
