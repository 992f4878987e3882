/*
 * Lists members and their cards. onCreate registers the result launcher and binds the member and
 * card lists to their adapters and the buttons to listeners. It then shows the mask and posts
 * VipCardInitializer kind 0 to load in the background. The selection is kept in selectedPosition,
 * selectedUserIndex and selectedUserId. cardLauncher hands its results to ActivityCallbackHandler
 * kind 0.
 */
package com.dorrano.superledger.ui.main.vipCard;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ProgressMask;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.databinding.ActivityVipCardManagementBinding;
import app.db.dao.VipCard;
import app.helper.UserModel;
import app.util.ActionClickListener;
import app.util.BackgroundExecutor;
import app.vipcard.CardListAdapter;
import app.vipcard.UserListAdapter;
import app.vipcard.VipCardActionListener;
import app.vipcard.VipCardInitializer;
import app.vipcard.VipCardSync;

import java.util.ArrayList;
import java.util.List;

/**
 * The members' prepaid cards: the members on top (the selected one tinted), the selected member's
 * cards below with their total, used and left amounts; a card opens its records, its edit icon the
 * editor, and the button creates a card. Editing needs the free period (or membership).
 */
public class VipCardManagementActivity extends BaseActivity {
    public ActivityVipCardManagementBinding binding;
    public List<VipCard> cards = new ArrayList<>();
    public CardListAdapter adapter;
    public UserListAdapter headerAdapter;
    public RecyclerView recyclerView;
    public ProgressMask loadingView;
    public final UserModel userManager = UserModel.getInstance();
    /**
     * One sync object per screen instance, created with the activity.
     */
    public final VipCardSync dataSync = new VipCardSync();
    /**
     * Starts at -1, outside any list index, so no card starts selected.
     */
    public int selectedPosition = -1;
    public int selectedUserIndex = 0;
    public long selectedUserId = 0L;
    public ActivityResultLauncher<Intent> cardLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity is started.
        cardLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityCallbackHandler(0, this));

        binding = ActivityVipCardManagementBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new VipCardActionListener(this, 0));
        binding.helpImageView.setOnClickListener(new VipCardActionListener(this, 1));
        binding.addCardButton.setOnClickListener(new ActionClickListener(18, this));
        loadingView = binding.progressMask;
        headerAdapter = new UserListAdapter(this);
        binding.usersRecyclerView.setAdapter(headerAdapter);
        adapter = new CardListAdapter(this);
        recyclerView = binding.cardsRecyclerView;
        recyclerView.setAdapter(adapter);
        setContentView(binding.root);

        loadingView.showMask();
        // The mask is shown first so the empty lists are covered while kind 0 runs off the UI
        // thread.
        BackgroundExecutor.getInstance().post(new VipCardInitializer(this, 0));
    }

    @Override
    public final void onBackPressed() {
        // Back always arrives on the UI thread, where runOnUiThread runs kind 1 at once rather
        // than queuing it.
        runOnUiThread(new VipCardInitializer(this, 1));
    }
}
