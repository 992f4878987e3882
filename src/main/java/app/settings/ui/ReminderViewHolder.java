/*
 * Holds one reminder row for ReminderListAdapter. It keeps a reference to the adapter and looks up
 * the six text views the adapter fills. It attaches ReminderClickListener2 to the edit button with
 * mode 0 and to the delete button with mode 1. The listeners use the stored adapter to reach the
 * activity's reminders list and to notify row removal.
 */
package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.DrawableTextView;

import app.databinding.ReminderItemBinding;

public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    /**
     * Used by ReminderClickListener2 to reach adapter.activity.reminders and to call
     * notifyItemRemoved.
     */
    public final ReminderListAdapter adapter;
    public final TextView nameText;
    public final DrawableTextView timeText;
    public final DrawableTextView dateText;
    public final DrawableTextView endDateText;
    public final DrawableTextView intervalText;
    public final DrawableTextView countText;

    public ReminderViewHolder(ReminderListAdapter adapter, ReminderItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        // The texts the adapter fills are looked up by id in the row.
        View root = binding.getRoot();
        // Each cast must match the view type in the layout, or the holder fails with
        // ClassCastException when it is built.
        this.nameText = (TextView) root.findViewById(R.id.ReminderNameTextView);
        this.timeText = (DrawableTextView) root.findViewById(R.id.ReminderTimeDrawableTextView);
        this.dateText = (DrawableTextView) root.findViewById(R.id.ReminderStartTimeDrawableTextView);
        this.endDateText = (DrawableTextView) root.findViewById(R.id.ReminderEndTimeDrawableTextView);
        this.intervalText = (DrawableTextView) root.findViewById(R.id.RecurIntervalDrawableTextView);
        this.countText = (DrawableTextView) root.findViewById(R.id.RecurCountDrawableTextView);
        ((ImageView) binding.editButton).setOnClickListener(new ReminderClickListener2(this, 0));
        ((ImageView) binding.deleteButton).setOnClickListener(new ReminderClickListener2(this, 1));
    }
}
