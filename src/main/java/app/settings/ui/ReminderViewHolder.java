package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.view.DrawableTextView;

import app.reminder.ReminderItemBinding;

/**
 * Holds the views of one reminder row. Its edit and delete listeners are made once per holder and
 * read the layout position at click time, so they follow the row after recycling.
 */
public final class ReminderViewHolder extends RecyclerView.ViewHolder {
    public final ReminderListAdapter adapter;
    public final DrawableTextView statusText;
    public final DrawableTextView weekdayText;
    public final TextView timeline;
    public final DrawableTextView divider;
    public final DrawableTextView dateText;
    public final DrawableTextView checkImage;

    public ReminderViewHolder(ReminderListAdapter adapter, ReminderItemBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        // Binding fields are cast to their concrete view types here.
        this.timeline = (TextView) binding.timeline;
        this.checkImage = (DrawableTextView) binding.checkImage;
        this.dateText = (DrawableTextView) binding.dateText;
        this.weekdayText = (DrawableTextView) binding.weekdayText;
        this.statusText = (DrawableTextView) binding.statusText;
        this.divider = (DrawableTextView) binding.divider;
        ((ImageView) binding.editButton).setOnClickListener(new ReminderClickListener2(this, 0));
        ((ImageView) binding.deleteButton).setOnClickListener(new ReminderClickListener2(this, 1));
    }
}
