/*
 * Handles clicks on the reminder editor's time and date fields. Mode 0 opens a 24-hour
 * TimePickerDialog set to the hour and minute of activity.timeMillis, reporting to
 * ReminderTimeListener. Any other mode opens a DatePickerDialog set to the year, month and day of
 * the same instant, reporting to VipCardDateListener with mode 2.
 */
package app.settings.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.view.View;

import com.dorrano.superledger.ui.main.settings.EditReminderActivity;

import app.core.AppUtils;
import app.vipcard.VipCardDateListener;

public final class ReminderClickListener implements View.OnClickListener {
    public final int mode;
    public final EditReminderActivity activity;

    public ReminderClickListener(EditReminderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int[] ymdhms;
        switch (mode) {
            case 0:
                // Indices 3 and 4 of the returned array are used as hour and minute.
                ymdhms = AppUtils.toDateTimeFields(activity.timeMillis);
                new TimePickerDialog(
                        activity, new ReminderTimeListener(activity), ymdhms[3], ymdhms[4], true
                ).show();
                break;
            default:
                ymdhms = AppUtils.toDateTimeFields(activity.timeMillis);
                // DatePickerDialog counts months from 0 for January, so field 1 is lowered by one
                // before it is passed in.
                new DatePickerDialog(
                        activity, new VipCardDateListener(activity, 2),
                        ymdhms[0], ymdhms[1] - 1, ymdhms[2]
                ).show();
                break;
        }
    }
}
