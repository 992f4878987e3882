/*
 * Binds the close icon, title and fragment container of activity_auth_setup to typed fields.
 * inflate builds the tree detached and checks the three ids in order. It either returns a binding
 * over them or throws a NullPointerException naming the first id not found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_auth_setup.xml
 */
public final class ActivityAuthSetupBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final FrameLayout authFragmentContainer;

    /**
     * Assigns without validation; callers other than inflate must themselves pass non-null views
     * from one tree.
     */
    public ActivityAuthSetupBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, FrameLayout authFragmentContainer) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.authFragmentContainer = authFragmentContainer;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityAuthSetupBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_auth_setup, null, false);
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
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.AuthFragmentContainer;
            // The container is a FrameLayout; only its presence is checked here, not whether it
            // has any children.
            FrameLayout authFragmentContainer = ViewBindings.findChildViewById(root, missingId);
            if (authFragmentContainer == null) {
                break bind;
            }
            // Reached only when all three lookups returned views, so no field of the binding is
            // null.
            return new ActivityAuthSetupBinding((ConstraintLayout) root, closeImageView, titleTextView, authFragmentContainer);
        }
        // Example: if CloseImageView is absent, the first check breaks at once and the message
        // names CloseImageView, even when the other two ids exist.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
