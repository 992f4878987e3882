/*
 * Runs the reminder editor's two actions, chosen by mode. Mode 0 closes the editor with a false
 * result. Any other mode saves. It requires a CalendarManager and a non-empty title, then copies
 * title, start, end and a recurrence rule into activity.reminder. It then writes the reminder to
 * the calendar: a new reminder is simply added, while an existing one is deleted and added again.
 * It finishes with a true result.
 */
package app.settings.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;

import java.util.ArrayList;

import app.helper.DataHelper;
import app.util.ActionTask;
import app.util.CalendarEvent;
import app.util.CalendarManager;
import app.util.CalendarReminder;
import app.util.Logger;

public final class ReminderPickerListener extends ActionTask {
    public final int mode;
    public final EditReminderActivity activity;

    public ReminderPickerListener(EditReminderActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        switch (mode) {
            case 0:
                activity.finishWithResult(false);
                break;
            default:
                // A missing CalendarManager stops the save without closing the editor.
                if (null == CalendarManager.getInstance(activity.getApplicationContext())) {
                    Logger.error("EditReminderActivity", "save: CalendarManager should never be null here");
                    break;
                }

                String title = activity.nameEditText.getInput();
                // An empty or null title marks the name field as an error and leaves the editor
                // open.
                if (TextUtils.isEmpty(title)) {
                    activity.nameEditText.showErrorState();
                    break;
                }

                activity.reminder.title = title;
                activity.reminder.startTime = activity.timeMillis;
                // The count is the one the picker shows while "N times" is checked, 0 while "infinite" is.
                activity.recurCount = activity.recurCountRadioGroup.getCheckedRadioButtonId() == R.id.RecurNTimesRadioButton
                        ? activity.binding.recurCountNumberPicker.getValue() : 0;
                // A count of 0 means no end, stored as endTime 0. Otherwise the end is 600000 ms
                // after the start, so a 9:00 start gets a 9:10 end.
                if (0 == activity.recurCount) {
                    activity.reminder.endTime = 0L;
                } else {
                    activity.reminder.endTime = activity.timeMillis + 10L * 60 * 1000;
                }

                // The rule is rebuilt from an empty string on every save, so parts from an earlier
                // rule do not build up.
                activity.reminder.rrule = "";
                int frequency = activity.frequency;
                // Frequency 1 to 4 maps to DAILY, WEEKLY, MONTHLY or YEARLY. Any other value adds
                // nothing, so frequency 0 leaves the rule as an empty string.
                activity.reminder.rrule += frequency != 1
                        ? frequency != 2 ? frequency != 3 ? frequency != 4 ? "" : "FREQ=YEARLY;" : "FREQ=MONTHLY;"
                        : "FREQ=WEEKLY;" : "FREQ=DAILY;";
                // COUNT is added only while the count section is visible and the count is neither
                // -1 nor 0. For example, frequency 2 with count 5 gives FREQ=WEEKLY;COUNT=5;.
                if (activity.recurCountLayout.getVisibility() == View.VISIBLE) {
                    int recurCount = activity.recurCount;
                    activity.reminder.rrule += recurCount != -1 && recurCount != 0
                            ? "COUNT=" + String.valueOf(recurCount) + ";" : "";
                }
                if (activity.isNewReminder) {
                    DataHelper.addEventWithReminder(activity.getApplicationContext(), activity.reminder);
                } else {
                    // An edit is a delete followed by an add. The old event is removed together
                    // with its first reminder, and the reminders list is cleared before the event
                    // is added again.
                    Context applicationContext = activity.getApplicationContext();
                    CalendarEvent event = activity.reminder;
                    CalendarManager calendarManager = CalendarManager.getInstance(applicationContext);
                    if (calendarManager == null) {
                        Logger.error("ReminderHelper",
                                "removeEventWithReminder: calendarManager should NOT be null when call me");
                    } else {
                        ArrayList reminders = event.reminders;
                        if (reminders != null && reminders.size() != 0) {
                            calendarManager.removeEventWithReminder(event.id, ((CalendarReminder) event.reminders.get(0)).recordId);
                            event.reminders.clear();
                        } else {
                            // With no stored reminder, nothing is deleted, but the add below still
                            // runs.
                            Logger.error("ReminderHelper", "removeEventWithReminder: no reminders in event");
                        }
                    }
                    DataHelper.addEventWithReminder(activity.getApplicationContext(), activity.reminder);
                }
                activity.finishWithResult(true);
                break;
        }
    }
}
