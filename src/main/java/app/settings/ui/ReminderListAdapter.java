/*
 * Binds each calendar reminder of the reminders screen into a row showing its title, start time,
 * start date, end date, recurrence interval and repeat count. The end date and the interval text
 * both come from the event's rrule, which CalendarManager parses into a frequency code and a
 * count. By how the switches use it, the frequency code means 1 daily, 2 weekly, 3 monthly and 4
 * yearly. Row views are looked up by ID one at a time when a holder is created, and a missing
 * child view stops creation with an exception that names it.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.ReminderItemBinding;
import app.core.AppUtils;
import app.util.CalendarEvent;
import app.util.CalendarManager;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;
import com.dorrano.superledger.view.DrawableTextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lists the activity's reminder events. The count and the binding both read activity.reminders
 * directly, so that list must not change without notifying the adapter.
 */
public final class ReminderListAdapter extends RecyclerView.Adapter {
    /**
     * Both formatters take the default locale and time zone at construction and are shared by
     * every bind. SimpleDateFormat keeps internal state, so it suits only single-threaded use,
     * which RecyclerView binding on the main thread provides.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public final RemindersActivity activity;

    public ReminderListAdapter(RemindersActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.reminders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder h, int i) {
        ReminderViewHolder rvh = (ReminderViewHolder) h;
        RemindersActivity a = activity;
        // The element is cast to CalendarEvent. Its startTime is treated as epoch milliseconds,
        // which is what the Date constructor expects.
        CalendarEvent e = (CalendarEvent) a.reminders.get(i);
        rvh.nameText.setText(e.title);
        String timeStr = timeFormat.format(new Date(e.startTime));
        rvh.timeText.setText(timeStr);
        String dateStr = dateFormat.format(new Date(e.startTime));
        rvh.dateText.setText(dateStr);
        // End time
        Long endTimeInMillis = null;
        int n = CalendarManager.parseRecurrenceCount(e.rrule);
        // Only a count of 0 skips the end date. For example, a weekly rule with count 3 adds three
        // weeks to the start, so a start on a Monday gives an end date on the Monday three weeks
        // later.
        if (n != 0) {
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(new Date(e.startTime));
            switch (CalendarManager.parseFrequency(e.rrule)) {
                case 1 -> endTime.add(
                        Calendar.DAY_OF_YEAR, n
                );
                case 2 -> endTime.add(
                        Calendar.WEEK_OF_YEAR, n
                );
                case 3 -> endTime.add(
                        Calendar.MONTH, n
                );
                case 4 -> endTime.add(
                        Calendar.YEAR, n
                );
                // Any other frequency code leaves the end equal to the start.
                default -> endTime.setTime(new Date(e.startTime));
            }
            endTimeInMillis = endTime.getTimeInMillis();
        }
        // The boxed Long can be passed to format because DateFormat.format(Object) accepts a
        // Number and reads it as epoch milliseconds.
        if (endTimeInMillis != null)
            rvh.endDateText.setText(dateFormat.format(endTimeInMillis));
        else
            rvh.endDateText.setText(a.getResources().getString(R.string.Forever));
        // Recur interval and Recur times
        String recur = e.rrule;
        String recurInterval;
        // The same rrule is parsed again here, so recurType and recurTimes equal the frequency and
        // count used for the end date above.
        int recurType = CalendarManager.parseFrequency(recur);
        int recurTimes = CalendarManager.parseRecurrenceCount(recur);
        long timestamp = e.startTime;
        // toDateTimeFields splits the start timestamp into an array. Index 1 is used as the month
        // and index 2 as the day in the interval texts.
        int[] ymd = AppUtils.toDateTimeFields(timestamp);
        int month = ymd[1], day = ymd[2];
        switch (recurType) {
            case 4:
                // The month and day are passed in the order of the yearly format string's
                // placeholders.
                recurInterval = String.format(
                        a.getResources().getString(R.string.EveryYearXMonthYDay),
                        month, day);
                break;
            case 3:
                recurInterval = String.format(
                        a.getResources().getString(R.string.EveryMonthNthDay), day);
                break;
            case 2:
                String everyWeekFmt = a.getResources().getString(R.string.EveryWeekdayN);
                String weekday = "";
                // A separate Calendar finds the weekday of the start time. DAY_OF_WEEK returns the
                // fixed SUNDAY to SATURDAY constants, so the switch below does not depend on
                // locale.
                Calendar c = Calendar.getInstance(Locale.getDefault());
                c.setTimeInMillis(timestamp);
                switch (c.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY -> weekday = a.getResources().getString(R.string.Sun);
                    case Calendar.MONDAY -> weekday = a.getResources().getString(R.string.Mon);
                    case Calendar.TUESDAY -> weekday = a.getResources().getString(R.string.Tue);
                    case Calendar.WEDNESDAY -> weekday = a.getResources().getString(R.string.Wed);
                    case Calendar.THURSDAY -> weekday = a.getResources().getString(R.string.Thu);
                    case Calendar.FRIDAY -> weekday = a.getResources().getString(R.string.Fri);
                    case Calendar.SATURDAY -> weekday = a.getResources().getString(R.string.Sat);
                }
                // This sets the process-wide default locale to AppUtils.locale before the weekday
                // text is formatted. The change stays in effect for later default-locale calls,
                // including the Calendar made on the next bind.
                Locale.setDefault(AppUtils.locale);
                recurInterval = String.format(everyWeekFmt, weekday);
                break;
            case 1:
                recurInterval = a.getResources().getString(R.string.Daily);
                break;
            default:
                recurInterval = a.getResources().getString(R.string.NoRecur);
        }
        rvh.intervalText.setText(recurInterval);
        String recurTimesStr;
        // A count of -1 is shown as 1 and 0 as the infinite text. Any other count is shown as is:
        // for example 5 becomes "5", which is then inserted into the NTimes pattern.
        if (recurTimes == -1)
            recurTimesStr = "1";
        else if (recurTimes == 0)
            recurTimesStr = a.getResources().getString(R.string.Infinite);
        else
            recurTimesStr = "" + recurTimes;
        recurTimesStr = String.format(a.getResources().getString(R.string.NTimes), recurTimesStr);
        rvh.countText.setText(recurTimesStr);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The false argument leaves the row unattached, because RecyclerView adds the row to the
        // parent itself.
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.reminder_list_item, parent, false);
        // missingId tracks the child view being looked up, for the error message
        int missingId = R.id.EditReminderImageView;
        // The lookups are nested, so each one runs only if every earlier view was found, and
        // missingId always holds the ID of the first view that was not found.
        ImageView editImage = (ImageView) ViewBindings.findChildViewById(view, R.id.EditReminderImageView);
        if (editImage != null) {
            missingId = R.id.ExtraInfoDivider;
            View extraInfoDivider = ViewBindings.findChildViewById(view, R.id.ExtraInfoDivider);
            if (extraInfoDivider != null) {
                missingId = R.id.RecurCountDrawableTextView;
                DrawableTextView recurCountText = (DrawableTextView) ViewBindings.findChildViewById(view,
                        R.id.RecurCountDrawableTextView);
                if (recurCountText != null) {
                    missingId = R.id.RecurIntervalDrawableTextView;
                    DrawableTextView recurIntervalText = (DrawableTextView) ViewBindings.findChildViewById(view,
                            R.id.RecurIntervalDrawableTextView);
                    if (recurIntervalText != null) {
                        missingId = R.id.ReminderEndTimeDrawableTextView;
                        DrawableTextView endTimeText = (DrawableTextView) ViewBindings.findChildViewById(view,
                                R.id.ReminderEndTimeDrawableTextView);
                        if (endTimeText != null) {
                            missingId = R.id.ReminderIconImageView;
                            ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view,
                                    R.id.ReminderIconImageView);
                            if (iconImage != null) {
                                missingId = R.id.ReminderNameTextView;
                                TextView nameText = (TextView) ViewBindings.findChildViewById(view,
                                        R.id.ReminderNameTextView);
                                if (nameText != null) {
                                    missingId = R.id.ReminderStartTimeDrawableTextView;
                                    DrawableTextView startTimeText = (DrawableTextView) ViewBindings.findChildViewById(view,
                                            R.id.ReminderStartTimeDrawableTextView);
                                    if (startTimeText != null) {
                                        missingId = R.id.ReminderTimeDrawableTextView;
                                        DrawableTextView timeText = (DrawableTextView) ViewBindings.findChildViewById(view,
                                                R.id.ReminderTimeDrawableTextView);
                                        if (timeText != null) {
                                            missingId = R.id.RemoveReminderImageView;
                                            ImageView removeImage = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.RemoveReminderImageView);
                                            if (removeImage != null) {
                                                missingId = R.id.ToDivider;
                                                View toDivider = ViewBindings.findChildViewById(view, R.id.ToDivider);
                                                if (toDivider != null) {
                                                    // All eleven child views were found. The binding
                                                    // takes them in this fixed constructor order
                                                    // together with the root, and the trailing 3 is
                                                    // passed through unchanged.
                                                    ReminderItemBinding binding = new ReminderItemBinding(
                                                            (ConstraintLayout) view, editImage, extraInfoDivider,
                                                            recurCountText, recurIntervalText, endTimeText, iconImage,
                                                            nameText, startTimeText, timeText, removeImage, toDivider, 3);
                                                    return new ReminderViewHolder(this, binding);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the ID into
        // its full resource name for the message; for example, if only ToDivider were absent from
        // the layout, the message would name ToDivider's ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
