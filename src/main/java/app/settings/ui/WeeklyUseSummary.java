package app.settings.ui;

import androidx.annotation.NonNull;

import app.core.AppUtils;

import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import java.util.Calendar;

public final class WeeklyUseSummary
{
    public final boolean highlighted;
    public final String dateText;
    public final String summaryText;

    /**
     * Formats the date and weekday once, at construction. The date uses the activity's format and
     * the day's index in the week (0 is Monday) becomes the weekday's name.
     */
    public WeeklyUseSummary(@NonNull WeeklyUseActivity activity, boolean highlighted, @NonNull Calendar calendar, int dayIndex)
    {
        this.highlighted = highlighted;
        dateText = activity.dateFormat.format(calendar.getTime());
        summaryText = AppUtils.weekdayName(activity, dayIndex);
    }
}
