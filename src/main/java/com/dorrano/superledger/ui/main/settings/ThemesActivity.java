/*
 * Shows the theme colours and the selected theme's help and settings icons in two RecyclerViews
 * whose adapters are built on this activity's public arrays. The intent's action, read once at
 * creation, decides two things: whether the next button shows, and whether leaving reopens the
 * welcome screen with an aborted action. applyThemeColor stores the choice, resolves the icons
 * again from the current theme's attributes and, once the adapters exist, can redraw both lists.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import app.core.AppUtils;
import app.databinding.ActivityThemesBinding;
import app.settings.ui.ThemeClickListener;
import app.settings.ui.ThemeColorAdapter;
import app.settings.ui.ThemeIconAdapter;

/**
 * Theme colour picker with a preview of the theme's icons. During the first-run setup (action
 * ACTION_INIT_WIZARD) it is a step of its own: "next" goes on to the member and ledger wizard and
 * back returns to the welcome screen.
 */
public class ThemesActivity extends BaseActivity {
    public ActivityThemesBinding binding;
    public String action;
    // Colour resources and names of the themes, by the same index. The app has one theme,
    // AppTheme.
    public int[] themeColors;
    public String[] themeNames;
    public int selectedColor;
    // Drawable resources of the selected theme's icons
    public int[] currentIconSet = new int[0];
    public ThemeColorAdapter colorAdapter;
    public ThemeIconAdapter iconAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        action = getIntent().getAction();
        // Both arrays hold a single entry, so index 0 is the only theme the adapters can show.
        themeColors = new int[]{AppUtils.getThemeColorRes(this)};
        themeNames = new String[]{"默认"};

        binding = ActivityThemesBinding.inflate(getLayoutInflater());
        binding.backImageView.setOnClickListener(new ThemeClickListener(this, 0));
        binding.nextButton.setOnClickListener(new ThemeClickListener(this, 1));
        // Only the first-run setup goes on from here.
        binding.nextButton.setVisibility("ACTION_INIT_WIZARD".equals(action) ? View.VISIBLE : View.GONE);

        // refresh is false because the adapters are only created on the next lines; true here
        // would call notifyDataSetChanged on null.
        applyThemeColor(themeColors[0], false);
        colorAdapter = new ThemeColorAdapter(this);
        binding.colorRecyclerView.setAdapter(colorAdapter);
        iconAdapter = new ThemeIconAdapter(this);
        binding.iconRecyclerView.setAdapter(iconAdapter);
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        returnToWelcome();
    }

    /**
     * Selects the theme of the given colour resource and shows its icons; refresh redraws both
     * lists.
     */
    public final void applyThemeColor(int color, boolean refresh) {
        selectedColor = color;
        // The icons are resolved from this activity's theme attributes and not from the color
        // argument, so every colour gets the same two drawables.
        currentIconSet = new int[]{AppUtils.resolveAttr(this, R.attr.icon_help),
                AppUtils.resolveAttr(this, R.attr.icon_settings)};
        if (refresh) {
            colorAdapter.notifyDataSetChanged();
            iconAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves the screen. During the first-run setup the welcome screen is shown again, told that
     * the setup was left, so that it does not move on by itself.
     */
    public final void returnToWelcome() {
        // A null action, as in an ordinary launch, fails the equals check and the screen just
        // closes.
        if ("ACTION_INIT_WIZARD".equals(action)) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setAction("com.dorrano.superledger.ACTION_INTI_ABORTED");
            startActivity(intent);
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
