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
     * Formats the date and duration once, at construction. The date uses the activity's format and
     * the seconds become duration text.
     */
    public WeeklyUseSummary(@NonNull WeeklyUseActivity activity, boolean highlighted, @NonNull Calendar calendar, int seconds)
    {
        this.highlighted = highlighted;
        dateText = activity.dateFormat.format(calendar.getTime());
        summaryText = AppUtils.formatDuration(activity, seconds);
    }
}
