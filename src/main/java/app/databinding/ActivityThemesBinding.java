/*
 * Inflates the themes screen layout detached and binds a back icon, two RecyclerViews and a next
 * button into final fields next to the ConstraintLayout root. inflate looks up the four ids in
 * declaration order and throws, naming the first one absent, so a returned binding always holds
 * every view. The caller attaches the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_themes.xml
 */
public final class ActivityThemesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backImageView;

    /**
     * colorRecyclerView and iconRecyclerView have the same type, so only their ids keep them
     * apart; exchanging the ids in the XML would silently exchange the fields.
     */
    @NonNull
    public final RecyclerView colorRecyclerView;

    @NonNull
    public final RecyclerView iconRecyclerView;

    @NonNull
    public final Button nextButton;

    public ActivityThemesBinding(ConstraintLayout root, ImageView backImageView, RecyclerView colorRecyclerView, RecyclerView iconRecyclerView, Button nextButton) {
        this.root = root;
        this.backImageView = backImageView;
        this.colorRecyclerView = colorRecyclerView;
        this.iconRecyclerView = iconRecyclerView;
        this.nextButton = nextButton;
    }

    /**
     * Declared to return View, not ConstraintLayout, so callers going through getRoot() need a
     * cast, while the root field still holds a ConstraintLayout.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static ActivityThemesBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and no attachment: the returned view is the detached top of the layout.
        View root = inflater.inflate(R.layout.activity_themes, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Each failed step breaks out to the throw below; the first absent id in field order is
        // the one reported.
        bind:
        {
            missingId = R.id.BackImageView;
            ImageView backImageView = ViewBindings.findChildViewById(root, missingId);
            if (backImageView == null) {
                break bind;
            }
            missingId = R.id.ColorRecyclerView;
            RecyclerView colorRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (colorRecyclerView == null) {
                break bind;
            }
            missingId = R.id.IconRecyclerView;
            RecyclerView iconRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (iconRecyclerView == null) {
                break bind;
            }
            missingId = R.id.NextButton;
            Button nextButton = ViewBindings.findChildViewById(root, missingId);
            if (nextButton == null) {
                break bind;
            }
            // Only reached when all four views resolve; the cast throws ClassCastException if the
            // layout's top element is not a ConstraintLayout.
            return new ActivityThemesBinding((ConstraintLayout) root, backImageView, colorRecyclerView, iconRecyclerView, nextButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // Example: if ColorRecyclerView is absent, the back icon resolves, the second step breaks,
        // and IconRecyclerView and NextButton are never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
