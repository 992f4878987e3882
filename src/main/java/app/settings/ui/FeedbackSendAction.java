package app.settings.ui;

import android.text.TextUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;

import app.helper.ChatMessage;
import app.helper.FeedbackModel;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.core.AppUtils;

/**
 * Mode 0 closes the chat screen. Mode 1 and any unknown value send the typed message.
 */
public final class FeedbackSendAction extends ActionTask {

	public final int mode;
	public final FeedbackChatActivity activity;

	public FeedbackSendAction(final FeedbackChatActivity act, final int mode) {
		this.mode = mode;
		activity = act;
	}

	@Override
	public final void perform() {
		switch(mode) {
		case 0:
			final FeedbackChatActivity a = activity;
			a.close();
			break;

		case 1:
		default:
			// Add the typed message to the chat
			final FeedbackChatActivity ac = activity;
			final String message = ac.messageInput.getInput();
			// Null or empty input sends nothing and leaves the field unchanged.
			if(!TextUtils.isEmpty(message)) {
				// Display the message in the list
				ChatMessage msg = new ChatMessage(
						ac.chatId,
						AppUtils.now(),
						message,
						AppPrefs.getUid()
				);
				// The message goes to this screen's list and to the shared model. The row position
				// comes from the model.
				ac.messages.add(msg);
				int position = FeedbackModel.getInstance().addMessage(msg);
				ac.adapter.notifyItemInserted(position);

				// Display an automated reply next
				final FeedbackModel model = FeedbackModel.getInstance();
				final long chatId = ac.chatId;
				final long time = AppUtils.now();
				final String autoReply;
				synchronized(FeedbackModel.getInstance()) {
					autoReply = ac.getResources().getString(R.string.FeedbackAutoReply);
				}
				// Acquire and release the model lock
				synchronized(FeedbackModel.getInstance()) {
				}
				// The reply uses the same chat id and a fresh timestamp, from support ("xcdz", the
				// side the chat shows support's messages on) in place of the user's uid.
				position = model.addMessage(
						new ChatMessage(
								chatId,
								time,
								autoReply,
								"xcdz"
						)
				);

				// Show the reply, scroll to it and clear the text input
				ac.adapter.notifyItemInserted(position);
				ac.recyclerView.smoothScrollToPosition(position);
				// Cleared only after a non-empty message was sent.
				ac.messageInput.setInput("");
			}
			break;
		}
	}
}
