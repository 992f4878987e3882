/*
 * Inflates activity_paged_item_list_view and binds its back image, title TextView and a
 * PagedItemListView. inflate looks up the three ids in order under the detached root and throws
 * naming the first one missing. Only when all are found does it return a binding.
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
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

/**
 * Binding of activity_paged_item_list_view.xml
 */
public final class ActivityPagedItemListViewBinding implements ViewBinding {
    /**
     * Top-level ConstraintLayout. getRoot returns it only as View, so this field is the typed way
     * to reach it.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final PagedItemListView pagedItemListView;

    public ActivityPagedItemListViewBinding(ConstraintLayout root, ImageView backImageView, TextView titleTextView, PagedItemListView pagedItemListView) {
        this.root = root;
        this.backImageView = backImageView;
        this.titleTextView = titleTextView;
        this.pagedItemListView = pagedItemListView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPagedItemListViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToParent false returns a detached root whose own layout_
        // attributes are not applied; the caller places it.
        View root = inflater.inflate(R.layout.activity_paged_item_list_view, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            missingId = R.id.BackImageView;
            ImageView backImageView = ViewBindings.findChildViewById(root, missingId);
            if (backImageView == null) {
                break bind;
            }
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.PagedItemListView;
            // Cast to PagedItemListView on assignment. A different view type under this id throws
            // ClassCastException rather than reaching the break.
            PagedItemListView pagedItemListView = ViewBindings.findChildViewById(root, missingId);
            if (pagedItemListView == null) {
                break bind;
            }
            return new ActivityPagedItemListViewBinding((ConstraintLayout) root, backImageView, titleTextView, pagedItemListView);
        }
        // missingId is the id of the failed lookup. If BackImageView exists but TitleTextView does
        // not, the message names TitleTextView and PagedItemListView is never searched.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
