/*
 * Screen that inflates its own layout, looks up the close icon, message and buy button, and wires
 * the icon and the button to shared handler objects. start is the entry point and closePromotion
 * the exit, both with the same fade animation.
 */
package com.dorrano.superledger.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.util.ClickHandler;
import app.util.Logger;
import app.util.VipNavigationAction;

/**
 * Membership prompt: the feature that was tapped needs membership once the free period is over.
 * The button leads to the service shop (VipNavigationAction mode 1); the close icon and the back
 * key only close this screen.
 */
public class PromoteVipActivity extends BaseActivity {
    public static int requestCode = 0;
    public ConstraintLayout rootLayout;

    /**
     * The one launcher of this screen; every gate that finds the free period over calls it.
     */
    public static void start(Activity activity) {
        Logger.info("PromoteVipActivity", "start: from " + activity.getClass().getSimpleName());
        activity.startActivity(new Intent(activity, PromoteVipActivity.class));
        // Must follow startActivity so the fade replaces the default transition for this launch.
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_promote_vip, null, false);

        // Each lookup sets missingId before searching, so when one fails and breaks out of the
        // block, the id left in it is the one reported.
        int missingId;
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(view, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.MessageTextView;
            // The message text is only checked for presence; nothing here sets its text.
            TextView messageTextView = ViewBindings.findChildViewById(view, missingId);
            if (messageTextView == null) {
                break bind;
            }
            missingId = R.id.BuyButton;
            AppCompatButton buyButton = ViewBindings.findChildViewById(view, missingId);
            if (buyButton == null) {
                break bind;
            }
            // Reached only when all three views exist; the cast assumes the inflated root is a
            // ConstraintLayout and throws ClassCastException otherwise.
            rootLayout = (ConstraintLayout) view;
            closeImageView.setOnClickListener(new ClickHandler(1, this));
            buyButton.setOnClickListener(new VipNavigationAction(this, 1));
            setContentView(rootLayout);
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A missing view means a broken layout, so creation fails at once with the resource name,
        // e.g. one ending in id/BuyButton.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        closePromotion();
    }

    public final void closePromotion() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
