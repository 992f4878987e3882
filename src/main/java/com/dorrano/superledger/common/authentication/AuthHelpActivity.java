/*
 * Lock screen that starts a biometric prompt as soon as it is created, through one shared
 * BiometricAuthHelper, and keeps the returned CancellationSignal so onDestroy can stop a pending
 * prompt. Retry and the fingerprint icon share AuthHelpAction kind 0, the outcome goes to
 * ResultCallback kind 19, and showError puts messages on screen for a later task to clear.
 */
package com.dorrano.superledger.common.authentication;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.View;
import android.widget.TextView;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.auth.AuthHelpAction;
import app.auth.BiometricAuthHelper;
import app.databinding.ActivityAuthHelpBinding;
import app.ui.legacy.ResultCallback;
import app.util.DelayedRunnable;

/**
 * App lock by fingerprint: the biometric prompt opens at once and again on the button; an error
 * shows below for a while; the other button leaves the app.
 */
public class AuthHelpActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityAuthHelpBinding binding;
    public TextView helpTextView;
    public boolean keepText = false;
    public CancellationSignal cancellationSignal;

    @Override
    public final boolean isSplashScreen() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAuthHelpBinding.inflate(getLayoutInflater());
        helpTextView = binding.helpTextView;
        binding.retryButton.setOnClickListener(new AuthHelpAction(this, 0));
        binding.fingerprintImageView.setOnClickListener(new AuthHelpAction(this, 0));
        binding.exitButton.setOnClickListener(new AuthHelpAction(this, 1));
        setContentView(binding.root);
        startAuthentication();
    }

    /**
     * The back key never leaves the lock.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onDestroy() {
        // Null when the activity is destroyed before startAuthentication assigned a signal, or
        // when authenticate returned null.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
        super.onDestroy();
    }

    public final void startAuthentication() {
        BiometricAuthHelper helper;
        // Lazy creation under the class lock, so two callers cannot each build their own helper;
        // later calls reuse the same one.
        synchronized (BiometricAuthHelper.class) {
            if (BiometricAuthHelper.instance == null) {
                BiometricAuthHelper.instance = new BiometricAuthHelper();
            }
            helper = BiometricAuthHelper.instance;
        }
        // Set on the shared instance on every call, so the prompt uses this screen's strings
        // whatever an earlier caller left there.
        helper.title = getResources().getString(R.string.ConfirmIdentity);
        helper.negativeText = getResources().getString(R.string.Cancel);
        cancellationSignal = helper.authenticate(this, new ResultCallback(19, this));
    }

    /**
     * Shows the message for five seconds, then DelayedRunnable 1 clears it unless keepText is set.
     */
    public final void showError(String message) {
        helpTextView.setText(message);
        helpTextView.setVisibility(View.VISIBLE);
        // Every call posts its own task and none is removed; e.g. errors at 0 s and 3 s give
        // clearing runs at 5 s and 8 s.
        helpTextView.postDelayed(new DelayedRunnable(1, this), 5000L);
    }
}
