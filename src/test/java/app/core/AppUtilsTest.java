/*
 * Checks the day, week, month and year boundaries AppUtils computes from a Wednesday and a Sunday
 * in May 2024, and the length of one month, against values built with at.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/**
 * The ranges the item queries use (DateTime >= start AND DateTime < end): weeks start on Monday
 * and every end is the start of the next period.
 */
public class AppUtilsTest {

    /**
     * The month is given counting from 1 and lowered for Calendar, which counts from 0. clear()
     * first drops the current time's minutes, seconds and milliseconds, so at(2024, 5, 15, 0) is
     * exactly midnight of 15 May.
     */
    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void rangesStartOnMondayAndEndAtTheNextStart() {
        Date wednesday = new Date(at(2024, 5, 15, 12));
        assertEquals(at(2024, 5, 15, 0), AppUtils.startOfDay(wednesday));
        assertEquals(at(2024, 5, 16, 0), AppUtils.endOfDay(wednesday));
        // 15 May 2024 is a Wednesday, so its week starts on Monday 13 May and ends at Monday 20
        // May.
        assertEquals(at(2024, 5, 13, 0), AppUtils.startOfWeek(wednesday));
        assertEquals(at(2024, 5, 20, 0), AppUtils.endOfWeek(wednesday));
        assertEquals(at(2024, 5, 1, 0), AppUtils.startOfMonth(wednesday));
        assertEquals(at(2024, 6, 1, 0), AppUtils.endOfMonth(wednesday));
        assertEquals(at(2025, 1, 1, 0), AppUtils.endOfYear(wednesday));

        Date sunday = new Date(at(2024, 5, 19, 23));
        // Sunday 19 May at 23:00 still falls in the week of Monday 13 May, not in a week beginning
        // that Sunday.
        assertEquals(at(2024, 5, 13, 0), AppUtils.startOfWeek(sunday));
        // 29 only fits February of the leap year 2024, so daysInMonth takes the month counting
        // from 1.
        assertEquals(29, AppUtils.daysInMonth(2024, 2));
    }
}
