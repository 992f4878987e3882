/*
 * Holds typed references to the views of the activity_about layout. The static inflate method
 * builds the view tree without a parent and looks up each required child by id in a fixed order.
 * It then either returns a binding whose fields all point into that tree or throws, naming the
 * first id it could not find. The binding is immutable once built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_about.xml
 */
public final class ActivityAboutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView appNameTextView;

    @NonNull
    public final TextView versionTextView;

    @NonNull
    public final TextView serviceTermsTextView;

    @NonNull
    public final TextView privacyTermsTextView;

    /**
     * Stores the views as given, with no checks; inflate is the path that guarantees every
     * argument is a non-null descendant of root.
     */
    public ActivityAboutBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, TextView appNameTextView, TextView versionTextView, TextView serviceTermsTextView, TextView privacyTermsTextView) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.appNameTextView = appNameTextView;
        this.versionTextView = versionTextView;
        this.serviceTermsTextView = serviceTermsTextView;
        this.privacyTermsTextView = privacyTermsTextView;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's top view itself, detached.
        // Its layout_ attributes are ignored until the caller attaches it to a parent.
        View root = inflater.inflate(R.layout.activity_about, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            missingId = R.id.CloseImageView;
            // findChildViewById searches only descendants of root, never root itself. The typed
            // assignment casts the match, so an id on a view of another class fails with
            // ClassCastException instead of taking the null path.
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.AppNameTextView;
            TextView appNameTextView = ViewBindings.findChildViewById(root, missingId);
            if (appNameTextView == null) {
                break bind;
            }
            missingId = R.id.VersionTextView;
            TextView versionTextView = ViewBindings.findChildViewById(root, missingId);
            if (versionTextView == null) {
                break bind;
            }
            missingId = R.id.ServiceTermsTextView;
            TextView serviceTermsTextView = ViewBindings.findChildViewById(root, missingId);
            if (serviceTermsTextView == null) {
                break bind;
            }
            missingId = R.id.PrivacyTermsTextView;
            TextView privacyTermsTextView = ViewBindings.findChildViewById(root, missingId);
            if (privacyTermsTextView == null) {
                break bind;
            }
            // The cast assumes the layout's top view is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityAboutBinding((ConstraintLayout) root, closeImageView, titleTextView, appNameTextView, versionTextView, serviceTermsTextView, privacyTermsTextView);
        }
        // Reached only through break. For example, if the layout lacks TitleTextView, the close
        // icon is found, the second lookup returns null, and the message ends with
        // id/TitleTextView.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
