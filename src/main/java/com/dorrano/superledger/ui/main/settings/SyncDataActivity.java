/*
 * Runs a manual pull or push through DataPuller and DataPusher, each built with its own
 * SyncActionCallback so that results and the exit confirmation know which direction they belong
 * to. The layout is inflated and its views are looked up by id; a NullPointerException names the
 * first missing one, and the rest are wrapped in SyncDataBinding and copied into fields. The mask
 * view's visibility is what confirmExit reads to tell whether a sync is running. An ad banner is
 * created after the content view is set and destroyed in onDestroy.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.InfoBannerView;

import app.databinding.SyncDataBinding;
import app.settings.ui.SyncActionCallback;
import app.settings.ui.SyncClickListener;
import app.settings.ui.SyncLongClickListener;
import app.sync.DataPuller;
import app.sync.DataPusher;
import app.util.ActionClickListener;
import app.util.DelayedRunnable;
import app.util.DialogUtils;

import ads.AdHelper;

import ads.AdBannerHandle;

/**
 * Manual cloud sync: pull the server's data (optionally from scratch) or push the local data, with
 * the progress shown. Started with ACTION_AUTO_PUSH (MainActivity's automatic backup) it pushes at
 * once.
 */
public class SyncDataActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;
    public static final String ACTION_AUTO_PUSH = "ACTION_AUTO_PUSH";
    public SyncDataBinding binding;
    // 0 pulls the server's data, 1 pushes the local data
    public int mode = DEFAULT_MODE;
    /**
     * True only when the starting Intent carried ACTION_AUTO_PUSH; set once in onCreate.
     */
    public boolean autoPush = false;
    public InfoBannerView bannerView;
    public TextView progressTextView;
    public CircularProgressIndicator progressIndicator;
    public TextView messageTextView;
    public View maskView;
    public AppCompatCheckBox scratchPullDataCheckBox;
    public AppCompatButton syncButton;
    public ImageView pullImageView;
    public ImageView pushImageView;
    public DataPuller pullController;
    public DataPusher pushController;
    public BannerTimerView bannerTimerView;
    /**
     * Handle from AdHelper.createBanner, kept so that onDestroy can pass it back to destroyBanner
     * together with the same timer view.
     */
    public AdBannerHandle bannerController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定布局视图,缺少必需的视图时抛出异常
        View rootView = getLayoutInflater().inflate(R.layout.activity_sync_data, null, false);
        // findChildViewById searches the whole tree under rootView and returns null when no view
        // has the id; all the nulls are checked together below.
        BannerTimerView bannerTimer = ViewBindings.findChildViewById(rootView, R.id.BannerTimerView);
        LinearLayout modeLayout = ViewBindings.findChildViewById(rootView, R.id.ModeLayout);
        ImageView closeImage = ViewBindings.findChildViewById(rootView, R.id.CloseImageView);
        InfoBannerView infoBanner = ViewBindings.findChildViewById(rootView, R.id.InfoBannerView);
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.TitleTextView);
        View mask = ViewBindings.findChildViewById(rootView, R.id.MaskView);
        TextView messageText = ViewBindings.findChildViewById(rootView, R.id.MessageTextView);
        CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, R.id.ProgressIndicator);
        TextView progressText = ViewBindings.findChildViewById(rootView, R.id.ProgressTextView);
        ImageView pullImage = ViewBindings.findChildViewById(rootView, R.id.PullImageView);
        ImageView pushImage = ViewBindings.findChildViewById(rootView, R.id.PushImageView);
        AppCompatCheckBox scratchCheckBox = ViewBindings.findChildViewById(rootView, R.id.ScratchPullDataCheckBox);
        AppCompatButton startButton = ViewBindings.findChildViewById(rootView, R.id.SyncButton);
        // The first missing view found in this order is reported. 0 means all required views are
        // present.
        int missingId = bannerTimer == null ? R.id.BannerTimerView
                : modeLayout == null ? R.id.ModeLayout
                : closeImage == null ? R.id.CloseImageView
                : infoBanner == null ? R.id.InfoBannerView
                : titleText == null ? R.id.TitleTextView
                : mask == null ? R.id.MaskView
                : messageText == null ? R.id.MessageTextView
                : progress == null ? R.id.ProgressIndicator
                : progressText == null ? R.id.ProgressTextView
                : pullImage == null ? R.id.PullImageView
                : pushImage == null ? R.id.PushImageView
                : scratchCheckBox == null ? R.id.ScratchPullDataCheckBox
                : startButton == null ? R.id.SyncButton
                : 0;
        if (missingId != 0) {
            // The id's full resource name goes into the message so the missing layout entry can be
            // identified.
            String resourceName = rootView.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to ConstraintLayout, so the layout's root element must be one.
        binding = new SyncDataBinding((ConstraintLayout) rootView, bannerTimer, modeLayout, closeImage, infoBanner,
                titleText, mask, messageText, progress, progressText, pullImage, pushImage, scratchCheckBox,
                startButton);

        // Each cast below assumes the binding field holds a view of that class; a mismatch fails
        // here with a ClassCastException at startup.
        bannerView = (InfoBannerView) binding.extraView;
        progressTextView = (TextView) binding.valueView;
        progressIndicator = (CircularProgressIndicator) binding.footerView;
        messageTextView = (TextView) binding.labelView;
        maskView = binding.actionView;
        scratchPullDataCheckBox = (AppCompatCheckBox) binding.buttonView;
        syncButton = (AppCompatButton) binding.trailingView;
        pullImageView = (ImageView) binding.secondaryIcon;
        pushImageView = (ImageView) binding.detailView;

        // Each controller reports to its own callback, which knows whether it pulls or pushes.
        pullController = new DataPuller(getApplicationContext(), new SyncActionCallback(this, 0));
        pushController = new DataPusher(getApplicationContext(), new SyncActionCallback(this, 1));

        binding.iconView.setOnClickListener(new ActionClickListener(13, this));
        // SyncClickListener indexes 0 to 3 serve the banner, the pull icon, the push icon and the
        // start button.
        bannerView.setOnClickListener(new SyncClickListener(this, 0));
        pullImageView.setOnClickListener(new SyncClickListener(this, 1));
        pushImageView.setOnClickListener(new SyncClickListener(this, 2));
        syncButton.setOnClickListener(new SyncClickListener(this, 3));
        // While a sync runs the mask takes every touch.
        maskView.setOnClickListener(new dialogs.ActionClickListener(2));
        maskView.setOnLongClickListener(new SyncLongClickListener(0));
        // Both start hidden, because a mask that is not visible is what confirmExit reads as no
        // sync running, so back then leaves at once.
        bannerView.hide();
        maskView.setVisibility(View.GONE);
        setContentView(binding.rootLayout);
        bannerTimerView = (BannerTimerView) binding.contentView;
        // Created after setContentView, with the root layout now on screen and the timer view that
        // holds the banner.
        bannerController = AdHelper.createBanner(this, binding.rootLayout, bannerTimerView);

        Intent intent = getIntent();
        // A null Intent or any other action counts as a normal start.
        autoPush = intent != null && ACTION_AUTO_PUSH.equals(intent.getAction());
        if (autoPush) {
            // The automatic backup pushes at once, as if the start button had been clicked.
            setMode(1);
            // View.post runs the start after onCreate has returned and the root is attached, with
            // mode already set to 1.
            binding.rootLayout.post(new DelayedRunnable(17, this));
        } else {
            setMode(DEFAULT_MODE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AdHelper.destroyBanner(bannerController, bannerTimerView);
    }

    @Override
    public final void onBackPressed() {
        // Back never finishes directly; it goes through the same running-sync check as leaving.
        confirmExit();
    }

    /**
     * Selects pull (0) or push (1). Pulling from scratch is only offered for a pull.
     */
    public final void setMode(int mode) {
        // Only 0 and 1 show as selected; any other value dims both icons and hides the scratch
        // checkbox.
        this.mode = mode;
        pullImageView.setSelected(mode == 0);
        // The unselected icon is drawn at 40% opacity, e.g. mode 1 gives pull 0.4 and push 1.
        pullImageView.setAlpha(mode == 0 ? 1f : 0.4f);
        pushImageView.setSelected(mode == 1);
        pushImageView.setAlpha(mode == 1 ? 1f : 0.4f);
        // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift when
        // the mode changes.
        scratchPullDataCheckBox.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Leaves the screen. While a sync runs (the mask is shown) the user confirms first; the
     * confirmation stops the sync (SyncActionCallback.onLoginChecked).
     */
    public final void confirmExit() {
        if (maskView.getVisibility() == View.VISIBLE) {
            // The mode passed as the callback index matches the index given to the running
            // controller's callback (0 pull, 1 push), so the confirmation reaches the matching
            // direction.
            DialogUtils.showYesNoDialog(binding.rootLayout, getResources().getString(R.string.SyncingData),
                    getResources().getString(R.string.Close), getResources().getString(R.string.Cancel),
                    new SyncActionCallback(this, mode));
            // Returning here keeps the activity open until the dialog is answered.
            return;
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
