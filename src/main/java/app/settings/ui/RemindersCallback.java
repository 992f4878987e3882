/*
 * Serves RemindersActivity in several ways, chosen by mode. As a ToggleListener it reacts to
 * yes/no answers: mode 2 requests the calendar permissions, and every other mode adds a default
 * daily reminder when the answer is yes. As an ActivityResultCallback, mode 0 reads a map of
 * permission results. It creates the calendar when all are granted and otherwise asks again
 * through a dialog that sends its answer back to this object. Other modes read the editor's
 * ActivityResult and use the static RemindersActivity.editEvent to update or append a row.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.util.CalendarEvent;
import app.util.CalendarManager;
import app.util.CalendarReminder;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.ToggleListener;

public final class RemindersCallback implements ActivityResultCallback, ToggleListener {
    public final int mode;
    public final RemindersActivity activity;

    public RemindersCallback(RemindersActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onLoginChecked(boolean state) {
        // Java picks a switch branch by label, not by order, so mode 2 reaches its own case even
        // though it comes after default. Mode 0 and every other mode run the default-reminder
        // code.
        switch (mode) {
            case 0:
                // fall through
            default:
                // A false answer does nothing.
                if (state) {
                    CalendarManager calendarManager = CalendarManager.getInstance(activity);
                    CalendarEvent event;
                    if (calendarManager == null) {
                        Logger.error("ReminderHelper",
                                "injectDefaultReminder: calendarManager should NOT be null when call me");
                        event = null;
                    } else {
                        event = new CalendarEvent();
                        // Tomorrow at the current hour, repeating daily
                        Calendar calendar = Calendar.getInstance();
                        // Starts tomorrow at the current hour with minutes, seconds and
                        // milliseconds cleared. At 14:37:12 this gives 14:00:00.000 on the next
                        // day. Calendar.add carries over into the next month or year when needed.
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DAY_OF_YEAR, 1);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        event.startTime = calendar.getTimeInMillis();
                        // An endTime of 0 is the same no-end value the editor stores for unlimited
                        // repeats.
                        event.endTime = 0L;
                        long calendarId;
                        // The manager object itself is the lock for reading calendarId here.
                        synchronized (calendarManager) {
                            calendarId = calendarManager.calendarId;
                        }
                        event.calendarId = calendarId;
                        event.title = activity.getResources().getString(R.string.DailyAccountingReminder);
                        event.description = activity.getResources().getString(R.string.DailyAccountingReminderDesc);
                        event.rrule = "FREQ=DAILY;";
                        // addEvent returns the new event id, with -1 meaning failure. In that case
                        // the event is dropped and no reminder is attached.
                        if ((event.id = Long.valueOf(calendarManager.addEvent(event.startTime.longValue(),
                                event.endTime.longValue(), event.title, event.description,
                                TimeZone.getDefault().getID(), event.rrule))).longValue() == -1L) {
                            Logger.error("ReminderHelper", "injectDefaultReminder: failed to inject default event");
                            event = null;
                        } else {
                            CalendarReminder reminder = new CalendarReminder();
                            // The reminder record is added to the event only when its id is not
                            // -1; otherwise the event is dropped from the list update.
                            if ((reminder.recordId = Long.valueOf(calendarManager.addEventReminder(event.id.longValue())))
                                    .longValue() != -1L) {
                                event.reminders.add(reminder);
                            } else {
                                Logger.error("ReminderHelper",
                                        "injectDefaultReminder: failed to inject default reminder");
                                event = null;
                            }
                        }
                    }
                    // Only a fully created event is appended, and the whole list is then
                    // refreshed.
                    if (event != null) {
                        activity.reminders.add(event);
                        activity.reminderAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                if (state) {
                    // Both calendar read and write permissions are requested together.
                    activity.createCalendarLauncher.launch(new String[]{
                            android.Manifest.permission.READ_CALENDAR,
                            android.Manifest.permission.WRITE_CALENDAR,
                    });
                }
                break;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        switch (mode) {
            case 0:
                // Each map entry pairs a permission with whether it was granted, and one false
                // value is enough to block calendar creation. Every entry is logged. An empty map
                // leaves hasAllPermissions true.
                Map<String, Boolean> isGranted = (Map<String, Boolean>) result;
                boolean hasAllPermissions = true;
                for (Map.Entry<String, Boolean> entry : isGranted.entrySet()) {
                    Logger.warn("RemindersActivity", "requestPermissionLauncher:"
                            + entry.getKey() + " : " + entry.getValue());
                    if (!entry.getValue()) {
                        hasAllPermissions = false;
                    }
                }
                if (hasAllPermissions) {
                    activity.createCalendar();
                } else {
                    // The user's answer comes back through ActivityCallbackHandler, which holds
                    // this callback and the code 12.
                    DialogUtils.showYesNoDialog(
                            activity.binding.getRoot(), activity.getResources().getString(R.string.PermissionCalendarHtml),
                            activity.getResources().getString(R.string.Confirm),
                            activity.getResources().getString(R.string.NotNow),
                            new ActivityCallbackHandler(12, this)
                    );
                }
                break;
            default:
                ActivityResult activityResult = (ActivityResult) result;
                // Any result other than RESULT_OK is ignored without logging.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = activityResult.getData();
                    if (intent == null || TextUtils.isEmpty(intent.getAction())) {
                        Logger.error("RemindersActivity",
                                "editReminderLauncher:onActivityResult() intent and action should NOT be null");
                    } else {
                        switch (intent.getAction()) {
                            case "ACTION_EDIT":
                                // The edited event is found again by indexOf on the static
                                // editEvent. -1 means it is not in the list, and that case is
                                // logged instead of notified.
                                int editPosition = activity.reminders.indexOf(RemindersActivity.editEvent);
                                if (editPosition < 0 || editPosition >= activity.reminders.size()) {
                                    Logger.error("RemindersActivity",
                                            "editReminderLauncher:onActivityResult() did not find update position for event = " + RemindersActivity.editEvent);
                                } else {
                                    activity.reminderAdapter.notifyItemChanged(editPosition);
                                }
                                break;
                            case "ACTION_CREATE":
                                // A created reminder is appended, so its new index is size - 1.
                                // For example, it is index 3 after the list grows from 3 to 4.
                                activity.reminders.add(RemindersActivity.editEvent);
                                activity.reminderAdapter.notifyItemInserted(activity.reminders.size() - 1);
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
        }
    }
}
