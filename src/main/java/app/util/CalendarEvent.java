/*
 * Mutable record of a calendar event whose fields start at -1 or empty until filled in; toString
 * shows the start and end times as local date-time text.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class CalendarEvent {
    public Long id = -1L;
    public Long calendarId = -1L;
    public String title = "";
    public String description = "";
    public Long startTime = -1L;
    public Long endTime = -1L;
    public String rrule = "";
    public ArrayList reminders = new ArrayList<>();

    @Override
    public final String toString() {
        try {
            // startTime and endTime are epoch milliseconds given to Date; a null time throws on
            // unboxing, and the catch then falls back to Object's default toString.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return "" + id + ", calendarId = " + calendarId + ", title = " + title + ", description = " + description + ", startTime = " + simpleDateFormat.format(new Date(startTime)) + ", endTime = " + simpleDateFormat.format(new Date(endTime)) + ", rrule = " + rrule;
        } catch (Exception e) {
        }
        return super.toString();
    }
}
