/*
 * Lists the reminder events of the app's calendar and lets the user add or edit them. On creation
 * it loads the calendar straight away when the calendar permissions are already held, or asks for
 * them first. The permission answer and the editor's result both come back through
 * RemindersCallback, told apart by index. Events are read from the calendar provider by calendar
 * id, and each is filled with the alerts CalendarManager reports for it. The static editEvent and
 * pendingEvent carry an event to and from the editor.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CalendarContract;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityRemindersBinding;
import app.settings.ui.ReminderListAdapter;
import app.settings.ui.RemindersCallback;
import app.util.ActionClickListener;
import app.util.CalendarEvent;
import app.util.CalendarManager;
import app.util.ClickHandler;
import app.util.DialogUtils;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookkeeping reminders: events of the app's own calendar in the phone's calendar provider,
 * each with an alert. Needs the calendar permissions; an empty calendar gets the default daily
 * reminder.
 */
public class RemindersActivity extends BaseActivity {
    // The event the editor works on: set before ACTION_EDIT, read back after ACTION_CREATE.
    public static CalendarEvent editEvent;
    public static CalendarEvent pendingEvent;

    public ActivityRemindersBinding binding;
    public final List reminders = new ArrayList();
    public ReminderListAdapter reminderAdapter;
    public ActivityResultLauncher editReminderLauncher;
    public ActivityResultLauncher createCalendarLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both launchers are registered at the start of onCreate because the Activity Result API
        // only accepts registration before the activity is started; callback 0 handles the
        // permission answer.
        createCalendarLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new RemindersCallback(this, 0));
        // Callback 1 handles the editor's result, and createCalendar uses the same callback kind
        // to add the default reminder.
        editReminderLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new RemindersCallback(this, 1));

        binding = ActivityRemindersBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ActionClickListener(11, this));
        binding.addReminderButton.setOnClickListener(new ClickHandler(25, this));
        reminderAdapter = new ReminderListAdapter(this);
        binding.reminderRecyclerView.setAdapter(reminderAdapter);
        setContentView(binding.root);

        // With permission already held the list loads at once; otherwise nothing is queried until
        // the user answers.
        if (CalendarManager.hasCalendarPermissions(getApplicationContext())) {
            createCalendar();
        } else {
            requestPermission();
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Asks whether to grant the calendar permissions; yes starts the permission request.
     */
    public final void requestPermission() {
        DialogUtils.showYesNoDialog(binding.root, getResources().getString(R.string.PermissionCalendarHtml),
                getResources().getString(R.string.Confirm), getResources().getString(R.string.NotNow),
                new RemindersCallback(this, 2));
    }

    /**
     * Finds or adds the app's calendar and lists its events. With no event yet, the default daily
     * reminder is added.
     */
    public final void createCalendar() {
        CalendarManager calendarManager = CalendarManager.getInstance(getApplicationContext());
        if (calendarManager == null) {
            Logger.error("RemindersActivity", "createCalendar: calendarManager should NOT be null when call me");
            return;
        }
        // The list is cleared and refilled in place rather than replaced, since reminders is
        // final, so a second call to createCalendar does not duplicate entries.
        reminders.clear();
        reminders.addAll(loadEvents(calendarManager));
        reminderAdapter.notifyDataSetChanged();
        // A load that fails before it reads any event also ends up here.
        if (reminders.isEmpty()) {
            new RemindersCallback(this, 1).onLoginChecked(true);
        }
    }

    /**
     * The events of the app's calendar ordered by start time, each with its reminders. On failure
     * the list is empty.
     */
    public final ArrayList<CalendarEvent> loadEvents(CalendarManager calendarManager) {
        ArrayList<CalendarEvent> calendarEvents = new ArrayList<>();
        long calendarId;
        // The id is read once under the manager's lock, and that single value is used for both the
        // query and every event, so all events carry the same id even if the manager's field
        // changes meanwhile.
        synchronized (calendarManager) {
            calendarId = calendarManager.calendarId;
        }
        try {
            ContentResolver contentResolver = getContentResolver();
            // For calendar id 3 the provider gets the selection "(calendar_id = ?)" with the
            // argument "3"; the placeholder keeps the id out of the SQL text.
            String selection = "(" + CalendarContract.Events.CALENDAR_ID + " = ?)";
            String[] selectionArgs = new String[]{String.valueOf(calendarId)};
            Cursor cursor = contentResolver.query(CalendarContract.Events.CONTENT_URI, null, selection, selectionArgs,
                    CalendarContract.Events.DTSTART + " ASC ");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    CalendarEvent event = new CalendarEvent();
                    event.id = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events._ID));
                    event.calendarId = calendarId;
                    event.title = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.TITLE));
                    event.description = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.DESCRIPTION));
                    event.startTime = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTSTART));
                    // An event with a DURATION has no DTEND, which reads as 0, as addEvent takes it.
                    event.endTime = cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.Events.DTEND));
                    // A missing RRULE, meaning a non-recurring event, is stored as an empty
                    // string, so later code never sees null here.
                    String rrule = cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.Events.RRULE));
                    event.rrule = rrule == null ? "" : rrule;
                    event.reminders.addAll(calendarManager.getReminders(event.id));
                    calendarEvents.add(event);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Logger.exception("RemindersActivity", "loadEvents: failed", e);
        }
        return calendarEvents;
    }
}
