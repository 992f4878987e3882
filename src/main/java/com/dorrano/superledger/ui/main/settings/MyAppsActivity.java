/*
 * Shows a close icon and one button handled by an ActionClickListener; the back key closes the
 * screen with a fade.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityMyAppsBinding;
import app.util.ActionClickListener;
import app.util.ClickHandler;

/**
 * The maker's other app: opens it when installed, else its store page.
 */
public class MyAppsActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityMyAppsBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyAppsBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ClickHandler(21, this));
        binding.openAppButton.setOnClickListener(new ActionClickListener(9, this));
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        // The fade pair runs in place of the default close animation.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
