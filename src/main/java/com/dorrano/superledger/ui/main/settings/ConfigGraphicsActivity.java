/*
 * Builds one GraphicsItem per tag in FragmentHelper.FRAGMENT_TAGS, ticked when the saved comma
 * list names it, and hands the list to GraphicsAdapter. The adapter and the listeners toggle
 * item.checked. On back, confirmExit merges the ticks with the saved order and writes the result
 * to AppPrefs.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityConfigGraphicsBinding;
import app.inout.FragmentHelper;
import app.settings.ui.ConfigGraphicsClickListener;
import app.settings.ui.GraphicsAdapter;
import app.settings.ui.GraphicsItem;
import app.util.AppPrefs;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Checklist of the main-screen charts: each one can be shown or hidden. The choice is kept as the
 * main screen's card order, which MainActivity reads again when it resumes.
 */
public class ConfigGraphicsActivity extends BaseActivity {
    // Captions in the order of FragmentHelper.FRAGMENT_TAGS: the names the budget and chart
    // screens give themselves in their help
    public static final String[] CAPTIONS = {"预算目标", "收支总览", "收支排名", "收支对比", "结余趋势"};

    public ActivityConfigGraphicsBinding binding;
    public final List<GraphicsItem> items = new ArrayList<>();
    public GraphicsAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityConfigGraphicsBinding.inflate(getLayoutInflater());
        binding.backImageView.setOnClickListener(new ConfigGraphicsClickListener(this, 1));
        binding.helpImageView.setOnClickListener(new ConfigGraphicsClickListener(this, 0));

        // Null means no choice has ever been saved; an empty string means every chart was
        // unticked.
        String shown = AppPrefs.getCustomFragments();
        for (int i = 0; i < FragmentHelper.FRAGMENT_TAGS.length; i++) {
            GraphicsItem item = new GraphicsItem();
            item.value = FragmentHelper.FRAGMENT_TAGS[i];
            // CAPTIONS is indexed by the tag position, so it needs at least as many entries as
            // FRAGMENT_TAGS.
            item.caption = CAPTIONS[i];
            item.iconRes = R.drawable.ic_three_bars;
            // No saved order yet means the main screen shows every chart.
            item.checked = shown == null || isListed(shown, item.value);
            items.add(item);
        }
        adapter = new GraphicsAdapter(this);
        binding.graphicsRecyclerView.setAdapter(adapter);
        setContentView(binding.rootView);
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    /**
     * Exact match against the comma-split entries; String.split drops trailing empty strings, so
     * "a,b," gives ["a","b"] and a trailing comma never matches anything.
     */
    public static boolean isListed(String tags, String tag) {
        for (String listed : tags.split(",")) {
            if (listed.equals(tag)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Saves the checked charts and leaves. Charts that stay shown keep their place on the main
     * screen; charts shown again are added after them.
     */
    public final void confirmExit() {
        String saved = AppPrefs.getCustomFragments();
        if (saved == null) {
            saved = String.join(",", FragmentHelper.FRAGMENT_TAGS);
        }
        StringBuilder tags = new StringBuilder();
        // Example: saved "C,A" with A, B and C ticked. This loop writes "C,A," in the saved order,
        // and the next loop adds "B,", giving "C,A,B,". With nothing ticked, "" is saved and every
        // item starts unticked next time.
        for (String tag : saved.split(",")) {
            for (GraphicsItem item : items) {
                if (item.checked && item.value.equals(tag)) {
                    tags.append(tag).append(",");
                }
            }
        }
        for (GraphicsItem item : items) {
            if (item.checked && !isListed(saved, item.value)) {
                tags.append(item.value).append(",");
            }
        }
        Logger.info("ConfigGraphicsActivity", "confirmExit: fragments = " + tags);
        AppPrefs.setCustomFragments(tags.toString());
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
