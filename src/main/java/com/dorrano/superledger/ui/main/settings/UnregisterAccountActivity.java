/*
 * Shows the account-deletion screen: the close icon goes to ActionClickListener 14 and the
 * unregister button to ClickHandler 27, each handed this activity. Back finishes the screen with a
 * fade.
 */
package com.dorrano.superledger.ui.main.settings;

import android.os.Bundle;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ProgressMask;

import app.databinding.ActivityUnregisterAccountBinding;
import app.util.ActionClickListener;
import app.util.ClickHandler;

/**
 * Deletes the signed-in account on the server after a confirmation, then logs out.
 */
public class UnregisterAccountActivity extends BaseActivity {
    public static int requestCode = 0;
    public ActivityUnregisterAccountBinding binding;
    /**
     * The layout's progress mask, kept in a public field so code that holds this activity can
     * reach it.
     */
    public ProgressMask loadingDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUnregisterAccountBinding.inflate(getLayoutInflater());
        loadingDialog = binding.progressMask;
        binding.closeImageView.setOnClickListener(new ActionClickListener(14, this));
        binding.unregisterButton.setOnClickListener(new ClickHandler(27, this));
        setContentView(binding.root);
    }

    @Override
    public final void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
