/*
 * Keeps one app-owned local calendar in the Android Calendar provider and adds and removes events
 * and alert reminders in it. getInstance builds one shared manager, and when both calendar
 * permissions are granted it looks up the calendar by account name, account type and owner,
 * creating it if none is found. The resulting id is stored in calendarId, which addEvent writes
 * into each new event. Reminders are then attached to event ids that addEvent returned, and
 * removal works on those same ids. Every provider method locks on the manager, so calls from
 * different threads run one at a time.
 */
package app.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.core.content.ContextCompat;

import com.dorrano.superledger.R;

import java.util.ArrayList;
import java.util.TimeZone;

public final class CalendarManager {
    private static final String TAG = "CalendarManager";

    /**
     * Shared manager, created on the first getInstance call and reused afterwards, so it keeps the
     * Context passed to that first call.
     */
    public static CalendarManager instance;

    public final Context context;

    /**
     * Id of the app calendar in the provider; -1 means it has not been found or created yet.
     */
    public long calendarId = -1L;

    public CalendarManager(Context context) {
        this.context = context;
    }

    /**
     * The class lock allows only one manager to be created; the nested lock on the instance is the
     * same monitor that the synchronized provider methods use. The lookup runs on every call, so a
     * calendar deleted outside the app is found missing and created again. Without both
     * permissions this returns null, even though the manager has already been created.
     */
    public static synchronized CalendarManager getInstance(Context context) {
        if (instance == null)
            instance = new CalendarManager(context);

        if (hasCalendarPermissions(context)) {
            CalendarManager manager = instance;
            synchronized (manager) {
                try {
                    manager.calendarId = manager.getMyCalendarId();

                    // getMyCalendarId and addCalendar both return -1 when they fail, so a failed
                    // insert leaves calendarId at -1, and addEvent writes that value until a later
                    // call succeeds.
                    if (manager.calendarId <= -1L)
                        manager.calendarId = manager.addCalendar();
                } catch (Exception e) {
                    Logger.exception(TAG, "addCalendarIfNotThere: failed ", e);
                }
            }
            return instance;
        } else {
            return null;
        }
    }

    // Returns -1 when the rule has no frequency, 0 when it has no COUNT
    public static int parseRecurrenceCount(String rrule) {
        int frequency = parseFrequency(rrule);
        boolean hasRecurrence = frequency != 0;

        if (hasRecurrence) {
            String word = "COUNT=";
            int index = rrule.indexOf(word);

            if (index != -1) {
                index += word.length();

                // Starting from "0" keeps parseInt from failing on an empty string and does not
                // change the parsed value.
                String count = "0";
                while (index < rrule.length() && rrule.charAt(index) >= '0' && rrule.charAt(index) <= '9') {
                    count += rrule.charAt(index);
                    index++;
                }

                return Integer.parseInt(count);
            }

            return 0;
        } else
            return -1;
    }

    /**
     * Returns a code from 1 (daily) to 4 (yearly), or 0 when no known FREQ is present. This is a
     * plain substring test in this order, so the first match wins and the position of the FREQ
     * part inside the rule makes no difference.
     */
    public static int parseFrequency(String rrule) {
        if (rrule.contains("FREQ=DAILY"))
            return 1;
        else if (rrule.contains("FREQ=WEEKLY"))
            return 2;
        else if (rrule.contains("FREQ=MONTHLY"))
            return 3;
        else if (rrule.contains("FREQ=YEARLY"))
            return 4;
        else
            return 0;
    }

    /**
     * Both calendar permissions must be granted; WRITE_CALENDAR is checked first, so when both are
     * missing only one warning is logged.
     */
    public static boolean hasCalendarPermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(TAG, "");

            return false;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            Logger.warn(TAG, "");

