/*
 * Shows this week's days of use and grants the weekly points on exit. onCreate reads the required
 * day count and the point amount from the intent, shows the rule text and the mask, and posts
 * WeeklyUseTask kind 0 to the background. usedCount and allDone are not set in this class; goBack
 * reads them. goBack posts the grant only when allDone is set, enough days were used, the user is
 * logged in and this week's start date differs from the stored one.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityWeeklyUseBinding;
import app.settings.ui.ActionRunnable;
import app.settings.ui.WeeklyUseAdapter;
import app.settings.ui.WeeklyUseSummary;
import app.settings.ui.WeeklyUseTask;
import app.util.ActionClickListener;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Point task "weekly use": the days of this week on which items were entered. With at least
 * requiredCount such days, leaving the screen adds the task's points once a week.
 */
public class WeeklyUseActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public ActivityWeeklyUseBinding binding;
    public final List<WeeklyUseSummary> summaries = new ArrayList<>();
    public WeeklyUseAdapter adapter;
    /**
     * Stays false until set from outside, so leaving before then never grants points.
     */
    public boolean allDone = false;
    public View maskView;
    public TextView resultText;
    public int usedCount = 0;
    public int requiredCount = 3;
    public final int dayCount = 7;
    public int incentivePoints = 0;
    public SimpleDateFormat dateFormat;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra falls back to 3, matching the field's default.
        requiredCount = intent.getIntExtra("EXTRA_LEAST_USED_DAYS:int", 3);
        incentivePoints = intent.getIntExtra("EXTRA_POINTS_TO_ADD:int", 0);
        dateFormat = new SimpleDateFormat(getResources().getString(R.string.MmDd));

        binding = ActivityWeeklyUseBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ActionClickListener(16, this));
        // E.g. requiredCount 3 and dayCount 7 fill the two format arguments in that order.
        binding.ruleTextView.setText(String.format(getResources().getString(R.string.ContinueUseNotDone),
                requiredCount, dayCount));
        maskView = binding.maskView;
        resultText = binding.resultTextView;
        adapter = new WeeklyUseAdapter(this);
        binding.daysRecyclerView.setAdapter(adapter);
        setContentView(binding.root);

        // The mask is made visible before the task is posted, so it covers the list until
        // something hides it.
        maskView.setVisibility(View.VISIBLE);
        BackgroundExecutor.getInstance().post(new WeeklyUseTask(this, 0));
    }

    @Override
    public final void onBackPressed() {
        goBack();
    }

    /**
     * The first day of this week, which marks the week whose points were added.
     */
    public final String getWeekDate() {
        Calendar calendar = Calendar.getInstance();
        // Moves to the locale's first weekday of the current week; e.g. a Thursday in a
        // Monday-first locale gives the Monday three days before.
        calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
        // A fixed pattern, unlike dateFormat, so the stored week key does not depend on resources.
        return new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());
    }

    public final void goBack() {
        if (allDone && usedCount >= requiredCount && AppPrefs.isLoggedIn()) {
            String weekDate = getWeekDate();
            String lastRecordDate;
            synchronized (AppPrefs.class) {
                lastRecordDate = AppPrefs.prefs.getString("WEEKLY_USE_LAST_RECORD_DATE", "");
            }
            // The points of one week are added once.
            if (!TextUtils.equals(weekDate, lastRecordDate)) {
                Logger.info("WeeklyUseActivity", "goBack: add " + incentivePoints + " points for week " + weekDate);
                // Posted, not awaited: finish below runs at once, and the grant may complete after
                // the screen has closed.
                BackgroundExecutor.getInstance().post(new ActionRunnable(1, this, weekDate));
            }
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
