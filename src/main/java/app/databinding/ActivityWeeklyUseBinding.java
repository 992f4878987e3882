/*
 * Inflates activity_weekly_use and keeps typed references to its close image, its title, rule and
 * result texts, a days list and a mask view. inflate looks each one up by id in a fixed order and
 * builds the binding only when every lookup succeeds. The first missing id is reported in a
 * NullPointerException. All fields are final and set once.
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

/**
 * Binding of activity_weekly_use.xml
 */
public final class ActivityWeeklyUseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView ruleTextView;

    @NonNull
    public final RecyclerView daysRecyclerView;

    @NonNull
    public final TextView resultTextView;

    /**
     * maskView is bound as a plain View, so any view type in the layout matches; only the id
     * MaskView has to exist.
     */
    @NonNull
    public final View maskView;

    /**
     * Only stores the arguments. Non-null values are guaranteed only when it is called from
     * inflate.
     */
    public ActivityWeeklyUseBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, TextView ruleTextView, RecyclerView daysRecyclerView, TextView resultTextView, View maskView) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.ruleTextView = ruleTextView;
        this.daysRecyclerView = daysRecyclerView;
        this.resultTextView = resultTextView;
        this.maskView = maskView;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityWeeklyUseBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and false for attachment return a detached root, which the caller
        // attaches.
        View root = inflater.inflate(R.layout.activity_weekly_use, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            // missingId is updated before each lookup so that the error path names the id that
            // failed.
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
            missingId = R.id.RuleTextView;
            TextView ruleTextView = ViewBindings.findChildViewById(root, missingId);
            if (ruleTextView == null) {
                break bind;
            }
            missingId = R.id.DaysRecyclerView;
            RecyclerView daysRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (daysRecyclerView == null) {
                break bind;
            }
            missingId = R.id.ResultTextView;
            TextView resultTextView = ViewBindings.findChildViewById(root, missingId);
            if (resultTextView == null) {
                break bind;
            }
            missingId = R.id.MaskView;
            View maskView = ViewBindings.findChildViewById(root, missingId);
            if (maskView == null) {
                break bind;
            }
            // Every lookup succeeded. The root is cast to ConstraintLayout, which throws
            // ClassCastException for any other outermost element.
            return new ActivityWeeklyUseBinding((ConstraintLayout) root, closeImageView, titleTextView, ruleTextView, daysRecyclerView, resultTextView, maskView);
        }
        // Converts the failing id to its package:type/entry name for the exception message.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
