/*
 * Terms screen that takes its mode from the intent action, binds seven views by id and fills the
 * text area from HTML held in two static caches. onCreate runs TermsLoadTask kind 0 directly. The
 * show methods either render the cached text at once or raise the loading mask and post a
 * TermsLoadTask to BackgroundExecutor. The static active flag is raised in onCreate and lowered in
 * onDestroy under the class lock.
 */
package com.dorrano.superledger.common;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ProgressMask;

import app.util.BackgroundExecutor;
import app.util.TermsClickListener;
import app.util.TermsLoadTask;

/**
 * Shows the privacy terms or the service terms, as the intent action names them (ACTION_PRIVACY,
 * ACTION_SERVICE, or ACTION_BOTH from the welcome agreement, which also shows accept and decline).
 * The texts come from the server once and are kept in the static fields for later openings.
 */
public class TermsActivity extends BaseActivity {
    /**
     * Empty means not loaded yet; the show methods test with TextUtils.isEmpty, so an empty text
     * leads to a new load task each time it is shown.
     */
    public static String privacyTerms = "";
    public static String serviceTerms = "";
    // Set while an instance is on screen, so the welcome screen does not open a second one.
    public static boolean active = false;

    /**
     * Kept when the intent has no action or an empty one; otherwise onCreate overwrites it with
     * any string, and an unknown action also hides the buttons.
     */
    public String termsAction = "ACTION_PRIVACY";
    public String terms = "";
    public TextView titleTextView;
    public TextView termsView;
    public ProgressMask loadingView;

    /**
     * Synchronized on the class, the same lock onCreate and onDestroy take when writing active, so
     * callers on other threads see the current value.
     */
    public static synchronized boolean isActive() {
        return active;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (TermsActivity.class) {
            active = true;
        }
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            termsAction = getIntent().getAction();
        }
        View view = getLayoutInflater().inflate(R.layout.activity_terms, null, false);

        int missingId;
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(view, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.TitleTextView;
            titleTextView = ViewBindings.findChildViewById(view, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.TermsTextView;
            termsView = ViewBindings.findChildViewById(view, missingId);
            if (termsView == null) {
                break bind;
            }
            missingId = R.id.ButtonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(view, missingId);
            if (buttonsLayout == null) {
                break bind;
            }
            missingId = R.id.DeclineButton;
            AppCompatButton declineButton = ViewBindings.findChildViewById(view, missingId);
            if (declineButton == null) {
                break bind;
            }
            missingId = R.id.AcceptButton;
            AppCompatButton acceptButton = ViewBindings.findChildViewById(view, missingId);
            if (acceptButton == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            loadingView = ViewBindings.findChildViewById(view, missingId);
            if (loadingView == null) {
                break bind;
            }
            termsView.setMovementMethod(LinkMovementMethod.getInstance());
            closeImageView.setOnClickListener(new TermsClickListener(this, 0));
            declineButton.setOnClickListener(new TermsClickListener(this, 1));
            acceptButton.setOnClickListener(new TermsClickListener(this, 2));
            // Accept and decline only belong to the combined agreement from the welcome screen.
            buttonsLayout.setVisibility("ACTION_BOTH".equals(termsAction) ? View.VISIBLE : View.GONE);
            setContentView((ConstraintLayout) view);
            // Called synchronously after setContentView, so titleTextView, termsView and
            // loadingView are all set before it runs.
            new TermsLoadTask(this, 0).run();
            return;
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        synchronized (TermsActivity.class) {
            active = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Reuses the close icon's listener, so back acts exactly like tapping close; termsView is
        // only passed as the clicked view.
        new TermsClickListener(this, 0).onClick(termsView);
    }

    public final void showPrivacyTerms() {
        // The title is set before any loading, so it shows while the mask is up.
        titleTextView.setText("隐私条款");
        if (!TextUtils.isEmpty(privacyTerms)) {
            // The cached text is HTML; flag 0 is the legacy mode of Html.fromHtml, which separates
            // block elements with blank lines.
            termsView.setText(Html.fromHtml(privacyTerms, 0));
            return;
        }
        // The mask stays up until other code hides it; nothing in this method does.
        loadingView.showMask();
        BackgroundExecutor.getInstance().post(new TermsLoadTask(this, 1));
    }

    public final void showServiceTerms() {
        titleTextView.setText("服务协议");
        // Same cache-or-load path as showPrivacyTerms, with serviceTerms and TermsLoadTask kind 2.
        if (!TextUtils.isEmpty(serviceTerms)) {
            termsView.setText(Html.fromHtml(serviceTerms, 0));
            return;
        }
        loadingView.showMask();
        BackgroundExecutor.getInstance().post(new TermsLoadTask(this, 2));
    }
}
