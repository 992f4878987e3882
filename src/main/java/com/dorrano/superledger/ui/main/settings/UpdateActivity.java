/*
 * Shows the update offer: onCreate inflates the binding, hands the close icon and the update
 * button to shared listener classes picked by a numeric kind together with this activity, and only
 * then sets the content view; back closes the screen.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityUpdateBinding;
import app.util.ActionClickListener;
import app.util.ClickHandler;

/**
 * A newer version is offered; the button opens the app store.
 */
public class UpdateActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityUpdateBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUpdateBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ActionClickListener(15, this));
        binding.updateButton.setOnClickListener(new ClickHandler(28, this));
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        finish();
        // Called right after finish so the fade pair replaces the default closing animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
