/*
 * Sets up one feedback chat from the launching intent. The action decides whether chatId comes
 * from EXTRA_CHAT_ID or the current time. Only a viewed thread is loaded: a DataLoadTask is posted
 * to BackgroundExecutor while the progress mask is shown. Typed messages collect in messages, and
 * close either finishes at once or hands that list to a BackgroundTask. Both tasks call back
 * through a FeedbackActivityHolder that wraps this activity.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

import app.autoplay.DataLoadTask;
import app.core.AppUtils;
import app.databinding.ActivityFeedbackChatBinding;
import app.helper.BackgroundTask;
import app.helper.FeedbackModel;
import app.settings.ui.FeedbackActivityHolder;
import app.settings.ui.FeedbackChatAdapter;
import app.settings.ui.FeedbackSendAction;
import app.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * One feedback thread as a chat. ACTION_VIEW_FEEDBACK pulls the thread EXTRA_CHAT_ID from the
 * server; ACTION_NEW_FEEDBACK starts a thread keyed by its creation time. The messages typed here
 * are pushed when the screen closes.
 */
public class FeedbackChatActivity extends BaseActivity {
    public ActivityFeedbackChatBinding binding;
    /**
     * Empty, not null, so the equals checks below never throw when the intent has no action.
     */
    public String action = "";
    public long chatId = 0L;
    // The messages typed on this screen, pushed on close.
    public final List messages = new ArrayList();
    public FeedbackChatAdapter adapter;
    public RecyclerView recyclerView;
    public LabelEditText messageInput;
    public ImageView sendButton;
    public ImageView attachButton;
    public ProgressMask progressView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent.getAction() != null) {
            action = intent.getAction();
        }
        if (action.equals("ACTION_VIEW_FEEDBACK")) {
            // A missing extra leaves chatId at 0.
            chatId = intent.getLongExtra("EXTRA_CHAT_ID", 0L);
        } else {
            // Any other action, none included, starts a new thread.
            chatId = AppUtils.now();
        }

        binding = ActivityFeedbackChatBinding.inflate(getLayoutInflater());
        recyclerView = binding.messageRecyclerView;
        messageInput = binding.messageLabelEditText;
        sendButton = binding.sendImageView;
        attachButton = binding.attachImageView;
        progressView = binding.progressMask;
        binding.closeImageView.setOnClickListener(new FeedbackSendAction(this, 0));
        sendButton.setOnClickListener(new FeedbackSendAction(this, 1));
        adapter = new FeedbackChatAdapter(this);
        recyclerView.setAdapter(adapter);
        setContentView(binding.root);

        if (action.equals("ACTION_VIEW_FEEDBACK")) {
            // A new thread has nothing on the server yet, so it is neither loaded nor masked.
            progressView.showMask();
            BackgroundExecutor.getInstance().post(new DataLoadTask(FeedbackModel.getInstance(), chatId, new FeedbackActivityHolder(this), 1));
        }
    }

    @Override
    public final void onBackPressed() {
        close();
    }

    /**
     * Closes at once when nothing was typed; otherwise pushes the typed messages first, and the
     * push result closes the screen.
     */
    public final void close() {
        if (messages.isEmpty()) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return;
        }
        // The mask is shown before posting, so it covers the screen for the whole push.
        progressView.showMask();
        BackgroundExecutor.getInstance().post(new BackgroundTask(FeedbackModel.getInstance(), messages, new FeedbackActivityHolder(this), 0));
    }
}
