/*
 * Shows the point balance stored on the phone at once, then covers the screen with a progress mask
 * and loads the redeemable items on a background executor through RedeemPointsLoader, which is
 * handed this activity. The close button and the info banner share one action class, told apart by
 * index 0 and 1. Back finishes the screen with a fade.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityRedeemPointsBinding;
import app.settings.ui.RedeemPointAdapter;
import app.settings.ui.RedeemPointItem;
import app.settings.ui.RedeemPointsAction;
import app.settings.ui.RedeemPointsLoader;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's incentive points and what they can be redeemed for (service days), as the server
 * lists them.
 */
public class RedeemPointsActivity extends BaseActivity {
    public static final int REQUEST_CODE = 0;
    public ActivityRedeemPointsBinding binding;
    public final List<RedeemPointItem> redeemPointItems = new ArrayList<>();
    public RedeemPointAdapter adapter;
    public RecyclerView itemsRecyclerView;
    public TextView pointsTextView;
    public ProgressMask loadingView;
    public InfoBannerView infoBanner;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRedeemPointsBinding.inflate(getLayoutInflater());
        itemsRecyclerView = binding.itemsRecyclerView;
        pointsTextView = binding.pointsTextView;
        loadingView = binding.progressMask;
        infoBanner = binding.infoBannerView;
        binding.closeImageView.setOnClickListener(new RedeemPointsAction(this, 0));
        infoBanner.setOnClickListener(new RedeemPointsAction(this, 1));
        adapter = new RedeemPointAdapter(this);
        // The balance comes from the local prefs, so it shows before the server answers;
        // concatenating with the empty string turns the number into text.
        pointsTextView.setText("" + AppPrefs.getPoints());
        setContentView(binding.root);

        // The mask goes up before the load is posted, so it is already showing when the background
        // work begins.
        loadingView.showMask();
        BackgroundExecutor.getInstance().post(new RedeemPointsLoader(this, 0));
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
