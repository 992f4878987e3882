package app.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.SummaryItemBinding;

public final class WeeklyUseViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView checkImage;
    public final TextView dateText;
    public final TextView weekdayText;
    public final TextView statusText;
    public final TextView tagTodayText;

    /**
     * Binding fields are mapped to new roles: icon is the check, title the date, note the weekday,
     * amount the status, and date the today tag.
     */
    public WeeklyUseViewHolder(@NonNull SummaryItemBinding binding) {
        super(binding.rootLayout);
        this.divider = binding.divider;
        this.checkImage = binding.icon;
        this.dateText = binding.title;
        this.weekdayText = binding.note;
        this.statusText = binding.amount;
        this.tagTodayText = binding.date;
    }
}
