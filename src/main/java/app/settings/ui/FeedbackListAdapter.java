/*
 * Shows the chats held by the shared FeedbackModel in a RecyclerView. The count is read from
 * model.chats under the model's lock, and each row is bound from getChatAt(position). The chat id
 * is formatted as a date, the title is shown, and the status is shown as closed or open. Rows are
 * inflated from feedback_item and wrapped in a FeedbackItemBinding. Creating a row fails with an
 * exception that names the first required child view that is absent.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;

import app.helper.FeedbackChat;
import app.helper.FeedbackModel;
import app.util.FeedbackItemBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class FeedbackListAdapter extends RecyclerView.Adapter {

    public final FeedbackActivity activity;
    /**
     * Built once from the localized pattern resource and reused for every bound row.
     */
    public final SimpleDateFormat dateFormat;

    public FeedbackListAdapter(final FeedbackActivity act) {
        activity = act;
        dateFormat = new SimpleDateFormat(act.getResources().getString(R.string.YyyyMD));
    }

    @Override
    public final int getItemCount() {
        final FeedbackModel model = FeedbackModel.getInstance();
        final int size;
        // Locks the model instance, so the size is read while no other block synchronized on that
        // same object is running.
        synchronized(model) {
            size = model.chats.size();
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final FeedbackItemHolder itemHolder = (FeedbackItemHolder) holder;
        final FeedbackChat chat = FeedbackModel.getInstance().getChatAt(position);
        // The chat id is passed to Date as milliseconds since the epoch, so the row's date comes
        // from the id itself.
        itemHolder.dateView.setText(dateFormat.format(new Date(chat.id)));
        itemHolder.messageView.setText(chat.title);

        // Only status 1 counts as closed; 0 and any other value are shown as open.
        if(chat.status == 1) {
            itemHolder.statusView.setText(activity.getResources().getString(R.string.StatusClosed));
        }
        else {
            itemHolder.statusView.setText(activity.getResources().getString(R.string.StatusOpen));
        }

        // The icon shows only for open chats with newReplied equal to 1. INVISIBLE rather than
        // GONE keeps the icon's space, so the row layout does not shift between states.
        if(chat.newReplied == 1 && chat.status != 1) {
            itemHolder.newReplyIcon.setVisibility(View.VISIBLE);
        }
        else {
            itemHolder.newReplyIcon.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.feedback_item, parent, false);
        // missingId is set before each lookup, so when one fails it still names that view. The
        // lookups run in a fixed order, so only the first missing view is reported, e.g.
        // BottomDivider if every child is absent.
        int missingId = R.id.BottomDivider;
        final View divider = ViewBindings.findChildViewById(view, R.id.BottomDivider);
        if(divider != null) {
            missingId = R.id.DateTextView;
            final TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.DateTextView);
            if(dateText != null) {
                missingId = R.id.HasNewReplyImageView;
                final ImageView newReplyImage = (ImageView) ViewBindings.findChildViewById(view, R.id.HasNewReplyImageView);
                if(newReplyImage != null) {
                    missingId = R.id.MessageTextView;
                    final TextView messageText = (TextView) ViewBindings.findChildViewById(view, R.id.MessageTextView);
                    if(messageText != null) {
                        missingId = R.id.StatusTextView;
                        final TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.StatusTextView);
                        if(statusText != null) {
                            return new FeedbackItemHolder(
                                    this,
                                    new FeedbackItemBinding((ConstraintLayout) view, divider, dateText,
                                            newReplyImage, messageText, statusText, 7)
                            );
                        }
                    }
                }
            }
        }
        // A required child view is missing from the inflated layout
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
