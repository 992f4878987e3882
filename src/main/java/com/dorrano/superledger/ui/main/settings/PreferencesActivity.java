/*
 * Binds three switches to boolean keys in AppPrefs.prefs through bindSwitch, which reads each
 * stored value once and writes back every toggle. Reads and writes lock on AppPrefs.class, so they
 * never interleave with other code that locks there.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityPreferencesBinding;
import app.util.AppPrefs;
import app.util.ClickHandler;
import app.util.Logger;

/**
 * The user's preferences among those the app reads from its prefs: the automatic help on the main
 * and add-item screens, and the point-tasks prompt on the main screen.
 */
public class PreferencesActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityPreferencesBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreferencesBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ClickHandler(23, this));
        bindSwitch(binding.autoHelpMainSwitch, "AUTO_HELP_MAIN");
        bindSwitch(binding.autoHelpAddItemSwitch, "AUTO_HELP_ADD_ITEM");
        bindSwitch(binding.promptPointTasksSwitch, "PROMPT_POINT_TASKS");
        setContentView(binding.root);
    }

    /**
     * Shows the stored value (true when none is stored, as the readers default) and stores every
     * change at once.
     */
    public final void bindSwitch(CompoundButton button, final String key) {
        synchronized (AppPrefs.class) {
            // The checked state is set before the listener is attached, so this first setChecked
            // does not write the value back.
            button.setChecked(AppPrefs.prefs.getBoolean(key, true));
        }
        button.setOnCheckedChangeListener((view, checked) -> {
            Logger.info("PreferencesActivity", key + " = " + checked);
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putBoolean(key, checked);
                // commit writes at once on the calling thread, so the value is stored before the
                // listener returns.
                editor.commit();
            }
        });
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
