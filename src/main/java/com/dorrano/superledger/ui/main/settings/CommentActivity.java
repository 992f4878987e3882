/*
 * Wires close and review to CommentRefreshTask (indexes 0 and 1) and feedback to ClickHandler 14.
 * The screen leaves either through close, with a fade, or through closeAfterSend, with no
 * animation of its own.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityCommentBinding;
import app.settings.ui.CommentRefreshTask;
import app.util.ClickHandler;

/**
 * "Rate us": go to the app store to leave a review, or write feedback instead (login needed).
 */
public class CommentActivity extends BaseActivity {
    /**
     * Static and public; nothing in this class reads or changes it.
     */
    public static int requestCode = 0;
    public ActivityCommentBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCommentBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new CommentRefreshTask(this, 0));
        binding.commentButton.setOnClickListener(new CommentRefreshTask(this, 1));
        binding.feedbackButton.setOnClickListener(new ClickHandler(14, this));
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        // Back and close share one exit, so both give the same fade.
        close();
    }

    public final void close() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The feedback screen has been started over this one; this one goes without a transition of its
     * own, so the feedback screen's opening shows.
     */
    public final void closeAfterSend() {
        finish();
    }
}
