/*
 * RecyclerView adapter that lists the messages of the feedback chat shown by FeedbackChatActivity.
 * The data lives in the FeedbackModel singleton, where messagesByChat maps the activity's chatId
 * to a list of ChatMessage objects. getItemCount and onBindViewHolder read that list afresh on
 * each call. onCreateViewHolder inflates the chat item layout, checks each required child view and
 * wraps them in a FeedbackChatViewHolder. onBindViewHolder then shows either the xcdz pair of
 * views or the user pair, based on the message's who field.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;

import app.db.dao.UserDao;
import app.helper.ChatMessage;
import app.helper.FeedbackModel;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 反馈聊天项适配器
 */
public final class FeedbackChatAdapter extends RecyclerView.Adapter {

    public final FeedbackChatActivity activity; // 关联的反馈聊天Activity
    /**
     * Built once from a pattern string resource and used to render each message's dateTime.
     */
    public final SimpleDateFormat dateFormat;

    /**
     * 构造函数，初始化反馈聊天项适配器
     *
     * @param activity 反馈聊天Activity
     */
    public FeedbackChatAdapter(FeedbackChatActivity activity) {
        super();

        this.activity = activity;
        dateFormat = new SimpleDateFormat(activity.getResources().getString(R.string.YyyyMDhhmm));
    }

    @Override
    public int getItemCount() {
        FeedbackModel model = FeedbackModel.getInstance();
        long chatId = activity.chatId;
        int count;
        // The map is read under the model's lock so the size comes from one consistent list; a
        // chat with no entry yet counts as zero rows.
        synchronized (model) {
            List list = (List) model.messagesByChat.get(chatId);
            if (list == null) {
                count = 0;
            } else {
                count = list.size();
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackChatViewHolder viewHolder = (FeedbackChatViewHolder)holder;
        List list = (List) FeedbackModel.getInstance().messagesByChat.get(activity.chatId);
        ChatMessage chatMessage;
        // The bounds check guards against the list having shrunk or vanished since getItemCount
        // ran. An out-of-range position yields null, which is only logged, and the holder keeps
        // whatever it showed before.
        if (list != null && position >= 0 && position < list.size()) {
            chatMessage = (ChatMessage) list.get(position);
        } else {
            chatMessage = null;
        }
        if (chatMessage == null) {
            Logger.error("FeedbackChatActivity", "ChatItemAdapter:onBindViewHolder() chatItem should NOT be null for position = " + position);
            return;
        }
        // Only a who of exactly "xcdz" uses the xcdz views; any other value is shown as a user
        // message. Both branches set all four visibilities because recycled holders may still show
        // the other side from an earlier bind.
        if (chatMessage.who.equals("xcdz")) {
            viewHolder.userMsgTextView.setVisibility(View.GONE);
            viewHolder.userMsgDateTextView.setVisibility(View.GONE);
            viewHolder.xcdzMsgTextView.setVisibility(View.VISIBLE);
            viewHolder.xcdzMsgDateTextView.setVisibility(View.VISIBLE);
            viewHolder.xcdzMsgTextView.setText(chatMessage.message);
            // dateTime is read as epoch milliseconds; for example, 0 formats as the start of 1970
            // in the device time zone.
            viewHolder.xcdzMsgDateTextView.setText(dateFormat.format(new Date(chatMessage.dateTime)));
        } else {
            viewHolder.xcdzMsgTextView.setVisibility(View.GONE);
            viewHolder.xcdzMsgDateTextView.setVisibility(View.GONE);
            viewHolder.userMsgTextView.setVisibility(View.VISIBLE);
            viewHolder.userMsgDateTextView.setVisibility(View.VISIBLE);
            viewHolder.userMsgTextView.setText(chatMessage.message);
            viewHolder.userMsgDateTextView.setText(dateFormat.format(new Date(chatMessage.dateTime)));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.feedback_chat_item, viewGroup, false);
        // missingId always holds the id being looked up, so if any lookup returns null the
        // exception below names that exact view.
        int missingId = R.id.UserMsgDateTextView;
        TextView userMsgDateView = (TextView) ViewBindings.findChildViewById(view, R.id.UserMsgDateTextView);
        if (userMsgDateView != null) {
            missingId = R.id.UserMsgTextView;
            TextView userMsgView = (TextView) ViewBindings.findChildViewById(view, R.id.UserMsgTextView);
            if (userMsgView != null) {
                missingId = R.id.VerticalGuideline1;
                Guideline verticalGuideline1 = (Guideline) ViewBindings.findChildViewById(view, R.id.VerticalGuideline1);
                if (verticalGuideline1 != null) {
                    missingId = R.id.VerticalGuideline2;
                    Guideline verticalGuideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.VerticalGuideline2);
                    if (verticalGuideline2 != null) {
                        missingId = R.id.XcdzMsgDateTextView;
                        TextView xcdzMsgDateView = (TextView) ViewBindings.findChildViewById(view, R.id.XcdzMsgDateTextView);
                        if (xcdzMsgDateView != null) {
                            missingId = R.id.XcdzMsgTextView;
                            TextView xcdzMsgView = (TextView) ViewBindings.findChildViewById(view, R.id.XcdzMsgTextView);
                            if (xcdzMsgView != null) {
                                // The root, the six looked-up views and the constant 2 go into a
                                // UserDao, from which FeedbackChatViewHolder takes its text views.
                                UserDao binding = new UserDao((ConstraintLayout) view, userMsgDateView, userMsgView,
                                        verticalGuideline1, verticalGuideline2, xcdzMsgDateView, xcdzMsgView, 2);
                                return new FeedbackChatViewHolder(binding);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is absent; getResourceName turns the numeric id into
        // a readable name for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
