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
     * Binding fields are mapped to new roles as the adapters pass the views to the binding's
     * constructor: icon is the check, amount the date, title the weekday, note the status, and
     * date the today tag.
     */
    public WeeklyUseViewHolder(@NonNull SummaryItemBinding binding) {
        super(binding.rootLayout);
        this.divider = binding.divider;
        this.checkImage = binding.icon;
        this.dateText = binding.amount;
        this.weekdayText = binding.title;
        this.statusText = binding.note;
        this.tagTodayText = binding.date;
    }
}
