/*
 * Inflates activity_vip_card_records_management and keeps typed references to its six views: a
 * close image, a title, the records list, an add-record button, a banner timer view and a progress
 * mask. inflate finds each one by id in a fixed order and builds the binding only when all of them
 * are present. Otherwise it throws a NullPointerException naming the first missing id. The fields
 * are final and set once by the constructor.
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
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_vip_card_records_management.xml
 */
public final class ActivityVipCardRecordsManagementBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final RecyclerView recordsRecyclerView;

    @NonNull
    public final AppCompatButton addRecordButton;

    /**
     * BannerTimerView is an app type. This binding only finds it by id, like any other view, and
     * leaves any setup to the caller.
     */
    @NonNull
    public final BannerTimerView bannerTimerView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Stores the arguments unchecked. Only inflate guarantees that each one is a view that was
     * really found.
     */
    public ActivityVipCardRecordsManagementBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, RecyclerView recordsRecyclerView, AppCompatButton addRecordButton, BannerTimerView bannerTimerView, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.recordsRecyclerView = recordsRecyclerView;
        this.addRecordButton = addRecordButton;
        this.bannerTimerView = bannerTimerView;
        this.progressMask = progressMask;
    }

    /**
     * Returns the stored root, the same instance on every call.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVipCardRecordsManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller places the root itself.
        View root = inflater.inflate(R.layout.activity_vip_card_records_management, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            // Each lookup first records its id in missingId, so the shared error path after the
            // block can name it.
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
            missingId = R.id.RecordsRecyclerView;
            RecyclerView recordsRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (recordsRecyclerView == null) {
                break bind;
            }
            missingId = R.id.AddRecordButton;
            AppCompatButton addRecordButton = ViewBindings.findChildViewById(root, missingId);
            if (addRecordButton == null) {
                break bind;
            }
            missingId = R.id.BannerTimerView;
            BannerTimerView bannerTimerView = ViewBindings.findChildViewById(root, missingId);
            if (bannerTimerView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // All six lookups passed. The cast throws ClassCastException if the layout's outermost
            // element is not a ConstraintLayout.
            return new ActivityVipCardRecordsManagementBinding((ConstraintLayout) root, closeImageView, titleTextView, recordsRecyclerView, addRecordButton, bannerTimerView, progressMask);
        }
        // A NullPointerException carrying the full resource name, so a layout that drops one of
        // these views fails right at inflation.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
