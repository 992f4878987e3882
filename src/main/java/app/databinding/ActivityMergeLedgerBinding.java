/*
 * Inflates activity_merge_ledger and binds close and help images, an InfoBannerView, a
 * select-toggle TextView, a LinearLayout and three RecyclerViews. inflate finds each by id under
 * the detached root in a fixed order and returns the binding only when all eight exist. The first
 * missing id ends the search and is named in the thrown exception. getRoot returns the root typed
 * as ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;

/**
 * Binding of activity_merge_ledger.xml
 */
public final class ActivityMergeLedgerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ImageView helpImageView;

    @NonNull
    public final InfoBannerView infoBannerView;

    @NonNull
    public final TextView selectToggleTextView;

    @NonNull
    public final LinearLayout usersLayout;

    @NonNull
    public final RecyclerView userRecyclerView;

    @NonNull
    public final RecyclerView leftUserRecyclerView;

    @NonNull
    public final RecyclerView rightUserRecyclerView;

    public ActivityMergeLedgerBinding(ConstraintLayout root, ImageView closeImageView, ImageView helpImageView, InfoBannerView infoBannerView, TextView selectToggleTextView, LinearLayout usersLayout, RecyclerView userRecyclerView, RecyclerView leftUserRecyclerView, RecyclerView rightUserRecyclerView) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.helpImageView = helpImageView;
        this.infoBannerView = infoBannerView;
        this.selectToggleTextView = selectToggleTextView;
        this.usersLayout = usersLayout;
        this.userRecyclerView = userRecyclerView;
        this.leftUserRecyclerView = leftUserRecyclerView;
        this.rightUserRecyclerView = rightUserRecyclerView;
    }

    /**
     * Returns the root typed as ConstraintLayout rather than View, so no cast is needed for layout
     * calls.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMergeLedgerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with a null parent and not attached, so the root's layout_ attributes are not
        // applied and the caller must place the root itself.
        View root = inflater.inflate(R.layout.activity_merge_ledger, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Every lookup sets missingId before searching, so a break from anywhere in this block
        // leaves the id of the failed lookup for the message below.
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.HelpImageView;
            ImageView helpImageView = ViewBindings.findChildViewById(root, missingId);
            if (helpImageView == null) {
                break bind;
            }
            missingId = R.id.InfoBannerView;
            InfoBannerView infoBannerView = ViewBindings.findChildViewById(root, missingId);
            if (infoBannerView == null) {
                break bind;
            }
            missingId = R.id.SelectToggleTextView;
            TextView selectToggleTextView = ViewBindings.findChildViewById(root, missingId);
            if (selectToggleTextView == null) {
                break bind;
            }
            missingId = R.id.UsersLayout;
            // findChildViewById searches the descendants of root, not only its direct children, so
            // how deeply a view is nested does not change whether it is found.
            LinearLayout usersLayout = ViewBindings.findChildViewById(root, missingId);
            if (usersLayout == null) {
                break bind;
            }
            missingId = R.id.UserRecyclerView;
            RecyclerView userRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (userRecyclerView == null) {
                break bind;
            }
            // The three RecyclerViews are checked in the order user, left, right. If both left and
            // right are absent, only LeftUserRecyclerView is reported.
            missingId = R.id.LeftUserRecyclerView;
            RecyclerView leftUserRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (leftUserRecyclerView == null) {
                break bind;
            }
            missingId = R.id.RightUserRecyclerView;
            RecyclerView rightUserRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (rightUserRecyclerView == null) {
                break bind;
            }
            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new ActivityMergeLedgerBinding((ConstraintLayout) root, closeImageView, helpImageView, infoBannerView, selectToggleTextView, usersLayout, userRecyclerView, leftUserRecyclerView, rightUserRecyclerView);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
