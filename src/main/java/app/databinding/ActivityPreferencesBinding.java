/*
 * Inflates activity_preferences and binds a close image, a title TextView and three SwitchCompat
 * toggles. inflate looks up the five ids in order under the detached root and builds the binding
 * only if all are found. A null lookup leaves its id in missingId and leads to an exception naming
 * that id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;

/**
 * Binding of activity_preferences.xml
 */
public final class ActivityPreferencesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final SwitchCompat autoHelpMainSwitch;

    @NonNull
    public final SwitchCompat autoHelpAddItemSwitch;

    @NonNull
    public final SwitchCompat promptPointTasksSwitch;

    /**
     * The three SwitchCompat parameters share a type, so swapping them compiles silently.
     * Arguments must follow the order main, add-item, point-tasks that inflate uses.
     */
    public ActivityPreferencesBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, SwitchCompat autoHelpMainSwitch, SwitchCompat autoHelpAddItemSwitch, SwitchCompat promptPointTasksSwitch) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.autoHelpMainSwitch = autoHelpMainSwitch;
        this.autoHelpAddItemSwitch = autoHelpAddItemSwitch;
        this.promptPointTasksSwitch = promptPointTasksSwitch;
    }

    /**
     * Returns root already typed as ConstraintLayout.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attach, the root is returned detached and its layout_
        // attributes are not applied; the caller places it.
        View root = inflater.inflate(R.layout.activity_preferences, null, false);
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
            // The switches are checked in the order main, add-item, point-tasks. Each cast fails
            // with ClassCastException if its id belongs to a view that is not a SwitchCompat.
            missingId = R.id.AutoHelpMainSwitch;
            SwitchCompat autoHelpMainSwitch = ViewBindings.findChildViewById(root, missingId);
            if (autoHelpMainSwitch == null) {
                break bind;
            }
            missingId = R.id.AutoHelpAddItemSwitch;
            SwitchCompat autoHelpAddItemSwitch = ViewBindings.findChildViewById(root, missingId);
            if (autoHelpAddItemSwitch == null) {
                break bind;
            }
            missingId = R.id.PromptPointTasksSwitch;
            SwitchCompat promptPointTasksSwitch = ViewBindings.findChildViewById(root, missingId);
            if (promptPointTasksSwitch == null) {
                break bind;
            }
            return new ActivityPreferencesBinding((ConstraintLayout) root, closeImageView, titleTextView, autoHelpMainSwitch, autoHelpAddItemSwitch, promptPointTasksSwitch);
        }
        // missingId holds the id of the lookup that failed. If AutoHelpMainSwitch is found but
        // AutoHelpAddItemSwitch is not, the message names AutoHelpAddItemSwitch.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
