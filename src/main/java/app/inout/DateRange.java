/*
 * Holds a range type together with the start and end times it stands for, in milliseconds.
 * setRangeType stores the type and recomputes both bounds from the current date through AppUtils.
 * FragmentHelper loads and saves these ranges per fragment.
 */
package app.inout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.Logger;
import app.core.AppUtils;

public final class DateRange {

    public static final int RANGE_TYPE_TILL_NOW = -1;
    public static final int RANGE_TYPE_WEEK = 0;
    public static final int RANGE_TYPE_MONTH = 1;
    public static final int RANGE_TYPE_YEAR = 2;

    public int rangeType;
    public long startTime;
    public long endTime;

    /**
     * A new range covers the current week until setRangeType is called.
     */
    public DateRange() {
        rangeType = RANGE_TYPE_WEEK;
        startTime = AppUtils.startOfWeek(new Date());
        endTime = AppUtils.endOfWeek(new Date());
    }

    /**
     * The bounds always follow today, not the previous bounds: RANGE_TYPE_MONTH gives the current
     * month's start and end. An unlisted value such as 7 is still stored as the type but gets week
     * bounds.
     */
    public final void setRangeType(int rangeType) {

        this.rangeType = rangeType;
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        switch (this.rangeType) {

            case RANGE_TYPE_TILL_NOW:
                // Start 0 and end Long.MAX_VALUE span every timestamp.
                startTime = 0;
                endTime = Long.MAX_VALUE;

                break;

            case RANGE_TYPE_YEAR:
                endTime = AppUtils.endOfYear(now);
                startTime = AppUtils.startOfYear(now);

                break;

            case RANGE_TYPE_MONTH:
                endTime = AppUtils.endOfMonth(now);
                startTime = AppUtils.startOfMonth(now);

                break;

            case 3:
                // type 3 keeps the current start and end
                break;

            case RANGE_TYPE_WEEK:
            default:
                endTime = AppUtils.endOfWeek(now);
                startTime = AppUtils.startOfWeek(now);

                break;
        }

        Logger.warn("FragmentOrganizer",
                "Range:parseRange() range = " + this);
    }

    @Override
    public final String toString() {
        // A new formatter is built on each call and uses the default time zone.
        DateFormat dateTimeInstance =
                new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");

        return "range.type = " + rangeType +
                ", range.start = " + dateTimeInstance.format(
                new Date(startTime)) +
                ", range.end = " + dateTimeInstance.format(
                new Date(endTime));
    }
}
