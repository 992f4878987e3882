/*
 * Sets the reminder's hour and minute from the time picker, keeping the stored date, then asks the
 * activity to redraw the time.
 */
package app.settings.ui;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.dorrano.superledger.ui.main.settings.EditReminderActivity;

import java.util.Calendar;
import java.util.Date;

// 编辑提醒事项时设置时间的对象
public final class ReminderTimeListener implements TimePickerDialog.OnTimeSetListener {
	public final EditReminderActivity activity;

	public ReminderTimeListener(final EditReminderActivity reminderActivity) {
		super();

		activity = reminderActivity;
	}

	@Override
	public void onTimeSet(final TimePicker timePicker, final int hourOfDay, final int minuteOfHour) {
		Calendar c = Calendar.getInstance();
		c.setTime(new Date(activity.timeMillis));
		c.set(Calendar.HOUR_OF_DAY, hourOfDay);
		c.set(Calendar.MINUTE, minuteOfHour);
		// Seconds and milliseconds are cleared so the time falls exactly on the chosen minute. For
		// example, 08:15:42.300 with 09:30 picked becomes 09:30:00.000 on the same day.
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		activity.timeMillis = c.getTimeInMillis();
		activity.refreshTime();
	}
}
