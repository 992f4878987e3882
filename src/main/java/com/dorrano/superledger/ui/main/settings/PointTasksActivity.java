/*
 * Holds the point tasks in a final list and shows them through PointTasksAdapter. It covers the
 * screen with the mask and posts a PointTasksTask to BackgroundExecutor to fetch them. The close
 * icon, login banner and redeem button share PointTasksClickAction, told apart by 0, 1 and 2.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityPointTasksBinding;
import app.settings.ui.PointTask;
import app.settings.ui.PointTasksAdapter;
import app.settings.ui.PointTasksClickAction;
import app.settings.ui.PointTasksTask;
import app.util.BackgroundExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * The tasks that earn incentive points, as the server lists them; each opens the screen where it
 * is done (login needed), and the button leads to redeeming points.
 */
public class PointTasksActivity extends BaseActivity {
    public ActivityPointTasksBinding binding;
    /**
     * Final, so the list object stays the same for the adapter and the loading task; only its
     * entries can change.
     */
    public final List<PointTask> tasks = new ArrayList<>();
    public PointTasksAdapter adapter;
    public ProgressMask loadingDialog;
    public InfoBannerView loginPrompt;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPointTasksBinding.inflate(getLayoutInflater());
        loadingDialog = binding.progressMask;
        loginPrompt = binding.infoBannerView;
        binding.closeImageView.setOnClickListener(new PointTasksClickAction(this, 0));
        loginPrompt.setOnClickListener(new PointTasksClickAction(this, 1));
        binding.redeemPointsButton.setOnClickListener(new PointTasksClickAction(this, 2));
        adapter = new PointTasksAdapter(this);
        binding.tasksRecyclerView.setAdapter(adapter);
        setContentView(binding.root);

        // The mask is shown before the task is posted, so the screen is covered from the start of
        // the fetch.
        loadingDialog.showMask();
        BackgroundExecutor.getInstance().post(new PointTasksTask(this, 0));
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
