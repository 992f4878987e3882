/*
 * Mutable record that ties a reminder to its calendar and event by id, with fields defaulting to
 * -1 or empty; toString lists them all on one line.
 */
package app.util;

import java.text.SimpleDateFormat;

public final class CalendarReminder {
    public Long recordId = -1L;
    public Long calendarId = -1L;
    public Long eventId = -1L;
    public String title = "";
    public String description = "";

    @Override
    public final String toString() {
        try {
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return "" + recordId + ", calendarId = " + calendarId + ", eventId = " + eventId + ", title = " + title + ", description = " + description;
        } catch (Exception e) {
        }
        return super.toString();
    }
}
