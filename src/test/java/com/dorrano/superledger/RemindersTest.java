/*
 * Drives the reminders settings screen against an in-memory calendar provider registered under the
 * platform's calendar authority, so the app's content resolver calls land in SQLite tables the
 * test can read back. The flow runs in one order. The permission question is declined and then
 * accepted; reminders are added through the editor, edited and removed from the list. After each
 * step both the app's list and the provider's events and reminders rows are checked, down to the
 * recurrence rule text. Small helpers open the editor, pick times and counts, save, and fetch list
 * rows.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Bookkeeping reminders kept as events in the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The phone's calendar provider: its calendars, events and reminders tables, in memory. */
    public static final class CalendarProvider extends ContentProvider {
        /**
         * Created in onCreate and kept for the provider's life; every table lives only in memory.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database. Columns other than _id carry no type, which
            // SQLite allows, so each value the app inserts is stored as given.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, name, account_name, account_type, ownerAccount,"
                    + " calendar_displayName, visible, calendar_color, calendar_access_level, sync_events,"
                    + " calendar_timezone, canOrganizerRespond)");
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id, dtstart, dtend, duration, title,"
                    + " description, eventTimezone, rrule)");
            db.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY, event_id, minutes, method)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            long id = db.insert(uri.getPathSegments().get(0), null, values);
            // The returned URI drops query parameters and appends the new row id: events?x=y with
            // id 3 gives events/3, which the app can later hand to delete.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // The given selection is ignored and the row id is taken from the last path segment.
            // Only item URIs such as events/3 delete anything; a table URI matches no _id.
            return db.delete(uri.getPathSegments().get(0), "_id = ?", new String[]{uri.getLastPathSegment()});
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Reports no row changed and leaves the tables as they are, so any change the test
            // sees in the tables comes from inserts and deletes.
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** Each row of a calendar table, as rrule or dtstart and the like by column name. */
    private static List<ContentValues> rows(Activity activity, Uri uri) {
        List<ContentValues> rows = new ArrayList<>();
        // Sorting by _id keeps insertion order, so indexes in the result line up with the order
        // the app added rows.
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                ContentValues row = new ContentValues();
                // Copies every column under its own name, so callers read RRULE, DTSTART or
                // EVENT_ID through the contract's column constants.
                android.database.DatabaseUtils.cursorRowToContentValues(cursor, row);
                rows.add(row);
            }
        }
        return rows;
    }

    private static PopupWindow popup(Activity activity) {
        // Returns the most recent popup shown anywhere in the application, which is the permission
        // question right after the screen asks.
        return shadowOf(activity.getApplication()).getLatestPopupWindow();
    }

    private static Activity openEditor(RemindersActivity reminders, View button) {
        // Drains the screen first, so that follow returns the editor this click starts rather than
        // anything started earlier.
        AppDriver.drain(reminders);
        button.performClick();
        // Half a second of idle lets the click's handlers run before the started activity is
        // looked up.
        AppDriver.idle(500);
        return AppDriver.follow(reminders);
    }

    private static void pickTime(Activity editor, int hour, int minute) {
        AppDriver.click(editor, "TimeTextView");
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the dialog's time directly and confirms with the positive button, the path a user's
        // OK takes. The idle then lets the editor update its time text.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
    }

    /** Taps the number below the count picker's middle one, which the picker then scrolls to. */
    private static void tapNextCount(Activity editor) {
        NumberPicker picker = AppDriver.view(editor, "RecurCountNumberPicker");
        long t = SystemClock.uptimeMillis();
        // x is the picker's middle. y at five sixths of its height falls on the value below the
        // selected one, e.g. 250 for a 300-pixel picker.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * 5f / 6;
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP at the same point 10 ms apart make a tap rather than a fling. The idle lets
        // the scroll settle, and draw refreshes what the picker shows.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle(500);
        AppDriver.draw(editor);
    }

    private static void save(RemindersActivity reminders, Activity editor) {
        AppDriver.click(editor, "SaveImageView");
        // Saving must finish the editor. Its result is then handed to the reminders screen along
        // with the intent that opened the editor.
        assertTrue(editor.isFinishing());
        AppDriver.returnResult(reminders, editor.getIntent(), editor);
    }

    private static View row(RemindersActivity reminders, int position) {
        RecyclerView list = AppDriver.view(reminders, "ReminderRecyclerView");
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is scrolled there and given time to bind first.
        list.scrollToPosition(position);
        AppDriver.idle(300);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, String idName) {
        return ((TextView) AppDriver.view(row, idName)).getText().toString();
    }

    @Test
    public void remindersAreAddedChangedAndDeletedInThePhonesCalendarOnceItMayBeUsed() {
        // The provider must be registered before the screen opens, so every calendar URI the app
        // uses resolves to it.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        MainActivity main = AppDriver.firstRun("小明", "日常账本");
        AppDriver.drain(main);
        RemindersActivity reminders = AppDriver.openSetting(AppDriver.settings(main), RemindersActivity.class);

        // Without the calendar permissions the screen asks for them; not now, and adding asks again
        // and adds nothing.
        PopupWindow ask = popup(reminders);
        // The popup is the screen's permission question, recognised by its confirm button.
        assertEquals(reminders.getString(R.string.Confirm), ((TextView) AppDriver.view(ask.getContentView(), "YesButton")).getText());
        AppDriver.view(ask.getContentView(), "NoButton").performClick();
        AppDriver.drain(reminders);
        AppDriver.click(reminders, "AddReminderButton");
        ask = popup(reminders);
        assertTrue(ask.isShowing());
        // No editor was started, and neither the list nor the calendar gained a row.
        assertNull(AppDriver.next(reminders));
        assertTrue(reminders.reminders.isEmpty());
        assertTrue(rows(reminders, CalendarContract.Events.CONTENT_URI).isEmpty());

        // Yes: Android asks, and the user allows both.
        AppDriver.view(ask.getContentView(), "YesButton").performClick();
        AppDriver.idle(500);
        // Robolectric records the system request. Granting the requested permissions and calling
        // onRequestPermissionsResult by hand plays the user's answer.
        ShadowActivity.PermissionsRequest request = shadowOf(reminders).getLastRequestedPermission();
        shadowOf(reminders.getApplication()).grantPermissions(request.requestedPermissions);
        reminders.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        AppDriver.idle(500);
        // The calendar, empty, got the default daily reminder.
        int before = reminders.reminders.size();
        // Exactly one reminder, the default one added once access was granted. Later positions
        // count from before, so that row is skipped.
        assertEquals(1, before);

        // A daily reminder at 21:00, and a weekly one on Monday.
        Activity editor = openEditor(reminders, AppDriver.view(reminders, "AddReminderButton"));
        pickTime(editor, 21, 0);
        assertEquals("21:00", AppDriver.text(editor, "TimeTextView"));
        save(reminders, editor);
        editor = openEditor(reminders, AppDriver.view(reminders, "AddReminderButton"));
        AppDriver.click(editor, "WeeklyChip");
        Calendar monday = Calendar.getInstance();
        // Walks forward a day at a time to the next Monday, or stays on today if it is Monday, so
        // the weekly reminder's weekday is known.
        while (monday.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            monday.add(Calendar.DAY_OF_MONTH, 1);
        }
        AppDriver.click(editor, "DateTextView");
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        datePicker.updateDate(monday.get(Calendar.YEAR), monday.get(Calendar.MONTH), monday.get(Calendar.DAY_OF_MONTH));
        datePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle(300);
        save(reminders, editor);

        // The two saved reminders follow the default one, at positions before and before + 1.
        assertEquals(before + 2, reminders.reminders.size());
        View daily = row(reminders, before);
        assertEquals("21:00", text(daily, "ReminderTimeDrawableTextView"));
        assertEquals(reminders.getString(R.string.Daily), text(daily, "RecurIntervalDrawableTextView"));
        View weekly = row(reminders, before + 1);
        assertEquals(String.format(reminders.getString(R.string.EveryWeekdayN), reminders.getString(R.string.Mon)),
                text(weekly, "RecurIntervalDrawableTextView"));
        // Each reminder is one events row and one reminders row in the provider.
        assertEquals(before + 2, rows(reminders, CalendarContract.Events.CONTENT_URI).size());
        assertEquals(before + 2, rows(reminders, CalendarContract.Reminders.CONTENT_URI).size());

        // The first is moved to 20:30, the second is deleted.
        editor = openEditor(reminders, AppDriver.view(daily, "EditReminderImageView"));
        pickTime(editor, 20, 30);
        save(reminders, editor);
        assertEquals("20:30", text(row(reminders, before), "ReminderTimeDrawableTextView"));
        // Removing the weekly row is checked below by both its event and its alert disappearing.
        AppDriver.view(row(reminders, before + 1), "RemoveReminderImageView").performClick();
        AppDriver.idle(500);

        assertEquals(before + 1, reminders.reminders.size());
        List<ContentValues> events = rows(reminders, CalendarContract.Events.CONTENT_URI);
        assertEquals(before + 1, events.size());
        ContentValues changed = events.get(before);
        // The edited event keeps its row position and its daily rule; its start time carries the
        // new 20:30.
        assertEquals("FREQ=DAILY;", changed.getAsString(CalendarContract.Events.RRULE));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(changed.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        List<ContentValues> alerts = rows(reminders, CalendarContract.Reminders.CONTENT_URI);
        assertEquals(before + 1, alerts.size());
        // The remaining alert's event_id equals the edited event's _id, so the event and its
        // reminder stay linked through the edit.
        assertEquals(changed.getAsLong("_id"), alerts.get(before).getAsLong(CalendarContract.Reminders.EVENT_ID));

        // A monthly reminder repeated the 1 time the count picker shows, then 3 times, then without end.
        editor = openEditor(reminders, AppDriver.view(reminders, "AddReminderButton"));
        AppDriver.click(editor, "MonthlyChip");
        // Choosing a repeat count without touching the picker saves the picker's starting value,
        // 1.
        AppDriver.click(editor, "RecurNTimesRadioButton");
        save(reminders, editor);
        events = rows(reminders, CalendarContract.Events.CONTENT_URI);
        assertEquals("FREQ=MONTHLY;COUNT=1;", events.get(before + 1).getAsString(CalendarContract.Events.RRULE));
        editor = openEditor(reminders, AppDriver.view(row(reminders, before + 1), "EditReminderImageView"));
        tapNextCount(editor);
        // Each tap moves the picker one value, so two taps go from 1 to 3.
        tapNextCount(editor);
        save(reminders, editor);
        events = rows(reminders, CalendarContract.Events.CONTENT_URI);
        assertEquals("FREQ=MONTHLY;COUNT=3;", events.get(before + 1).getAsString(CalendarContract.Events.RRULE));
        editor = openEditor(reminders, AppDriver.view(row(reminders, before + 1), "EditReminderImageView"));
        // The endless option drops the COUNT part from the rule.
        AppDriver.click(editor, "InfiniteRadioButton");
        save(reminders, editor);
        events = rows(reminders, CalendarContract.Events.CONTENT_URI);
        assertEquals("FREQ=MONTHLY;", events.get(before + 1).getAsString(CalendarContract.Events.RRULE));
    }
}
