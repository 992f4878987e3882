/*
 * Runs a signed-in user's feedback conversation against the test server held by the driver. A new
 * chat adds two user messages, and each one gets a local automatic answer. Closing the chat pushes
 * the user's messages; the test confirms them by pulling the chat from the server. A reply then
 * added on the server appears when the thread is opened again from the list.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.net.ApiClient;
import app.util.AppPrefs;

/** A feedback thread with support, from the settings. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class FeedbackTest {
    /**
     * User id used both for the sign-up and for the server queries, so the thread is found under
     * the same account.
     */
    private static final String UID = "xiaoming@example.cn";

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void signedInUserStartsAThreadSendsTwoMessagesAndSeesSupportsReply() throws Exception {
        // Feedback requires a signed-in user, so the fresh guest signs up first.
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456");
        FeedbackActivity feedback = AppDriver.openSetting(AppDriver.settings(main), FeedbackActivity.class);
        AppDriver.click(feedback, "NewFeedbackButton");
        Intent request = AppDriver.next(feedback);
        FeedbackChatActivity chat = AppDriver.open(request);

        // An empty message is not sent; each sent message gets support's automatic answer.
        AppDriver.click(chat, "SendImageView");
        // Sending with an empty input adds no row.
        assertEquals(0, chat.adapter.getItemCount());
        TextView input = AppDriver.view(AppDriver.view(chat, "MessageLabelEditText"), "InputEditText2LabelEditText");
        input.setText("导出的文件打不开");
        AppDriver.click(chat, "SendImageView");
        input.setText("是Excel格式吗？");
        AppDriver.click(chat, "SendImageView");
        // Four rows: the two sent messages, each followed by its automatic answer.
        assertEquals(4, chat.adapter.getItemCount());
        // The input is cleared after every send.
        assertEquals("", input.getText().toString());
        RecyclerView written = AppDriver.view(chat, "MessageRecyclerView");
        // Scrolls row 1, the first automatic answer, into view so its view holder is bound.
        written.scrollToPosition(1);
        AppDriver.idle(300);
        // Automatic answers show in the support-side text view, XcdzMsgTextView.
        assertEquals(chat.getString(R.string.FeedbackAutoReply), ((TextView) AppDriver.view(
                written.findViewHolderForAdapterPosition(1).itemView, "XcdzMsgTextView")).getText().toString());

        // Closing the chat pushes the two messages; the thread shows in the list.
        AppDriver.click(chat, "CloseImageView");
        FeedbackChatActivity sent = chat;
        // Waits until the chat finishes, since the push happens on close before the result goes
        // back.
        AppDriver.until(sent::isFinishing);
        AppDriver.returnResult(feedback, request, chat);
        AppDriver.closeFinished();
        RecyclerView threads = AppDriver.view(feedback, "FeedbackRecyclerView");
        assertEquals(1, threads.getAdapter().getItemCount());
        assertEquals("导出的文件打不开", ((TextView) AppDriver.view(threads.getChildAt(0), "MessageTextView")).getText().toString());
        // The server pull with the user's token returns only the two user messages, in send order;
        // the automatic answers are not stored there.
        JSONArray onServer = ApiClient.get("/chat/pullChatItems?uid=" + UID + "&token=" + AppPrefs.getAccessToken()
                + "&chatId=" + chat.chatId + "&version=1").getJSONArray("Data");
        assertEquals(2, onServer.length());
        assertEquals("导出的文件打不开", onServer.getJSONObject(0).getString("Message"));
        assertEquals("是Excel格式吗？", onServer.getJSONObject(1).getString("Message"));

        // Support answers on the server; the thread, opened again, shows the answer on support's side.
        driver.server.replyChat(UID, chat.chatId, "请把文件发给我们看看");
        AppDriver.clickItem(threads, 0);
        FeedbackChatActivity thread = AppDriver.follow(feedback);
        RecyclerView messages = AppDriver.view(thread, "MessageRecyclerView");
        // Three rows: the two user messages and support's reply, with no automatic answers.
        // Counting child views as well ensures that all three rows are laid out.
        AppDriver.until(() -> thread.adapter.getItemCount() == 3 && messages.getChildCount() == 3);
        View reply = messages.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("请把文件发给我们看看", ((TextView) AppDriver.view(reply, "XcdzMsgTextView")).getText().toString());
        // A support row hides the user-side text view.
        assertEquals(View.GONE, AppDriver.view(reply, "UserMsgTextView").getVisibility());
        View first = messages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("导出的文件打不开", ((TextView) AppDriver.view(first, "UserMsgTextView")).getText().toString());
        AppDriver.click(thread, "CloseImageView");
        assertTrue(thread.isFinishing());
    }
}
