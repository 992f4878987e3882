/*
 * Confirms a date-time choice. It reads the calendar's time in milliseconds and the checkbox state
 * and hands both to the owner callback, then logs the time formatted with the picker dialog's
 * shared formatter.
 */
package app.util;

import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeConfirmAction extends ActionTask {
	public final DateTimeCallback owner;
	public final Calendar calendar;
	public final AppCompatCheckBox checkBox;
	public final PopupWindow popup;

	public DateTimeConfirmAction(DateTimeCallback owner, Calendar calendar, AppCompatCheckBox checkBox, PopupWindow popup) {
		super();
		this.owner = owner;
		this.calendar = calendar;
		this.checkBox = checkBox;
		this.popup = popup;
	}

	@Override
	public final void perform() {
		long millis = calendar.getTimeInMillis();

		var confirmed = checkBox.isChecked();
		owner.onDateTimeSelected(confirmed, millis);
		var formatter = DateTimePickerDialog.dateFormat;
		Date time = calendar.getTime();
		String formatted = formatter.format(time);
		String message = "onDateTimeSelected: return " + formatted;
		Logger.error("DateTimePickerDialog", message);
		// The popup is dismissed only after the callback and the log call have returned.
		popup.dismiss();
	}
}
