/*
 * Binds the back icon, help icon and RecyclerView of activity_config_graphics to typed fields.
 * inflate creates the detached tree, looks up the three ids in order, and throws a
 * NullPointerException naming the first absent one. Otherwise it returns a binding whose root is
 * the layout's top ConstraintLayout.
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

/**
 * Binding of activity_config_graphics.xml
 */
public final class ActivityConfigGraphicsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final ImageView helpImageView;

    @NonNull
    public final RecyclerView graphicsRecyclerView;

    public ActivityConfigGraphicsBinding(ConstraintLayout rootView, ImageView backImageView, ImageView helpImageView, RecyclerView graphicsRecyclerView) {
        this.rootView = rootView;
        this.backImageView = backImageView;
        this.helpImageView = helpImageView;
        this.graphicsRecyclerView = graphicsRecyclerView;
    }

    /**
     * Declared to return View, not ConstraintLayout. Callers that need layout-specific methods
     * must cast the result, even though rootView always holds a ConstraintLayout when built by
     * inflate.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigGraphicsBinding inflate(@NonNull LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.activity_config_graphics, null, false);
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
            missingId = R.id.HelpImageView;
            ImageView helpImageView = ViewBindings.findChildViewById(root, missingId);
            if (helpImageView == null) {
                break bind;
            }
            missingId = R.id.GraphicsRecyclerView;
            // Only the RecyclerView's presence is checked. No adapter is attached here; the caller
            // must set one before it shows items.
            RecyclerView graphicsRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (graphicsRecyclerView == null) {
                break bind;
            }
            // The top view is cast to ConstraintLayout, so a layout whose root is another type
            // fails here with ClassCastException.
            return new ActivityConfigGraphicsBinding((ConstraintLayout) root, backImageView, helpImageView, graphicsRecyclerView);
        }
        // Example: a layout lacking HelpImageView finds BackImageView, breaks on the second
        // lookup, and reports HelpImageView.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
