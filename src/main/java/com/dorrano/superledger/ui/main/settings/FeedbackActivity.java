/*
 * Lists the user's feedback threads and wires the close and new-feedback buttons. Its two result
 * launchers each get their own FeedbackResultCallback, so a result from either screen is handled
 * the same way.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityFeedbackBinding;
import app.settings.ui.FeedbackActionTask;
import app.settings.ui.FeedbackListAdapter;
import app.settings.ui.FeedbackResultCallback;

/**
 * The user's feedback threads, newest state from FeedbackModel, with a button to start a new one.
 * A chat that closes with RESULT_OK (its messages were pushed) refreshes the list.
 */
public class FeedbackActivity extends BaseActivity {
    public ActivityFeedbackBinding binding;
    public ActivityResultLauncher feedbackLauncher;
    public ActivityResultLauncher chatLauncher;
    public FeedbackListAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both launchers are registered in onCreate, before the screen starts, as the Activity
        // Result API requires; each gets its own callback instance.
        feedbackLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackResultCallback(this));
        chatLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new FeedbackResultCallback(this));
        binding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        // The second argument tells FeedbackActionTask which button was tapped: 0 on the close
        // icon, 1 on the new-feedback button.
        binding.closeImageView.setOnClickListener(new FeedbackActionTask(this, 0));
        binding.newFeedbackButton.setOnClickListener(new FeedbackActionTask(this, 1));
        adapter = new FeedbackListAdapter(this);
        binding.feedbackRecyclerView.setAdapter(adapter);
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
