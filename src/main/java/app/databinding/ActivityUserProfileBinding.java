/*
 * Inflates the user profile layout detached and binds thirteen required child views, from a
 * toolbar container through inputs, buttons and a list to a progress mask, into final public
 * fields beside the ConstraintLayout root. inflate searches the ids one at a time in declaration
 * order and stops at the first absent one, throwing a NullPointerException that names it. A
 * returned binding thus holds every view non-null. All views, including any nested inside the
 * toolbar, are found by searching the whole tree under root. The caller attaches getRoot() itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.EditTextDigits;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_user_profile.xml
 */
public final class ActivityUserProfileBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Both root and toolbar are ConstraintLayouts; toolbar is the child with id Toolbar, not the
     * layout's top element.
     */
    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final TextView titleTextView;

    @NonNull
    public final TextView accountTextView;

    @NonNull
    public final LabelEditText userNameInput;

    @NonNull
    public final AppCompatButton changePasswordButton;

    /**
     * Typed EditTextDigits and filled from R.id.ChangePasswordEditTextDigits, even though the
     * field name ends in Layout.
     */
    @NonNull
    public final EditTextDigits changePasswordLayout;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final LabelEditText pointsInput;

    @NonNull
    public final AppCompatButton refreshPointsButton;

    @NonNull
    public final AppCompatButton refreshServicesButton;

    @NonNull
    public final RecyclerView servicesRecyclerView;

    @NonNull
    public final ProgressMask progressMask;

    /**
     * Fourteen arguments matching the field order; none is checked, so only inflate ensures the
     * non-null fields.
     */
    public ActivityUserProfileBinding(ConstraintLayout root, ConstraintLayout toolbar, ImageView closeImageView, TextView titleTextView, TextView accountTextView, LabelEditText userNameInput, AppCompatButton changePasswordButton, EditTextDigits changePasswordLayout, AppCompatButton saveButton, LabelEditText pointsInput, AppCompatButton refreshPointsButton, AppCompatButton refreshServicesButton, RecyclerView servicesRecyclerView, ProgressMask progressMask) {
        this.root = root;
        this.toolbar = toolbar;
        this.closeImageView = closeImageView;
        this.titleTextView = titleTextView;
        this.accountTextView = accountTextView;
        this.userNameInput = userNameInput;
        this.changePasswordButton = changePasswordButton;
        this.changePasswordLayout = changePasswordLayout;
        this.saveButton = saveButton;
        this.pointsInput = pointsInput;
        this.refreshPointsButton = refreshPointsButton;
        this.refreshServicesButton = refreshServicesButton;
        this.servicesRecyclerView = servicesRecyclerView;
        this.progressMask = progressMask;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent and attachToRoot false give back the detached top view of the layout.
        View root = inflater.inflate(R.layout.activity_user_profile, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // Any break jumps past the return to the throw; missingId then names the step that failed,
        // since each step sets it before searching.
        bind:
        {
            missingId = R.id.Toolbar;
            ConstraintLayout toolbar = ViewBindings.findChildViewById(root, missingId);
            if (toolbar == null) {
                break bind;
            }
            missingId = R.id.CloseImageView;
            // The search covers all descendants of root, so the close icon resolves whether or not
            // it sits inside the toolbar.
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.TitleTextView;
            TextView titleTextView = ViewBindings.findChildViewById(root, missingId);
            if (titleTextView == null) {
                break bind;
            }
            missingId = R.id.AccountTextView;
            TextView accountTextView = ViewBindings.findChildViewById(root, missingId);
            if (accountTextView == null) {
                break bind;
            }
            // The id is UserNameLabelEditText while the field is userNameInput; look for the id
            // when editing the XML.
            missingId = R.id.UserNameLabelEditText;
            LabelEditText userNameInput = ViewBindings.findChildViewById(root, missingId);
            if (userNameInput == null) {
                break bind;
            }
            missingId = R.id.ChangePasswordButton;
            AppCompatButton changePasswordButton = ViewBindings.findChildViewById(root, missingId);
            if (changePasswordButton == null) {
                break bind;
            }
            missingId = R.id.ChangePasswordEditTextDigits;
            // The result is cast to EditTextDigits at this assignment, so a view with this id of
            // another class throws ClassCastException instead of reaching the null check.
            EditTextDigits changePasswordLayout = ViewBindings.findChildViewById(root, missingId);
            if (changePasswordLayout == null) {
                break bind;
            }
            missingId = R.id.SaveButton;
            AppCompatButton saveButton = ViewBindings.findChildViewById(root, missingId);
            if (saveButton == null) {
                break bind;
            }
            // Bound from R.id.PointsLabelEditText; the field name pointsInput does not match it.
            missingId = R.id.PointsLabelEditText;
            LabelEditText pointsInput = ViewBindings.findChildViewById(root, missingId);
            if (pointsInput == null) {
                break bind;
            }
            missingId = R.id.RefreshPointsButton;
            AppCompatButton refreshPointsButton = ViewBindings.findChildViewById(root, missingId);
            if (refreshPointsButton == null) {
                break bind;
            }
            missingId = R.id.RefreshServicesButton;
            AppCompatButton refreshServicesButton = ViewBindings.findChildViewById(root, missingId);
            if (refreshServicesButton == null) {
                break bind;
            }
            // Example: if ServicesRecyclerView is absent, the first eleven lookups succeed, this
            // twelfth one breaks, ProgressMask is never searched, and the message names
            // ServicesRecyclerView.
            missingId = R.id.ServicesRecyclerView;
            RecyclerView servicesRecyclerView = ViewBindings.findChildViewById(root, missingId);
            if (servicesRecyclerView == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // Built only after all thirteen lookups succeed; the cast requires the layout's top
            // element to be a ConstraintLayout.
            return new ActivityUserProfileBinding((ConstraintLayout) root, toolbar, closeImageView, titleTextView, accountTextView, userNameInput, changePasswordButton, changePasswordLayout, saveButton, pointsInput, refreshPointsButton, refreshServicesButton, servicesRecyclerView, progressMask);
        }
        String resourceName = root.getResources().getResourceName(missingId);
        // getResourceName supplies the full package:id/entry name appended to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
