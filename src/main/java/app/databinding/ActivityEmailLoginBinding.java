/*
 * Binds the thirteen views of activity_email_login to typed fields: the account and password
 * inputs, the auth-code layout, field and button, two checkbox-and-label pairs, the submit button
 * and a progress overlay. inflate inflates the layout with no parent and resolves each id in
 * declared order. It stops at the first id that is absent and throws a NullPointerException naming
 * it. Only when every lookup succeeds does it return a binding whose final fields all point into
 * the one detached tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.EditTextDigits;
import com.dorrano.superledger.view.ProgressMask;

/**
 * Binding of activity_email_login.xml
 */
public final class ActivityEmailLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final EditText accountEditText;

    @NonNull
    public final LinearLayout newPasswordLayout;

    @NonNull
    public final EditTextDigits passwordEditTextDigits;

    @NonNull
    public final LinearLayout authCodeLayout;

    @NonNull
    public final EditText authCodeEditText;

    /**
     * Declared as a TextView although named a button; any TextView or subclass under
     * AuthCodeButton satisfies the lookup.
     */
    @NonNull
    public final TextView authCodeButton;

    /**
     * Each checkbox has a separate TextView label bound beside it; nothing in this class links a
     * label to its checkbox.
     */
    @NonNull
    public final AppCompatCheckBox signupCheckBox;

    @NonNull
    public final TextView signupTextView;

    @NonNull
    public final AppCompatCheckBox resetPwdCheckBox;

    @NonNull
    public final TextView resetPwdTextView;

    @NonNull
    public final AppCompatButton submitButton;

    /**
     * ProgressMask is a custom view; this binding only holds the reference and does not change its
     * visibility.
     */
    @NonNull
    public final ProgressMask progressMask;

    /**
     * Fourteen positional arguments, several of which share a type: two EditTexts, two
     * LinearLayouts, two checkboxes and three TextViews. Their order must match the fields
     * exactly, or the wrong view is bound without any error.
     */
    public ActivityEmailLoginBinding(ConstraintLayout root, ImageView closeImageView, EditText accountEditText, LinearLayout newPasswordLayout, EditTextDigits passwordEditTextDigits, LinearLayout authCodeLayout, EditText authCodeEditText, TextView authCodeButton, AppCompatCheckBox signupCheckBox, TextView signupTextView, AppCompatCheckBox resetPwdCheckBox, TextView resetPwdTextView, AppCompatButton submitButton, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.accountEditText = accountEditText;
        this.newPasswordLayout = newPasswordLayout;
        this.passwordEditTextDigits = passwordEditTextDigits;
        this.authCodeLayout = authCodeLayout;
        this.authCodeEditText = authCodeEditText;
        this.authCodeButton = authCodeButton;
        this.signupCheckBox = signupCheckBox;
        this.signupTextView = signupTextView;
        this.resetPwdCheckBox = resetPwdCheckBox;
        this.resetPwdTextView = resetPwdTextView;
        this.submitButton = submitButton;
        this.progressMask = progressMask;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // The top view comes back detached; its layout_ attributes are ignored until a parent
        // provides layout params.
        View root = inflater.inflate(R.layout.activity_email_login, null, false);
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
            missingId = R.id.AccountEditText;
            EditText accountEditText = ViewBindings.findChildViewById(root, missingId);
            if (accountEditText == null) {
                break bind;
            }
            missingId = R.id.NewPasswordLayout;
            LinearLayout newPasswordLayout = ViewBindings.findChildViewById(root, missingId);
            if (newPasswordLayout == null) {
                break bind;
            }
            missingId = R.id.PasswordEditTextDigits;
            // The view at this id must be an EditTextDigits or a subclass; a plain EditText would
            // throw ClassCastException at the assignment.
            EditTextDigits passwordEditTextDigits = ViewBindings.findChildViewById(root, missingId);
            if (passwordEditTextDigits == null) {
                break bind;
            }
            missingId = R.id.AuthCodeLayout;
            LinearLayout authCodeLayout = ViewBindings.findChildViewById(root, missingId);
            if (authCodeLayout == null) {
                break bind;
            }
            missingId = R.id.AuthCodeEditText;
            EditText authCodeEditText = ViewBindings.findChildViewById(root, missingId);
            if (authCodeEditText == null) {
                break bind;
            }
            missingId = R.id.AuthCodeButton;
            TextView authCodeButton = ViewBindings.findChildViewById(root, missingId);
            if (authCodeButton == null) {
                break bind;
            }
            missingId = R.id.SignupCheckBox;
            // Checkbox lookups expect AppCompatCheckBox; a framework CheckBox under the same id
            // fails the cast rather than returning null.
            AppCompatCheckBox signupCheckBox = ViewBindings.findChildViewById(root, missingId);
            if (signupCheckBox == null) {
                break bind;
            }
            missingId = R.id.SignupTextView;
            TextView signupTextView = ViewBindings.findChildViewById(root, missingId);
            if (signupTextView == null) {
                break bind;
            }
            missingId = R.id.ResetPwdCheckBox;
            AppCompatCheckBox resetPwdCheckBox = ViewBindings.findChildViewById(root, missingId);
            if (resetPwdCheckBox == null) {
                break bind;
            }
            missingId = R.id.ResetPwdTextView;
            TextView resetPwdTextView = ViewBindings.findChildViewById(root, missingId);
            if (resetPwdTextView == null) {
                break bind;
            }
            missingId = R.id.SubmitButton;
            AppCompatButton submitButton = ViewBindings.findChildViewById(root, missingId);
            if (submitButton == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            // The id and the class share the name ProgressMask. This is the last check, so its
            // absence is reported only after the other twelve views were found.
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // All thirteen lookups returned views, and the top view is cast to ConstraintLayout,
            // which throws if the layout's root is another type.
            return new ActivityEmailLoginBinding((ConstraintLayout) root, closeImageView, accountEditText, newPasswordLayout, passwordEditTextDigits, authCodeLayout, authCodeEditText, authCodeButton, signupCheckBox, signupTextView, resetPwdCheckBox, resetPwdTextView, submitButton, progressMask);
        }
        // Example: a layout without SignupTextView passes eight checks and fails on the ninth, so
        // the message names SignupTextView.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
