/*
 * Inflates activity_feedback_chat and binds six of its views: close, attach and send images, the
 * message list, a LabelEditText and a ProgressMask. inflate looks each one up under the detached
 * root in declaration order, storing the id in missingId before the lookup. A null result breaks
 * out of the labeled block to code that throws with that id's resource name. A binding is built
 * only when all six are found, so every field of an instance made by inflate is non-null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_feedback_chat.xml
 */
public final class ActivityFeedbackChatBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final RecyclerView messageRecyclerView;

    @NonNull
    public final ImageView attachImageView;

    @NonNull
    public final LabelEditText messageLabelEditText;

    @NonNull
    public final ImageView sendImageView;

    @NonNull
    public final ProgressMask progressMask;

    public ActivityFeedbackChatBinding(ConstraintLayout root, ImageView closeImageView, RecyclerView messageRecyclerView, ImageView attachImageView, LabelEditText messageLabelEditText, ImageView sendImageView, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.messageRecyclerView = messageRecyclerView;
        this.attachImageView = attachImageView;
        this.messageLabelEditText = messageLabelEditText;
        this.sendImageView = sendImageView;
        this.progressMask = progressMask;
    }

    /**
     * Declared to return View even though root is a ConstraintLayout, so callers that need the
     * concrete type use the root field instead.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityFeedbackChatBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller must add the root to a window
        // or parent itself.
        View root = inflater.inflate(R.layout.activity_feedback_chat, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // The labeled block lets any failed lookup jump straight to the throw after it; the only
        // normal exit is the return inside.
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.MessageRecyclerView;
            RecyclerView messageRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (messageRecyclerView == null) {
                break bind;
            }
            missingId = R.id.AttachImageView;
            ImageView attachImageView = ViewBindings.findChildViewById(root, missingId);
            if (attachImageView == null) {
                break bind;
            }
            missingId = R.id.MessageLabelEditText;
            // findChildViewById is generic, so the result is cast to LabelEditText on assignment.
            // A view with this id but another type throws ClassCastException here instead of
            // breaking out.
            LabelEditText messageLabelEditText = ViewBindings.findChildViewById(root, missingId);
            if (messageLabelEditText == null) {
                break bind;
            }
            missingId = R.id.SendImageView;
            ImageView sendImageView = ViewBindings.findChildViewById(root, missingId);
            if (sendImageView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            return new ActivityFeedbackChatBinding((ConstraintLayout) root, closeImageView, messageRecyclerView, attachImageView, messageLabelEditText, sendImageView, progressMask);
        }
        // Reached only through a break, so missingId is always set. If CloseImageView and
        // MessageRecyclerView are found but AttachImageView is not, the message names
        // AttachImageView even when later views are also missing.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
