/*
 * Binds the title, fingerprint image, help text, retry button and exit button views of
 * activity_auth_help to typed fields. inflate creates the detached view tree and resolves the five
 * child ids one by one. It returns a binding only when all of them exist; the first absent id ends
 * the search and becomes a NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_auth_help.xml
 */
public final class ActivityAuthHelpBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView fingerprintImageView;

    @NonNull
    public final TextView helpTextView;

    @NonNull
    public final AppCompatButton retryButton;

    @NonNull
    public final AppCompatButton exitButton;

    /**
     * Assigns the views without validation; only inflate ensures they are non-null and come from
     * one tree.
     */
    public ActivityAuthHelpBinding(ConstraintLayout root, TextView titleTextView, ImageView fingerprintImageView, TextView helpTextView, AppCompatButton retryButton, AppCompatButton exitButton) {
        this.root = root;
        this.titleTextView = titleTextView;
        this.fingerprintImageView = fingerprintImageView;
        this.helpTextView = helpTextView;
        this.retryButton = retryButton;
        this.exitButton = exitButton;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAuthHelpBinding inflate(@NonNull LayoutInflater inflater) {
        // The returned view has no parent yet, so the caller must attach getRoot() for it to be
        // shown.
        View root = inflater.inflate(R.layout.activity_auth_help, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.FingerprintImageView;
            ImageView fingerprintImageView = ViewBindings.findChildViewById(root, missingId);
            if (fingerprintImageView == null) {
                break bind;
            }
            missingId = R.id.HelpTextView;
            TextView helpTextView = ViewBindings.findChildViewById(root, missingId);
            if (helpTextView == null) {
                break bind;
            }
            missingId = R.id.RetryButton;
            // The view under this id must be an AppCompatButton or a subclass, or the assignment
            // throws ClassCastException.
            AppCompatButton retryButton = ViewBindings.findChildViewById(root, missingId);
            if (retryButton == null) {
                break bind;
            }
            missingId = R.id.ExitButton;
            AppCompatButton exitButton = ViewBindings.findChildViewById(root, missingId);
            if (exitButton == null) {
                break bind;
            }
            // All five lookups succeeded, so every field of the new binding is non-null, matching
            // the @NonNull annotations.
            return new ActivityAuthHelpBinding((ConstraintLayout) root, titleTextView, fingerprintImageView, helpTextView, retryButton, exitButton);
        }
        // Example: a layout without RetryButton passes the first three checks and breaks at the
        // fourth, so the exception names the RetryButton id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
