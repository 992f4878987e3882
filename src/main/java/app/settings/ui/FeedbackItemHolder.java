/*
 * Holds the date, message, status and new-reply views of one feedback row, taken from a
 * FeedbackItemBinding, so FeedbackListAdapter can fill them without repeated lookups. Construction
 * also hooks taps on the row's root to a ClickAdapterListener built with this holder and code 2.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.budget.list.ClickAdapterListener;
import app.util.FeedbackItemBinding;

public final class FeedbackItemHolder extends RecyclerView.ViewHolder {

    public final FeedbackListAdapter owner;
    public final TextView dateView;
    public final TextView messageView;
    public final TextView statusView;
    public final ImageView newReplyIcon;

    public FeedbackItemHolder(FeedbackListAdapter adapter, FeedbackItemBinding binding) {
        super(binding.getRoot());
        this.owner = adapter;

        dateView = (TextView) binding.dateTextView;
        messageView = (TextView) binding.messageTextView;
        statusView = (TextView) binding.statusTextView;
        newReplyIcon = (ImageView) binding.hasNewReplyImageView;
        binding.getRoot().setOnClickListener(new ClickAdapterListener(this, 2));
    }
}
