/*
 * Shows the installed version name and wires close plus two link listeners;
 * AboutLinkClickListener's index picks the service terms (0) or the privacy policy (1).
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.databinding.ActivityAboutBinding;
import app.settings.ui.AboutLinkClickListener;
import app.util.ActionClickListener;
import app.util.Logger;

/**
 * About page: the app's name and version, with links to the service terms and the privacy policy.
 */
public class AboutActivity extends BaseActivity {
    public ActivityAboutBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAboutBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ActionClickListener(7, this));
        binding.serviceTermsTextView.setOnClickListener(new AboutLinkClickListener(this, 0));
        binding.privacyTermsTextView.setOnClickListener(new AboutLinkClickListener(this, 1));
        try {
            // The version comes from the package manager at run time; on NameNotFoundException the
            // error is only logged and the view keeps its layout text.
            binding.versionTextView.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("AboutActivity", "onCreate: version name not found");
        }
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        // Back closes with the same fade the other settings screens use.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
