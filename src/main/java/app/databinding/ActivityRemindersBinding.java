/*
 * Inflates the reminders screen layout without a parent, finds its three required child views by
 * id and keeps them, with the root, in one immutable holder. inflate either returns a binding with
 * every field set or throws, so code holding a binding needs no null checks on its views. Nothing
 * is attached during inflation, so the caller must install getRoot() itself, for example through
 * setContentView.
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
 * Binding of activity_reminders.xml
 */
public final class ActivityRemindersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final RecyclerView reminderRecyclerView;

    @NonNull
    public final Button addReminderButton;

    /**
     * Stores its arguments unchecked; only inflate backs the NonNull promises on the fields.
     */
    public ActivityRemindersBinding(ConstraintLayout root, ImageView closeImageView, RecyclerView reminderRecyclerView, Button addReminderButton) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.reminderRecyclerView = reminderRecyclerView;
        this.addReminderButton = addReminderButton;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityRemindersBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's top view detached from any
        // hierarchy.
        View root = inflater.inflate(R.layout.activity_reminders, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Any failed lookup breaks out of this block, skipping the return and reaching the throw;
        // lookups run in field order, so if CloseImageView and AddReminderButton are both absent,
        // only CloseImageView is reported.
        bind:
        {
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.ReminderRecyclerView;
            RecyclerView reminderRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (reminderRecyclerView == null) {
                break bind;
            }
            missingId = R.id.AddReminderButton;
            Button addReminderButton = ViewBindings.findChildViewById(root, missingId);
            if (addReminderButton == null) {
                break bind;
            }
            // The cast requires the layout's top element to be a ConstraintLayout; any other root
            // type fails here with ClassCastException.
            return new ActivityRemindersBinding((ConstraintLayout) root, closeImageView, reminderRecyclerView, addReminderButton);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
