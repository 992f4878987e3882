/*
 * Shows the week's days as a list, one row per entry in the activity's summaries. Each row is
 * inflated from weekly_use_item, and its views are passed in order to a SummaryItemBinding wrapped
 * in a WeeklyUseViewHolder. Highlighted days get a filled ball and a status line, and other days
 * an empty circle. The last row hides its divider and shows the today tag once the activity's
 * allDone flag is set.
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

import app.databinding.SummaryItemBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

public final class WeeklyUseAdapter extends RecyclerView.Adapter {
    public final WeeklyUseActivity activity;

    public WeeklyUseAdapter(WeeklyUseActivity activity) {
        super();
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.weekly_use_item, parent, false);
        // id tracks the view being looked up, so a missing child is reported by name. Divider1
        // must exist but is not kept, while Divider2 becomes the row's divider.
        int id = R.id.CheckImageView;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CheckImageView);
        if (imageView != null) {
            id = R.id.DateTextView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.DateTextView);
            if (textView != null) {
                id = R.id.Divider1;
                if (ViewBindings.findChildViewById(view, R.id.Divider1) != null) {
                    id = R.id.Divider2;
                    View divider2 = ViewBindings.findChildViewById(view, R.id.Divider2);
                    if (divider2 != null) {
                        id = R.id.StatusTextView;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.StatusTextView);
                        if (textView2 != null) {
                            id = R.id.TagTodayTextView;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.TagTodayTextView);
                            if (textView3 != null) {
                                id = R.id.WeekdayTextView;
                                TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.WeekdayTextView);
                                if (textView4 != null) {
                                    SummaryItemBinding binding = new SummaryItemBinding((ConstraintLayout) view, imageView, textView, divider2, textView2, textView3, textView4, 1);
                                    return new WeeklyUseViewHolder(binding);
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getItemCount() {
        // Reads the activity's list directly, so the count grows as WeeklyUseTask adds days one by
        // one and notifies the adapter.
        return this.activity.summaries.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeeklyUseViewHolder viewHolder = (WeeklyUseViewHolder) holder;
        WeeklyUseActivity activity = this.activity;
        WeeklyUseSummary summary = (WeeklyUseSummary) activity.summaries.get(position);

        // Which row is last changes as rows are added. Each rebind after a notify moves the hidden
        // divider to the row that is currently last.
        if (position == activity.summaries.size() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
            // allDone is set by WeeklyUseTask just before it posts the final day, so the tag shows
            // on the last row once that day arrives.
            if (activity.allDone) {
                viewHolder.tagTodayText.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tagTodayText.setVisibility(View.INVISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the hidden views' space, so every row keeps the
            // same layout.
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.tagTodayText.setVisibility(View.INVISIBLE);
        }

        if (summary.highlighted) {
            viewHolder.checkImage.setImageResource(R.drawable.ball);
        } else {
            viewHolder.checkImage.setImageResource(R.drawable.circle);
        }
        viewHolder.dateText.setText(summary.dateText);
        viewHolder.weekdayText.setText(summary.summaryText);
        if (summary.highlighted) {
            viewHolder.statusText.setVisibility(View.VISIBLE);
            // For highlighted days only, the status line shows the UsedAccounting text. Otherwise
            // it is hidden but keeps its space.
            viewHolder.statusText.setText(activity.getResources().getString(R.string.UsedAccounting));
        } else {
            viewHolder.statusText.setVisibility(View.INVISIBLE);
        }
    }
}
