/*
 * Copies each new value of the recurrence-count NumberPicker into the edit activity's recurCount
 * field, so the field always holds the most recent pick. The old value is ignored.
 */
package app.settings.ui;

import android.widget.NumberPicker;

import com.dorrano.superledger.ui.main.settings.EditReminderActivity;

public final class ReminderPickerListener2 implements NumberPicker.OnValueChangeListener {
    public final EditReminderActivity activity;

    public ReminderPickerListener2(EditReminderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        activity.recurCount = newVal;
    }
}
