/*
 * Inflates the list screen, keeps its title and PagedItemListView, and posts a PagedItemListTask
 * to BackgroundExecutor to fill them. goBack closes the screen with a fade and is what the back
 * key calls.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;
import android.widget.TextView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import app.chart.viewmodel.ChartQueryState;
import app.databinding.ActivityPagedItemListViewBinding;
import app.settings.ui.PagedItemListTask;
import app.util.ActionClickListener;
import app.util.BackgroundExecutor;

/**
 * Every item of one member, ledger or category (action ACTION_VIEW_USER, ACTION_VIEW_LEDGER or
 * ACTION_VIEW_CATEGORY with the id in the extras), in pages, titled with whose items they are.
 */
public class PagedItemListViewActivity extends BaseActivity {
    public ActivityPagedItemListViewBinding binding;
    /**
     * Not set in onCreate; it stays null until assigned outside this method.
     */
    public ChartQueryState queryState;
    /**
     * Starts empty, never null; onCreate does not read the intent itself.
     */
    public String action = "";
    public String who = "";
    public TextView titleTextView;
    public PagedItemListView itemListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPagedItemListViewBinding.inflate(getLayoutInflater());
        binding.backImageView.setOnClickListener(new ActionClickListener(10, this));
        titleTextView = binding.titleTextView;
        itemListView = binding.pagedItemListView;
        setContentView(binding.root);
        // The query is built from the intent off the UI thread; the task then titles the screen
        // and loads the first page.
        BackgroundExecutor.getInstance().post(new PagedItemListTask(this, 0));
    }

    @Override
    public final void onBackPressed() {
        goBack();
    }

    public final void goBack() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
