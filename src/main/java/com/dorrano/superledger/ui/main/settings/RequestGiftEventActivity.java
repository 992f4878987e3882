/*
 * Collects a review-gift request. The store chips pass the checked store ids to a MarketHelper
 * listener, the close button and the date text use RequestGiftClickListener, and submit and the
 * feedback link use RequestGiftEventAction, each told apart by index. channel starts as the value
 * the shared MarketHelper's getChannel2 gives for this app.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.databinding.ActivityRequestGiftEventBinding;
import app.settings.ui.RequestGiftClickListener;
import app.settings.ui.RequestGiftEventAction;
import app.util.MarketHelper;

import java.util.ArrayList;

/**
 * The review-gift request: the app store the review was written in, the user name there and the
 * date of the review; the server records the request.
 */
public class RequestGiftEventActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public ActivityRequestGiftEventBinding binding;
    public LabelEditText nameInput;
    public TextView dateText;
    public long selectedDate = 0L;
    public String channel = "";
    public ProgressMask loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRequestGiftEventBinding.inflate(getLayoutInflater());
        nameInput = binding.nameInput;
        nameInput.setLabel("应用商店用户名");
        dateText = binding.dateTextView;
        loadingView = binding.progressMask;
        channel = MarketHelper.getInstance(getApplicationContext()).getChannel2();

        // This MarketHelper is a separate instance from the shared one above, built around the
        // chip group and a callback to this activity.
        MarketHelper storeListener = new MarketHelper(0, new ActivityCallbackHandler(0, this), binding.appStoreChipGroup);
        // Each change passes a fresh copy of all checked chip ids, not just the one that changed,
        // so the listener always sees the full selection.
        binding.appStoreChipGroup.setOnCheckedChangeListener((group, checkedId) ->
                storeListener.collectItems(new ArrayList(group.getCheckedChipIds())));
        binding.closeImageView.setOnClickListener(new RequestGiftClickListener(this, 0));
        dateText.setOnClickListener(new RequestGiftClickListener(this, 1));
        binding.submitButton.setOnClickListener(new RequestGiftEventAction(this, 1));
        binding.feedbackTextView.setOnClickListener(new RequestGiftEventAction(this, 0));
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
