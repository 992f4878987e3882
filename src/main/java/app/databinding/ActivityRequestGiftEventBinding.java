/*
 * Builds the gift event request screen by inflating its layout detached and resolving seven
 * required child views by id, in the order the fields are declared. The views are a close icon, a
 * chip group, a labelled text input, a date label, a submit button, a feedback label and a
 * progress mask. They are held in final public fields next to the ConstraintLayout root. The first
 * id the layout lacks stops the lookups and raises a NullPointerException that names it. On
 * success every field is non-null, and the caller attaches getRoot() to a window itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of activity_request_gift_event.xml
 */
public final class ActivityRequestGiftEventBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ChipGroup appStoreChipGroup;

    /**
     * Filled from R.id.NameLabelEditText, so the field name and the layout id differ; search the
     * XML for the id, not for the field name.
     */
    @NonNull
    public final LabelEditText nameInput;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final AppCompatButton submitButton;

    @NonNull
    public final TextView feedbackTextView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Assigns fields without checks; a binding built here rather than by inflate can hold nulls
     * despite the annotations.
     */
    public ActivityRequestGiftEventBinding(ConstraintLayout root, ImageView closeImageView, ChipGroup appStoreChipGroup, LabelEditText nameInput, TextView dateTextView, AppCompatButton submitButton, TextView feedbackTextView, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.appStoreChipGroup = appStoreChipGroup;
        this.nameInput = nameInput;
        this.dateTextView = dateTextView;
        this.submitButton = submitButton;
        this.feedbackTextView = feedbackTextView;
        this.progressMask = progressMask;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityRequestGiftEventBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent, attachToRoot false: the returned view is the detached top of the layout, so
        // getRoot() always returns this same view.
        View root = inflater.inflate(R.layout.activity_request_gift_event, null, false);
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
            missingId = R.id.AppStoreChipGroup;
            // findChildViewById returns a generic type that is cast at this assignment, so a view
            // with this id but a different class throws ClassCastException here rather than
            // yielding null.
            ChipGroup appStoreChipGroup = ViewBindings.findChildViewById(root, missingId);
            if (appStoreChipGroup == null) {
                break bind;
            }
            missingId = R.id.NameLabelEditText;
            // The id searched is NameLabelEditText; a layout that renames it to match the field
            // would fail at this step.
            LabelEditText nameInput = ViewBindings.findChildViewById(root, missingId);
            if (nameInput == null) {
                break bind;
            }
            missingId = R.id.DateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(root, missingId);
            if (dateTextView == null) {
                break bind;
            }
            missingId = R.id.SubmitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(root, missingId);
            if (submitButton == null) {
                break bind;
            }
            missingId = R.id.FeedbackTextView;
            TextView feedbackTextView = ViewBindings.findChildViewById(root, missingId);
            if (feedbackTextView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // Reached only when all seven lookups succeed; the root cast throws ClassCastException
            // if the layout's top element is not a ConstraintLayout.
            return new ActivityRequestGiftEventBinding((ConstraintLayout) root, closeImageView, appStoreChipGroup, nameInput, dateTextView, submitButton, feedbackTextView, progressMask);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // Only a break lands here; for example, if only FeedbackTextView is absent, the first five
        // lookups succeed, the sixth breaks, and ProgressMask is never searched.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
