/*
 * Manages one card's records. onCreate binds the close and add buttons and the record list, adds
 * an ad banner, then posts VipCardActivityTask kind 1 to the background. Back runs kind 0 of the
 * same task class directly, and onDestroy releases the banner.
 */
package com.dorrano.superledger.ui.main.vipCard;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import ads.AdBannerHandle;
import ads.AdHelper;

import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityVipCardRecordsManagementBinding;
import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;
import app.util.ActionClickListener;
import app.util.BackgroundExecutor;
import app.vipcard.VipCardActivityTask;
import app.vipcard.VipCardRecordsAdapter;
import app.vipcard.VipCardSync;

import java.util.ArrayList;
import java.util.List;

/**
 * The use records of one card (ACTION_MANAGE with EXTRA_CARD_ID): add, edit and delete records;
 * the card's used amount follows and is returned on leaving (EXTRA_RETURN_USED_AMOUNT).
 */
public class VipCardRecordsManagementActivity extends BaseActivity {
    public ActivityVipCardRecordsManagementBinding binding;
    public String action = "";
    public VipCard vipCard;
    /**
     * Starts empty, never null.
     */
    public List<VipCardRecord> records = new ArrayList<>();
    public VipCardRecordsAdapter recordAdapter;
    public RecyclerView recyclerView;
    public ProgressMask loadingView;
    public final VipCardSync dataSync = new VipCardSync();
    public AdBannerHandle adController;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVipCardRecordsManagementBinding.inflate(getLayoutInflater());
        // Written fully qualified: this is the ActionClickListener from app.ledger.ui, not the
        // imported app.util one, here with kind 2.
        binding.closeImageView.setOnClickListener(new app.ledger.ui.ActionClickListener(2, this));
        binding.addRecordButton.setOnClickListener(new ActionClickListener(19, this));
        loadingView = binding.progressMask;
        recordAdapter = new VipCardRecordsAdapter(this);
        recyclerView = binding.recordsRecyclerView;
        recyclerView.setAdapter(recordAdapter);
        setContentView(binding.root);
        adController = AdHelper.createBanner(this, binding.root, binding.bannerTimerView);

        BackgroundExecutor.getInstance().post(new VipCardActivityTask(this, 1));
    }

    @Override
    public final void onBackPressed() {
        // Run synchronously on the UI thread rather than posted like kind 1.
        new VipCardActivityTask(this, 0).run();
    }

    @Override
    public final void onDestroy() {
        // The banner is released while binding still holds its view, before the base class tears
        // down.
        AdHelper.destroyBanner(adController, binding.bannerTimerView);
        super.onDestroy();
    }
}
