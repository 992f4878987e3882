/*
 * Inflates activity_feedback and binds its close image, feedback list and new-feedback button to
 * final fields, so callers reach them without repeated findViewById calls. inflate is the only
 * path that checks the views exist. It looks them up under the root in a fixed order and either
 * returns a filled binding or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_feedback.xml
 */
public final class ActivityFeedbackBinding implements ViewBinding {
    /**
     * Top-level view of the inflated layout. getRoot hands it back typed only as View, so read
     * this field when the ConstraintLayout type is needed.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final RecyclerView feedbackRecyclerView;

    @NonNull
    public final Button newFeedbackButton;

    public ActivityFeedbackBinding(ConstraintLayout root, ImageView closeImageView, RecyclerView feedbackRecyclerView, Button newFeedbackButton) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.feedbackRecyclerView = feedbackRecyclerView;
        this.newFeedbackButton = newFeedbackButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false leaves the root detached and its own layout_
        // attributes without a parent to apply them. The caller must place it, for example with
        // setContentView.
        View root = inflater.inflate(R.layout.activity_feedback, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.FeedbackRecyclerView;
            RecyclerView feedbackRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (feedbackRecyclerView == null) {
                break bind;
            }
            missingId = R.id.NewFeedbackButton;
            Button newFeedbackButton = ViewBindings.findChildViewById(root, missingId);
            if (newFeedbackButton == null) {
                break bind;
            }
            // The cast assumes the layout's top element is a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityFeedbackBinding((ConstraintLayout) root, closeImageView, feedbackRecyclerView, newFeedbackButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
