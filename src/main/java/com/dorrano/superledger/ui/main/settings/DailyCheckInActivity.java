/*
 * Makes sure the CheckInManager singleton exists, then loads one record per day for the last seven
 * days, oldest first, and checks in today's record. checkIn marks the record, writes every record
 * as JSON into the manager's preferences and shows the points. When the user is logged in, it also
 * queues a PointsSyncTask. A TextFlag's enabled field means that day is checked in, and its value
 * field is the day's key.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityDailyCheckInBinding;
import app.settings.ui.CheckInAdapter;
import app.util.ActionClickListener;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.CheckInManager;
import app.util.Logger;
import app.util.PointsSyncTask;
import app.util.TextFlag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Point task "daily check-in": opening the screen checks in for today, once a day, and adds the
 * task's points; the list shows the last seven days, today last.
 */
public class DailyCheckInActivity extends BaseActivity {
    public ActivityDailyCheckInBinding binding;
    public final List<TextFlag> checkInItems = new ArrayList<>();
    public boolean showTodayTag = false;
    public CheckInAdapter adapter;
    public int points = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The points come from the caller; without the extra they are 0, and 0 is what gets shown
        // and synced.
        points = getIntent().getIntExtra("EXTRA_POINTS:int", 0);
        // Lazy creation under the class lock, so two screens opening at once cannot build two
        // managers.
        synchronized (CheckInManager.class) {
            if (CheckInManager.instance == null) {
                CheckInManager.instance = new CheckInManager(getApplicationContext());
            }
        }
        binding = ActivityDailyCheckInBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ActionClickListener(8, this));
        adapter = new CheckInAdapter(this);
        binding.checkInRecyclerView.setAdapter(adapter);
        setContentView(binding.root);

        long now = System.currentTimeMillis();
        for (int day = 6; day >= 0; day--) {
            // Fixed 86400000 ms steps back from now: day 6 is six days ago and day 0 is today, so
            // the list ends with today.
            checkInItems.add(CheckInManager.instance.getRecordFor(now - day * 86400000L));
        }
        checkIn(checkInItems.get(checkInItems.size() - 1));
        // Set only after the check-in, and the single notify below redraws all seven rows with the
        // tag.
        showTodayTag = true;
        adapter.notifyDataSetChanged();
    }

    /**
     * Today's record is checked in only once: a second check-in the same day adds no points.
     */
    public final void checkIn(TextFlag today) {
        if (today.enabled) {
            binding.messageTextView.setText(getResources().getString(R.string.CheckedIn));
            return;
        }
        // Marked before saving, so both saveRecord and the JSON dump below already see today as
        // checked in.
        today.enabled = true;
        CheckInManager manager = CheckInManager.instance;
        manager.saveRecord(today);
        JSONArray entries = new JSONArray();
        try {
            // The loop runs while holding the manager's monitor, so records cannot change under
            // code that locks the same manager.
            synchronized (manager) {
                for (TextFlag record : manager.records) {
                    JSONObject entry = new JSONObject();
                    entry.put("Date", record.value);
                    entry.put("Status", record.enabled);
                    entries.put(entry);
                }
            }
            // commit writes synchronously. If building or saving the JSON throws, the error is
            // only logged, and the message with the points below still shows.
            manager.preferences.edit().putString("CHECK_IN_STATUS", entries.toString()).commit();
        } catch (Exception e) {
            Logger.exception("DailyCheckInActivity", "checkIn: failed to save records", e);
        }
        binding.messageTextView.setText(getResources().getString(R.string.CheckedIn) + " +" + points);
        if (AppPrefs.isLoggedIn()) {
            // The points sync is queued only for a logged-in user; otherwise the points appear
            // only in the message.
            BackgroundExecutor.getInstance().post(new PointsSyncTask(points));
        }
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
