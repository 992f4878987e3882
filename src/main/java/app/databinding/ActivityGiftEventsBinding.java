/*
 * Inflates activity_gift_events and binds a close image, seven TextViews and a ProgressMask as
 * final fields. inflate checks nine ids in a fixed order against the detached root, tracking the
 * current id in missingId. It builds the binding only after every lookup succeeds; otherwise it
 * throws naming the first absent id. The root is held in a field named rootLayout, and getRoot
 * returns it typed as ConstraintLayout.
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
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_gift_events.xml
 */
public final class ActivityGiftEventsBinding implements ViewBinding {
    /**
     * Top-level ConstraintLayout of the inflated layout; this field and getRoot are the only ways
     * the binding exposes it.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView letterTitleTextView;

    @NonNull
    public final TextView contentTextView;

    @NonNull
    public final TextView requestGiftTextView;

    @NonNull
    public final TextView requestNoteTextView;

    @NonNull
    public final TextView commentTextView;

    @NonNull
    public final TextView feedbackTextView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Takes the root and nine views in the same order inflate passes them. Parameters of equal
     * type, such as the seven TextViews, can be swapped without a compile error, so argument order
     * must match the fields.
     */
    public ActivityGiftEventsBinding(ConstraintLayout rootLayout, ImageView closeImageView, TextView titleTextView, TextView letterTitleTextView, TextView contentTextView, TextView requestGiftTextView, TextView requestNoteTextView, TextView commentTextView, TextView feedbackTextView, ProgressMask progressMask) {
        this.rootLayout = rootLayout;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.letterTitleTextView = letterTitleTextView;
        this.contentTextView = contentTextView;
        this.requestGiftTextView = requestGiftTextView;
        this.requestNoteTextView = requestNoteTextView;
        this.commentTextView = commentTextView;
        this.feedbackTextView = feedbackTextView;
        this.progressMask = progressMask;
    }

    /**
     * Narrows the interface's View return type to ConstraintLayout, so callers get layout-specific
     * methods without casting.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityGiftEventsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and attachToParent false the root stays detached, so the caller places
        // it, for example via setContentView. Root-level layout_ attributes have no parent to
        // apply them.
        View root = inflater.inflate(R.layout.activity_gift_events, null, false);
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
            missingId = R.id.TitleTextView;
            // Each TextView lookup casts on assignment. A view with this id that is not a TextView
            // throws ClassCastException rather than reaching the break.
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.LetterTitleTextView;
            TextView letterTitleTextView = ViewBindings.findChildViewById(root, missingId);
            if (letterTitleTextView == null) {
                break bind;
            }
            missingId = R.id.ContentTextView;
            TextView contentTextView = ViewBindings.findChildViewById(root, missingId);
            if (contentTextView == null) {
                break bind;
            }
            missingId = R.id.RequestGiftTextView;
            TextView requestGiftTextView = ViewBindings.findChildViewById(root, missingId);
            if (requestGiftTextView == null) {
                break bind;
            }
            missingId = R.id.RequestNoteTextView;
            TextView requestNoteTextView = ViewBindings.findChildViewById(root, missingId);
            if (requestNoteTextView == null) {
                break bind;
            }
            missingId = R.id.CommentTextView;
            TextView commentTextView = ViewBindings.findChildViewById(root, missingId);
            if (commentTextView == null) {
                break bind;
            }
            missingId = R.id.FeedbackTextView;
            TextView feedbackTextView = ViewBindings.findChildViewById(root, missingId);
            if (feedbackTextView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // The cast requires the layout's top element to be a ConstraintLayout; any other type
            // throws ClassCastException here.
            return new ActivityGiftEventsBinding((ConstraintLayout) root, closeImageView, titleTextView, letterTitleTextView, contentTextView, requestGiftTextView, requestNoteTextView, commentTextView, feedbackTextView, progressMask);
        }
        // missingId holds the id checked last. For example, with every TextView present but no
        // ProgressMask, the message names ProgressMask.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
