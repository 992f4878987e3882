/*
 * Inflates the update screen layout detached and binds a close icon, title and message labels and
 * an update button into final fields beside the ConstraintLayout root. inflate looks up the four
 * ids in declaration order and throws a NullPointerException naming the first one absent. A
 * returned binding therefore has all four views, and the caller attaches getRoot() itself.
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
 * Binding of activity_update.xml
 */
public final class ActivityUpdateBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    /**
     * titleTextView and messageTextView share a type, so only their ids decide which field each
     * view lands in.
     */
    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView messageTextView;

    @NonNull
    public final AppCompatButton updateButton;

    /**
     * Unchecked assignment; nulls passed here would bypass the guarantee inflate gives.
     */
    public ActivityUpdateBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, TextView messageTextView, AppCompatButton updateButton) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.messageTextView = messageTextView;
        this.updateButton = updateButton;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflation: the layout's top view is returned without a parent and without being
        // attached anywhere.
        View root = inflater.inflate(R.layout.activity_update, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Each failed lookup breaks to the throw; the first absent id in field order is the one
        // reported.
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.MessageTextView;
            TextView messageTextView = ViewBindings.findChildViewById(root, missingId);
            if (messageTextView == null) {
                break bind;
            }
            missingId = R.id.UpdateButton;
            AppCompatButton updateButton = ViewBindings.findChildViewById(root, missingId);
            if (updateButton == null) {
                break bind;
            }
            // Reached only if all four views resolve; the cast requires a ConstraintLayout as the
            // layout's top element.
            return new ActivityUpdateBinding((ConstraintLayout) root, closeImageView, titleTextView, messageTextView, updateButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // Example: with TitleTextView and UpdateButton both absent, CloseImageView resolves, the
        // second step breaks, and only TitleTextView is named.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
