/*
 * Lays out the gift-event letter screen and wires its five tap targets. It then shows the loading
 * mask and posts a GiftEventsRunnable to BackgroundExecutor to fetch the event. describeResult
 * supplies the fallback letter as an HTML fragment. resultCode starts at -1, which matches neither
 * 17 nor 18.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityGiftEventsBinding;
import app.settings.ui.GiftEventItem;
import app.settings.ui.GiftEventsAction;
import app.settings.ui.GiftEventsRunnable;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;

/**
 * The current gift event, a letter from the server (e.g. review the app in its store and get
 * membership days), and the request for its gift.
 */
public class GiftEventsActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityGiftEventsBinding binding;
    public int resultCode = -1;
    public GiftEventItem giftEvent;
    public TextView titleTextView;
    public TextView contentTextView;
    public TextView requestGiftView;
    public TextView requestNoteView;
    public ProgressMask loadingView;

    /**
     * The letter shown when the server has no event for this user: 17 when the user is not
     * signed in, 18 for the other states the server reports.
     */
    public static String describeResult(int resultCode) {
        // Any code other than 17 falls to the default letter; describeResult(-1), the field's
        // initial value, gives the same text as 18.
        switch (resultCode) {
            case 17:
                return "<p><b>亲爱的小伙伴，</b></p><p>登录后才能参加活动。</p>";
            case 18:
            default:
                return "<p><b>亲爱的小伙伴，</b></p><p>暂无活动，敬请期待。</p>";
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGiftEventsBinding.inflate(getLayoutInflater());
        titleTextView = binding.letterTitleTextView;
        contentTextView = binding.contentTextView;
        requestGiftView = binding.requestGiftTextView;
        requestNoteView = binding.requestNoteTextView;
        loadingView = binding.progressMask;
        binding.closeImageView.setOnClickListener(new ClickHandler(18, this));
        // GiftEventsAction's second argument, 0 to 3, tells which of the four text views was
        // tapped; the close icon uses the shared ClickHandler instead.
        binding.commentTextView.setOnClickListener(new GiftEventsAction(this, 0));
        requestNoteView.setOnClickListener(new GiftEventsAction(this, 1));
        binding.feedbackTextView.setOnClickListener(new GiftEventsAction(this, 2));
        requestGiftView.setOnClickListener(new GiftEventsAction(this, 3));
        setContentView(binding.rootLayout);

        // The mask is up before the task is posted, so the screen stays covered for the whole
        // fetch.
        loadingView.showMask();
        BackgroundExecutor.getInstance().post(new GiftEventsRunnable(this, 0));
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
