/*
 * Displays the daily check-in entries held in the activity's checkInItems list, one row per
 * TextFlag. onCreateViewHolder inflates the row, checks that every required child view exists and
 * wraps them in a SummaryItemBinding inside a WeeklyUseViewHolder. onBindViewHolder reads the
 * entry at that position and sets a filled or empty icon, the raw date text, a weekday name and a
 * checked-in label. It gets the weekday by parsing the same date text with CheckInManager's date
 * format. The last row has no divider and shows the today tag only while the activity's
 * showTodayTag is set.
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

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.DailyCheckInActivity;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import app.databinding.SummaryItemBinding;
import app.util.CheckInManager;
import app.util.Logger;
import app.util.TextFlag;

public final class CheckInAdapter extends RecyclerView.Adapter {
    /**
     * Source of the item list and the showTodayTag flag, both read again on every bind and count,
     * so changes to them only appear after the adapter is notified.
     */
    public final DailyCheckInActivity activity;

    public CheckInAdapter(DailyCheckInActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.check_in_item, parent, false);
        // missingId always holds the id of the view being checked, so a failed lookup names that
        // view; for example, if DateTextView is absent, missingId is DateTextView when the
        // exception is built.
        int missingId = R.id.CheckImageView;
        ImageView checkImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CheckImageView);
        if (checkImageView != null) {
            missingId = R.id.DateTextView;
            TextView dateTextView = (TextView) ViewBindings.findChildViewById(view, R.id.DateTextView);
            if (dateTextView != null) {
                missingId = R.id.Divider1;
                // Divider1 is only checked for presence and is not passed into the binding.
                if (ViewBindings.findChildViewById(view, R.id.Divider1) != null) {
                    missingId = R.id.Divider2;
                    View divider2 = ViewBindings.findChildViewById(view, R.id.Divider2);
                    if (divider2 != null) {
                        missingId = R.id.StatusTextView;
                        TextView statusTextView = (TextView) ViewBindings.findChildViewById(view, R.id.StatusTextView);
                        if (statusTextView != null) {
                            missingId = R.id.TagTodayTextView;
                            TextView tagTodayTextView = (TextView) ViewBindings.findChildViewById(view, R.id.TagTodayTextView);
                            if (tagTodayTextView != null) {
                                missingId = R.id.WeekdayTextView;
                                TextView weekdayTextView = (TextView) ViewBindings.findChildViewById(view, R.id.WeekdayTextView);
                                if (weekdayTextView != null) {
                                    // Divider2 is the view the holder later uses as its divider.
                                    SummaryItemBinding binding = new SummaryItemBinding((ConstraintLayout) view,
                                            checkImageView, dateTextView, divider2, statusTextView, tagTodayTextView,
                                            weekdayTextView, 0);
                                    return new WeeklyUseViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null, so a layout that lacks any of the seven
        // views fails here when the row is created, not later when it is bound.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WeeklyUseViewHolder.
        WeeklyUseViewHolder viewHolder = (WeeklyUseViewHolder) holder;
        TextFlag flag = (TextFlag) activity.checkInItems.get(position);
        // Only the final position can show the today tag. With 7 items that is position 6;
        // positions 0 to 5 keep their divider and hide the tag.
        if (position == activity.checkInItems.size() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
            if (activity.showTodayTag) {
                viewHolder.tagTodayText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagTodayText.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.tagTodayText.setVisibility(View.INVISIBLE);
        }
        // The icon shows the checked state: ball when enabled, circle otherwise.
        if (flag.enabled) {
            viewHolder.checkImage.setImageResource(R.drawable.ball);
        } else {
            viewHolder.checkImage.setImageResource(R.drawable.circle);
        }
        viewHolder.dateText.setText(flag.value);
        Calendar calendar = Calendar.getInstance();
        Date date;
        try {
            // flag.value is both the displayed text and the parse input, so it must be in
            // CheckInManager's date format for the weekday to be found.
            date = CheckInManager.instance.dateFormat.parse(flag.value);
        } catch (ParseException e) {
            // A parse failure is logged and date becomes null.
            Logger.exception("DailyCheckInMgr", "getDate: failed", e);
            date = null;
        }
        calendar.setTime(date);
        String weekday = "";
        // Each of Calendar's seven DAY_OF_WEEK values has its own case, which turns it into a
        // localized short name using CheckInManager's context resources.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Mon);
                break;
            case Calendar.TUESDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Tue);
                break;
            case Calendar.WEDNESDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Wed);
                break;
            case Calendar.THURSDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Thu);
                break;
            case Calendar.FRIDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Fri);
                break;
            case Calendar.SATURDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Sat);
                break;
            case Calendar.SUNDAY:
                weekday = CheckInManager.instance.context.getResources().getString(R.string.Sun);
                break;
        }
        viewHolder.weekdayText.setText(weekday);
        // INVISIBLE rather than GONE keeps the status text's space, so checked and unchecked rows
        // keep the same layout.
        if (flag.enabled) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(activity.getResources().getString(R.string.CheckedIn));
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return activity.checkInItems.size();
    }
}