            return false;
        } else
            return true;
    }

    /**
     * Builds the calendar row with the app name as account name and owner, under the local account
     * type; getMyCalendarId searches with these same three values, so the two methods must be
     * changed together. Returns the new row id, or -1 on a null result or any exception.
     */
    public final long addCalendar() {
        synchronized (this) {
            try {
                ContentValues values = new ContentValues();

                values.put(CalendarContract.Calendars.NAME, context.getString(R.string.AppNameEn));
                values.put(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName());
                values.put(CalendarContract.Calendars.OWNER_ACCOUNT, context.getResources().getString(R.string.AppNameEn));

                values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);

                values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, context.getString(R.string.AppName));
                values.put(CalendarContract.Calendars.VISIBLE, 1);
                values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xffff00ff);
                values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
                values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);

                values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());

                values.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

                Uri uri = CalendarContract.Calendars.CONTENT_URI;

                // The Calendar provider accepts inserts into Calendars only from a sync adapter,
                // so the URI is marked with CALLER_IS_SYNCADAPTER together with the matching
                // account name and type.
                uri = uri.buildUpon()
                        .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, getAccountName())
                        .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                        .build();

                if (uri == null)
                    return -1L;

                Uri resultUri = context.getContentResolver().insert(uri, values);

                if (resultUri == null)
                    return -1L;
                else
                    return Long.parseLong(resultUri.getLastPathSegment());
            } catch (Exception e) {
                Logger.exception(TAG, "addCalendar: failed ", e);

                return -1L;
            }
        }
    }

    /**
     * Inserts one event into the calendar held in calendarId and returns its id, or -1 if the
     * insert fails, returns null, or gives a URI whose last segment is not a number.
     */
    public final synchronized long addEvent(long startMs, long endMs, String title, String description, String timeZone, String rrule) {
        long eventId = -1L;

        try {
            ContentResolver contentResolver = context.getContentResolver();

            ContentValues event = new ContentValues();

            event.put(CalendarContract.Events.DTSTART, startMs);

            // An endMs of 0 means no end time was given, so the event gets a 60-second duration
            // ("P60S") instead of a DTEND.
            if (endMs == 0L)
                event.put(CalendarContract.Events.DURATION, "P60S");
            else
                event.put(CalendarContract.Events.DTEND, endMs);

            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone);
            // A null rrule leaves the event non-recurring; parseFrequency and parseRecurrenceCount
            // can read back a rule that was passed here.
            if (rrule != null)
                event.put(CalendarContract.Events.RRULE, rrule);

            Uri uri = contentResolver.insert(CalendarContract.Events.CONTENT_URI, event);

            if (uri != null)
                try {
                    eventId = Long.parseLong(uri.getLastPathSegment());
                } catch (Exception e) {
                    Logger.exception(TAG, "addEvent: e = ", e);
                }
        } catch (Exception e) {
            Logger.exception(TAG, "addEvent: e = ", e);
        }

        Logger.warn(TAG, "addEvent: eventId = " + eventId);

        return eventId;
    }

    /**
     * A reminder of 0 minutes with METHOD_ALERT fires at the event start. Returns the reminder row
     * id, or -1 on failure; removeEventReminder needs this id.
     */
    public final synchronized long addEventReminder(long eventId) {
        long reminderId = -1L;

        try {
            ContentResolver contentResolver = context.getContentResolver();

            ContentValues reminderValues = new ContentValues();

            int minutes = 0;
            reminderValues.put(CalendarContract.Reminders.MINUTES, minutes);
            reminderValues.put(CalendarContract.Reminders.EVENT_ID, eventId);
            reminderValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            Uri reminder = contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminderValues);

            if (reminder != null)
                try {
                    reminderId = Long.parseLong(reminder.getLastPathSegment());
                } catch (Exception e) {
                    Logger.exception(TAG, "addEventReminder: e = ", e);
                }
        } catch (Exception e) {
            Logger.exception(TAG, "addEventReminder: failed", e);
        }

        Logger.warn(TAG, "addEventReminder: reminderId = " + reminderId);

        return reminderId;
    }

    /**
     * Both the account name and the owner used for the app calendar come from this same string
     * resource.
     */
    public final synchronized String getAccountName() {
        return context.getResources().getString(R.string.AppNameEn);
    }

    /**
     * Returns the id of the first calendar row whose account name, type and owner all match what
     * addCalendar writes, or -1 when no row matches or the query fails.
     */
    public final long getMyCalendarId() {
        synchronized (this) {
            long calendarId = -1L;

            try {
                ContentResolver contentResolver = context.getContentResolver();
                Uri uri = CalendarContract.Calendars.CONTENT_URI;

                String[] projection = new String[]{
                        CalendarContract.Calendars._ID,
                        CalendarContract.Calendars.ACCOUNT_NAME,
                        CalendarContract.Calendars.ACCOUNT_TYPE,
                        CalendarContract.Calendars.OWNER_ACCOUNT
                };

                String selection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND (" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?) AND (" + CalendarContract.Calendars.OWNER_ACCOUNT + " = ?))";

                String[] selectionArgs = new String[]{getAccountName(), CalendarContract.ACCOUNT_TYPE_LOCAL, context.getResources().getString(R.string.AppNameEn)};
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, null);

                if (cursor != null) {
                    // A row whose columns fail to read is logged and skipped, and the next row is
                    // tried; the break stops after the first row that reads without error.
                    while (cursor.moveToNext()) {
                        try {
                            String _id = CalendarContract.Calendars._ID;
                            long id = cursor.getLong(cursor.getColumnIndex(_id));

                            Logger.info(TAG, "isMyCalendarThere: calendarId = " + id +
                                    ", accountName = " + cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME)) +
                                    ", accountType = " + cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)) +
                                    ", ownerName = " + cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.OWNER_ACCOUNT)));

                            calendarId = id;

                            break;
                        } catch (Exception e) {
                            Logger.exception(TAG, "getMyCalendarId: failed to parse calendar ", e);
                        }
                    }

                    cursor.close();
                }
            } catch (Exception e) {
                Logger.exception(TAG, "getMyCalendarId: failed ", e);
            }

            return calendarId;
        }
    }

    /**
     * Lists the reminder rows of one event, sorted by reminder id in ascending order. Returns an
     * empty list when the cursor is null, when the query throws, or when no rows match. A row that
     * fails to parse is left out.
     */
    public final synchronized ArrayList<CalendarReminder> getReminders(long eventId) {
        ArrayList<CalendarReminder> calendarEvents = new ArrayList<>();

        try {
            Uri uri = CalendarContract.Reminders.CONTENT_URI;

            ContentResolver contentResolver = context.getContentResolver();

            String selection = "(" + CalendarContract.Reminders.EVENT_ID + " = ?)";
            String[] selectionArgs = new String[]{String.valueOf(eventId)};

            String sortOrder = CalendarContract.Reminders._ID + " ASC ";
            Cursor eventsCursor = contentResolver.query(uri, null, selection, selectionArgs, sortOrder);

            if (eventsCursor != null) {
                while (eventsCursor.moveToNext()) {
                    try {
                        CalendarReminder calendarEvent = new CalendarReminder();

                        // getColumnIndex returns -1 for a column the cursor lacks, so that field
                        // keeps its default value instead of causing an exception.
                        int columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.CALENDAR_ID);
                        if (columnIndex != -1)
                            calendarEvent.calendarId = eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID);
                        if (columnIndex != -1)
                            calendarEvent.eventId = eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders._ID);
                        if (columnIndex != -1)
                            calendarEvent.recordId = eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.TITLE);
                        if (columnIndex != -1)
                            calendarEvent.title = eventsCursor.getString(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.DESCRIPTION);
                        if (columnIndex != -1)
                            calendarEvent.description = eventsCursor.getString(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.DTSTART);
                        if (columnIndex != -1)
                            eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.DTEND);
                        if (columnIndex != -1)
                            eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.LAST_DATE);
                        if (columnIndex != -1)
                            eventsCursor.getLong(columnIndex);

                        columnIndex = eventsCursor.getColumnIndex(CalendarContract.Reminders.RRULE);
                        if (columnIndex != -1)
                            eventsCursor.getString(columnIndex);

                        Logger.info(TAG, "getReminders: " + calendarEvent);

                        calendarEvents.add(calendarEvent);
                    } catch (Exception e) {
                        Logger.exception(TAG, "getReminders: failed parse event", e);
                    }
                }

                eventsCursor.close();
            } else
                Logger.error(TAG, "getReminders: eventsCursor is NULL");
        } catch (Exception e) {
            Logger.exception(TAG, "getReminders: failed", e);
        }

        return calendarEvents;
    }

    /**
     * Deletes the event by its row URI and returns the number of rows deleted; this is 0 when
     * nothing matched or the delete threw.
     */
    public final synchronized int removeEvent(long eventId) {
        Logger.warn(TAG, "removeEvent: eventId = " + eventId);

        int deleted = 0;
        try {
            ContentResolver contentResolver = context.getContentResolver();

            deleted = contentResolver.delete(ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), null, null);
        } catch (Exception e) {
            Logger.warn(TAG, "removeEvent: e = ");
        }

        return deleted;
    }

    /**
     * reminderUri is declared outside the try so that the error log can show which URI failed; it
     * stays null only if building the URI threw.
     */
    public final synchronized int removeEventReminder(long reminderId) {
        Logger.warn(TAG, "removeEventReminder: reminderId = " + reminderId);

        int deleted = 0;

        Uri reminderUri = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();

            reminderUri = ContentUris.withAppendedId(CalendarContract.Reminders.CONTENT_URI, reminderId);
            deleted = contentResolver.delete(reminderUri, null, null);
        } catch (Exception e) {
            Logger.error(TAG, "removeEventReminder: reminderUri = " + reminderUri);
        }

        return deleted;
    }

    /**
     * String concatenation evaluates its parts from left to right, so the reminder is deleted
     * before the event. Both counts are only logged and are not returned.
     */
    public final synchronized void removeEventWithReminder(long eventId, long reminderId) {
        Logger.warn(TAG, "removeEventWithReminder: reminderRemoved = " + removeEventReminder(reminderId) + ", eventRemoved = " + removeEvent(eventId));
    }
}
