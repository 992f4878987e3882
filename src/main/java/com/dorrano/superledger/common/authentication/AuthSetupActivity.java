/*
 * Settings screen whose page is driven by a string LiveData in AuthSetupViewModel.
 * StateChangeObserver kind 0 is registered on currentScreen, and showFragment maps a tag to a new
 * fragment and replaces the container's content. The back key writes the menu tag to that LiveData
 * instead of touching fragments directly, so page changes from back take the same path as those
 * requested by the pages.
 */
package com.dorrano.superledger.common.authentication;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.auth.AuthSetupFragment;
import app.auth.AuthSetupViewModel;
import app.auth.FingerprintSetupFragment;
import app.auth.PinCodeSetupFragment;
import app.auth.StateChangeObserver;
import app.databinding.ActivityAuthSetupBinding;
import app.util.ClickHandler;
import app.util.Logger;

/**
 * App lock settings: the menu of lock methods, and the fingerprint or PIN page the menu opens. The
 * pages ask for one another by posting their tag to the shared AuthSetupViewModel.
 */
public class AuthSetupActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityAuthSetupBinding binding;
    public AuthSetupViewModel viewModel;
    public String currentTag = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthSetupBinding.inflate(getLayoutInflater());
        binding.closeImageView.setOnClickListener(new ClickHandler(2, this));
        setContentView(binding.root);

        // Scoped to this activity, so fragments that ask a provider built on the same activity get
        // the same view model.
        viewModel = new ViewModelProvider(this).get(AuthSetupViewModel.class);
        // Bound to the activity's lifecycle, so values are delivered only while it is started.
        viewModel.currentScreen.observe(this, new StateChangeObserver(0, this));
    }

    /**
     * Shows the page of the tag; an empty or unknown tag shows the menu.
     */
    public final void showFragment(String tag) {
        Logger.info("AuthSetupActivity", "showFragment: " + tag);
        Fragment fragment;
        if ("Fragment_AUTH_FINGERPRINT".equals(tag)) {
            fragment = new FingerprintSetupFragment();
        } else if ("Fragment_AUTH_PINCODE".equals(tag)) {
            fragment = new PinCodeSetupFragment();
        } else {
            // Unknown tags are rewritten, so currentTag and the fragment tag always name the menu
            // in this case.
            tag = "Fragment_AUTH_SETUP";
            fragment = new AuthSetupFragment();
        }
        currentTag = tag;
        // replace drops whatever page is in the container, and nothing is added to the back stack,
        // so back is handled by onBackPressed alone.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.AuthFragmentContainer, fragment, tag)
                .commit();
    }

    @Override
    public final void onBackPressed() {
        // Back from a lock page returns to the menu; back from the menu closes the settings.
        if (!TextUtils.isEmpty(currentTag) && !"Fragment_AUTH_SETUP".equals(currentTag)) {
            viewModel.currentScreen.setValue("Fragment_AUTH_SETUP");
            return;
        }
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
