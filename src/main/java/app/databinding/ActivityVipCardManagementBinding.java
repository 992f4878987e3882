/*
 * Inflates activity_vip_card_management and keeps typed references to its seven views: close and
 * help images, a title, two RecyclerViews for users and cards, an add-card button and a progress
 * mask. inflate looks up each view by id in declaration order. It builds the binding only when
 * every view was found; the first id that comes back null stops the process and is named in a
 * NullPointerException. The fields are final, so the references stay fixed for the binding's whole
 * life.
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
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_vip_card_management.xml
 */
public final class ActivityVipCardManagementBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final ImageView helpImageView;

    /**
     * These are two independent lists. Nothing here gives either one an adapter or a layout
     * manager, so the caller sets both up for each list.
     */
    @NonNull
    public final RecyclerView usersRecyclerView;

    @NonNull
    public final RecyclerView cardsRecyclerView;

    @NonNull
    public final AppCompatButton addCardButton;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Stores the arguments without any checks. inflate is the path that guarantees none of them is
     * null.
     */
    public ActivityVipCardManagementBinding(ConstraintLayout root, ImageView closeImageView, TextView titleTextView, ImageView helpImageView, RecyclerView usersRecyclerView, RecyclerView cardsRecyclerView, AppCompatButton addCardButton, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.helpImageView = helpImageView;
        this.usersRecyclerView = usersRecyclerView;
        this.cardsRecyclerView = cardsRecyclerView;
        this.addCardButton = addCardButton;
        this.progressMask = progressMask;
    }

    /**
     * Returns the inflated ConstraintLayout, the view to pass to setContentView or to attach to a
     * parent.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityVipCardManagementBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the returned root is detached and the caller attaches it.
        View root = inflater.inflate(R.layout.activity_vip_card_management, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        bind:
        {
            // missingId is assigned before each lookup, so when a lookup fails it still holds the
            // id that came back null.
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
            missingId = R.id.HelpImageView;
            ImageView helpImageView = ViewBindings.findChildViewById(root, missingId);
            if (helpImageView == null) {
                break bind;
            }
            missingId = R.id.UsersRecyclerView;
            RecyclerView usersRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (usersRecyclerView == null) {
                break bind;
            }
            missingId = R.id.CardsRecyclerView;
            RecyclerView cardsRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (cardsRecyclerView == null) {
                break bind;
            }
            missingId = R.id.AddCardButton;
            AppCompatButton addCardButton = ViewBindings.findChildViewById(root, missingId);
            if (addCardButton == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // Reached only when all seven lookups succeeded. The cast needs the layout's outermost
            // element to be a ConstraintLayout and throws ClassCastException otherwise.
            return new ActivityVipCardManagementBinding((ConstraintLayout) root, closeImageView, titleTextView, helpImageView, usersRecyclerView, cardsRecyclerView, addCardButton, progressMask);
        }
        // Turns the numeric id into its full resource name for the message. If the progress mask
        // were the first view absent, the message would end with the ProgressMask entry.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
