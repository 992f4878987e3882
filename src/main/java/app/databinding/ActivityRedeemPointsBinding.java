/*
 * Inflates activity_redeem_points and binds a close image, title and points TextViews, an
 * InfoBannerView, an item list and a ProgressMask. inflate checks the six ids one after another
 * under the detached root. The first one not found stops the search and is named in the thrown
 * exception. When all are found it returns a binding whose getRoot gives the root as a
 * ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_redeem_points.xml
 */
public final class ActivityRedeemPointsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView pointsTextView;

    @NonNull
    public final InfoBannerView infoBannerView;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Stores the references without validation; only bindings built through inflate are sure to
     * have every field non-null.
     */
    public ActivityRedeemPointsBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, TextView pointsTextView, InfoBannerView infoBannerView, RecyclerView itemsRecyclerView, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.pointsTextView = pointsTextView;
        this.infoBannerView = infoBannerView;
        this.itemsRecyclerView = itemsRecyclerView;
        this.progressMask = progressMask;
    }

    /**
     * Narrows getRoot to ConstraintLayout so layout-specific calls need no cast.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityRedeemPointsBinding inflate(@NonNull LayoutInflater inflater) {
        // Not attached to any parent, so the caller must add the returned root itself, and its
        // root-level layout_ attributes have no effect.
        View root = inflater.inflate(R.layout.activity_redeem_points, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Each failed lookup jumps out of this block to the throw; the return at its end is the
        // only normal exit.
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
            missingId = R.id.PointsTextView;
            TextView pointsTextView = ViewBindings.findChildViewById(root, missingId);
            if (pointsTextView == null) {
                break bind;
            }
            missingId = R.id.InfoBannerView;
            InfoBannerView infoBannerView = ViewBindings.findChildViewById(root, missingId);
            if (infoBannerView == null) {
                break bind;
            }
            missingId = R.id.ItemsRecyclerView;
            RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (itemsRecyclerView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // The cast throws ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new ActivityRedeemPointsBinding((ConstraintLayout) root, closeImageView, titleTextView, pointsTextView, infoBannerView, itemsRecyclerView, progressMask);
        }
        // Reached only after a break. With the title and points found but InfoBannerView missing,
        // the message names InfoBannerView even if later views are also absent.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
