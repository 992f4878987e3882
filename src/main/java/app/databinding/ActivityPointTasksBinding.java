/*
 * Inflates activity_point_tasks and binds a close image, title TextView, InfoBannerView, task
 * list, redeem button and ProgressMask. inflate walks the six ids in declaration order, recording
 * each in missingId before the lookup. It returns a binding only when none come back null;
 * otherwise it throws naming the first missing id. getRoot exposes the root as a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_point_tasks.xml
 */
public final class ActivityPointTasksBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final InfoBannerView infoBannerView;

    @NonNull
    public final RecyclerView tasksRecyclerView;

    @NonNull
    public final AppCompatButton redeemPointsButton;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Keeps the references exactly as passed; nothing here rejects null, so non-null fields are
     * assured only through inflate.
     */
    public ActivityPointTasksBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, InfoBannerView infoBannerView, RecyclerView tasksRecyclerView, AppCompatButton redeemPointsButton, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.infoBannerView = infoBannerView;
        this.tasksRecyclerView = tasksRecyclerView;
        this.redeemPointsButton = redeemPointsButton;
        this.progressMask = progressMask;
    }

    /**
     * Covariant return, so callers receive the ConstraintLayout without casting.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPointTasksBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated detached, with no parent, so root layout_ attributes are not applied and the
        // caller must attach the root.
        View root = inflater.inflate(R.layout.activity_point_tasks, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Any failed lookup breaks out of this block to the throw below; the only way to return
        // normally is the constructor call at its end.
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
            missingId = R.id.InfoBannerView;
            InfoBannerView infoBannerView = ViewBindings.findChildViewById(root, missingId);
            if (infoBannerView == null) {
                break bind;
            }
            missingId = R.id.TasksRecyclerView;
            RecyclerView tasksRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (tasksRecyclerView == null) {
                break bind;
            }
            // Cast to AppCompatButton on assignment; a view with this id of another type throws
            // ClassCastException rather than breaking out.
            missingId = R.id.RedeemPointsButton;
            AppCompatButton redeemPointsButton = ViewBindings.findChildViewById(root, missingId);
            if (redeemPointsButton == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            return new ActivityPointTasksBinding((ConstraintLayout) root, closeImageView, titleTextView, infoBannerView, tasksRecyclerView, redeemPointsButton, progressMask);
        }
        // Reached only after a break. With the task list present but RedeemPointsButton missing,
        // the message names RedeemPointsButton and ProgressMask is never looked up.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
