/*
 * Receives a picked date and writes it back according to actionType. 0 sets the shared card's
 * start date, 1 its end date, and any other value the timeMillis of an EditReminderActivity. A
 * card date is refused with a prompt when a start would fall after the end or an end before the
 * start. The card is changed and the editor refreshed only after that check passes.
 */
package app.vipcard;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import base.BaseActivity;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;

import java.util.Calendar;
import java.util.Date;

public final class VipCardDateListener implements DatePickerDialog.OnDateSetListener {

    public final int actionType;
    public final BaseActivity activity;

    public VipCardDateListener(BaseActivity a, int i) {
        actionType = i;
        activity = a;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        switch (actionType) {
            case 0:
                // The calendar starts from now, so the hour and minute of the current time stay in
                // the stored value while seconds and milliseconds are zeroed.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long date0 = calendar.getTimeInMillis();
                // A start equal to the end is allowed; a new card's endDate of Long.MAX_VALUE
                // accepts any start.
                if (date0 > VipCardEditorActivity.card.endDate) {
                    Prompter.show(((VipCardEditorActivity) activity).binding.root,
                            activity.getResources().getString(R.string.InvalidStartTimeTooLate), 3000L);
                    return;
                }
                VipCardEditorActivity.card.startDate = date0;
                // Refresh view after the modification is done.
                ((VipCardEditorActivity) activity).refreshView();
                break;
            case 1:
                Calendar calendar1 = Calendar.getInstance();
                calendar1.set(Calendar.SECOND, 0);
                calendar1.set(Calendar.MILLISECOND, 0);
                calendar1.set(Calendar.YEAR, year);
                calendar1.set(Calendar.MONTH, month);
                calendar1.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                long date1 = calendar1.getTimeInMillis();
                // An end equal to the start is accepted; only a strictly earlier value is refused.
                if (date1 < VipCardEditorActivity.card.startDate) {
                    Prompter.show(((VipCardEditorActivity) activity).binding.root,
                            activity.getResources().getString(R.string.InvalidEndTimeTooEarly), 3000L);
                    return;
                }
                VipCardEditorActivity.card.endDate = date1;
                // Refresh view after the modification is done.
                ((VipCardEditorActivity) activity).refreshView();
                break;
            default:
                Calendar calendar2 = Calendar.getInstance();
                // Starts from the reminder's stored time instead of now, so its hour and minute
                // are kept and only the date changes.
                calendar2.setTime(new Date(((EditReminderActivity) activity).timeMillis));
                calendar2.set(Calendar.SECOND, 0);
                calendar2.set(Calendar.MILLISECOND, 0);
                calendar2.set(Calendar.YEAR, year);
                calendar2.set(Calendar.MONTH, month);
                calendar2.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                ((EditReminderActivity) activity).timeMillis = calendar2.getTimeInMillis();
                ((EditReminderActivity) activity).refreshTime();
                break;
        }
    }
}
