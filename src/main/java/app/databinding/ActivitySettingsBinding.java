/*
 * Inflates the settings screen layout detached and binds its five required child views: back and
 * help icons, a title, a settings list and a logout button. The views sit with the
 * ConstraintLayout root in final public fields. inflate resolves the ids in field order and throws
 * a NullPointerException naming the first one absent, so a returned binding has no null views.
 * Attaching getRoot() is left to the caller.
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

/**
 * Binding of activity_settings.xml
 */
public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView backImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView helpImageView;

    @NonNull
    public final RecyclerView settingsRecyclerView;

    @NonNull
    public final AppCompatButton logoutButton;

    /**
     * No validation; a binding made directly rather than through inflate may hold nulls despite
     * the annotations.
     */
    public ActivitySettingsBinding(ConstraintLayout root, ImageView backImageView, TextView titleTextView, ImageView helpImageView, RecyclerView settingsRecyclerView, AppCompatButton logoutButton) {
        this.root = root;
        this.backImageView = backImageView;
        this.titleTextView = titleTextView;
        this.helpImageView = helpImageView;
        this.settingsRecyclerView = settingsRecyclerView;
        this.logoutButton = logoutButton;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the layout's top view comes back unattached.
        View root = inflater.inflate(R.layout.activity_settings, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // A break from any step jumps past the return to the throw; the steps run in field order,
        // so BackImageView is checked first and LogoutButton last.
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
            missingId = R.id.HelpImageView;
            ImageView helpImageView = ViewBindings.findChildViewById(root, missingId);
            if (helpImageView == null) {
                break bind;
            }
            // The searched id covers the whole tree under root, so the list is found however
            // deeply it is nested.
            missingId = R.id.SettingsRecyclerView;
            RecyclerView settingsRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (settingsRecyclerView == null) {
                break bind;
            }
            missingId = R.id.LogoutButton;
            AppCompatButton logoutButton = ViewBindings.findChildViewById(root, missingId);
            if (logoutButton == null) {
                break bind;
            }
            // Only reached after all five lookups succeed; a layout whose top element is not a
            // ConstraintLayout fails with ClassCastException here.
            return new ActivitySettingsBinding((ConstraintLayout) root, backImageView, titleTextView, helpImageView, settingsRecyclerView, logoutButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // Example: with only HelpImageView absent, back and title resolve, the third step breaks,
        // and the message names HelpImageView.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
