/*
 * Inflates activity_vip_card_editor and keeps a typed reference to each of the nineteen views the
 * editor screen works with: the type chips, the text inputs, the date labels, the color controls,
 * the save and delete buttons and the progress mask. Only inflate looks views up. It builds the
 * tree without a parent, finds each view by id in a fixed order and hands them all to the
 * constructor at once. If any lookup comes back null, no binding is made and a
 * NullPointerException names the first id that was absent. The fields are final, so a caller can
 * hold these references for as long as it holds the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ColorPicker;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.ProgressMask;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of activity_vip_card_editor.xml
 */
public final class ActivityVipCardEditorBinding implements ViewBinding {
    /**
     * Top of the inflated layout. inflate casts it to ConstraintLayout, so the layout's outermost
     * element has to be one.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ImageView helpImageView;

    @NonNull
    public final LinearLayout typeLayout;

    /**
     * The chip group and the three chips are separate lookups, so a layout that has the group but
     * lacks CountChip still fails, and the failure names CountChip.
     */
    @NonNull
    public final ChipGroup typeChipGroup;

    @NonNull
    public final Chip countChip;

    @NonNull
    public final Chip costChip;

    @NonNull
    public final Chip timeChip;

    /**
     * The five LabelEditText fields are bound from ids ending in LabelEditText (NameLabelEditText
     * for nameInput, PriceLabelEditText for priceInput and so on). Search the layout by those ids,
     * not by the field names.
     */
    @NonNull
    public final LabelEditText nameInput;

    @NonNull
    public final LabelEditText priceInput;

    @NonNull
    public final LabelEditText totalInput;

    @NonNull
    public final LabelEditText usedInput;

    @NonNull
    public final LabelEditText noteInput;

    @NonNull
    public final TextView startDateTextView;

    @NonNull
    public final TextView endDateTextView;

    /**
     * Bound from the id ColorIndicatorImageView, not from an id matching the field name.
     */
    @NonNull
    public final ImageView colorIndicator;

    @NonNull
    public final ColorPicker colorPicker;

    @NonNull
    public final AppCompatButton saveButton;

    @NonNull
    public final AppCompatButton deleteButton;

    @NonNull
    public final ProgressMask progressMask;

    public ActivityVipCardEditorBinding(ConstraintLayout root, ImageView closeImageView, ImageView helpImageView, LinearLayout typeLayout, ChipGroup typeChipGroup, Chip countChip, Chip costChip, Chip timeChip, LabelEditText nameInput, LabelEditText priceInput, LabelEditText totalInput, LabelEditText usedInput, LabelEditText noteInput, TextView startDateTextView, TextView endDateTextView, ImageView colorIndicator, ColorPicker colorPicker, AppCompatButton saveButton, AppCompatButton deleteButton, ProgressMask progressMask) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.helpImageView = helpImageView;
        this.typeLayout = typeLayout;
        this.typeChipGroup = typeChipGroup;
        this.countChip = countChip;
        this.costChip = costChip;
        this.timeChip = timeChip;
        this.nameInput = nameInput;
        this.priceInput = priceInput;
        this.totalInput = totalInput;
        this.usedInput = usedInput;
        this.noteInput = noteInput;
        this.startDateTextView = startDateTextView;
        this.endDateTextView = endDateTextView;
        this.colorIndicator = colorIndicator;
        this.colorPicker = colorPicker;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.progressMask = progressMask;
    }

    /**
     * Returns the same root instance on every call. This is the view to hand to setContentView or
     * to attach to a parent.
     */
    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    /**
     * The inflater's context has to resolve the app's resources, because both the inflation and
     * the error message read them. This form never attaches the root to a parent; the caller does
     * that.
     */
    @NonNull
    public static ActivityVipCardEditorBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_width and layout_height are not turned into
        // LayoutParams here. The parent it is later attached to supplies them.
        View root = inflater.inflate(R.layout.activity_vip_card_editor, null, false);
        // missingId holds the id of the lookup in progress, so the exception names the first
        // view that the layout lacks.
        int missingId;
        // The labeled block gives every failed lookup one shared exit through break bind. Control
        // leaves the block only by that break or by the return at its end, so the code after the
        // block always means failure.
        bind:
        {
            // missingId is set before each lookup. If both SaveButton and DeleteButton were
            // absent, the error would name SaveButton, because it is reached first.
            missingId = R.id.CloseImageView;
            ImageView closeImageView = ViewBindings.findChildViewById(root, missingId);
            if (closeImageView == null) {
                break bind;
            }
            missingId = R.id.HelpImageView;
            ImageView helpImageView = ViewBindings.findChildViewById(root, missingId);
            if (helpImageView == null) {
                break bind;
            }
            missingId = R.id.TypeLayout;
            LinearLayout typeLayout = ViewBindings.findChildViewById(root, missingId);
            if (typeLayout == null) {
                break bind;
            }
            missingId = R.id.TypeChipGroup;
            ChipGroup typeChipGroup = ViewBindings.findChildViewById(root, missingId);
            if (typeChipGroup == null) {
                break bind;
            }
            missingId = R.id.CountChip;
            Chip countChip = ViewBindings.findChildViewById(root, missingId);
            if (countChip == null) {
                break bind;
            }
            missingId = R.id.CostChip;
            Chip costChip = ViewBindings.findChildViewById(root, missingId);
            if (costChip == null) {
                break bind;
            }
            missingId = R.id.TimeChip;
            Chip timeChip = ViewBindings.findChildViewById(root, missingId);
            if (timeChip == null) {
                break bind;
            }
            missingId = R.id.NameLabelEditText;
            LabelEditText nameInput = ViewBindings.findChildViewById(root, missingId);
            if (nameInput == null) {
                break bind;
            }
            missingId = R.id.PriceLabelEditText;
            LabelEditText priceInput = ViewBindings.findChildViewById(root, missingId);
            if (priceInput == null) {
                break bind;
            }
            missingId = R.id.TotalLabelEditText;
            LabelEditText totalInput = ViewBindings.findChildViewById(root, missingId);
            if (totalInput == null) {
                break bind;
            }
            missingId = R.id.UsedLabelEditText;
            LabelEditText usedInput = ViewBindings.findChildViewById(root, missingId);
            if (usedInput == null) {
                break bind;
            }
            missingId = R.id.NoteLabelEditText;
            LabelEditText noteInput = ViewBindings.findChildViewById(root, missingId);
            if (noteInput == null) {
                break bind;
            }
            missingId = R.id.StartDateTextView;
            TextView startDateTextView = ViewBindings.findChildViewById(root, missingId);
            if (startDateTextView == null) {
                break bind;
            }
            missingId = R.id.EndDateTextView;
            TextView endDateTextView = ViewBindings.findChildViewById(root, missingId);
            if (endDateTextView == null) {
                break bind;
            }
            missingId = R.id.ColorIndicatorImageView;
            ImageView colorIndicator = ViewBindings.findChildViewById(root, missingId);
            if (colorIndicator == null) {
                break bind;
            }
            missingId = R.id.ColorPicker;
            ColorPicker colorPicker = ViewBindings.findChildViewById(root, missingId);
            if (colorPicker == null) {
                break bind;
            }
            missingId = R.id.SaveButton;
            AppCompatButton saveButton = ViewBindings.findChildViewById(root, missingId);
            if (saveButton == null) {
                break bind;
            }
            missingId = R.id.DeleteButton;
            AppCompatButton deleteButton = ViewBindings.findChildViewById(root, missingId);
            if (deleteButton == null) {
                break bind;
            }
            missingId = R.id.ProgressMask;
            ProgressMask progressMask = ViewBindings.findChildViewById(root, missingId);
            if (progressMask == null) {
                break bind;
            }
            // Reached only when all nineteen lookups succeeded. The cast assumes the layout's
            // outermost element is a ConstraintLayout and throws ClassCastException if it is not.
            return new ActivityVipCardEditorBinding((ConstraintLayout) root, closeImageView, helpImageView, typeLayout, typeChipGroup, countChip, costChip, timeChip, nameInput, priceInput, totalInput, usedInput, noteInput, startDateTextView, endDateTextView, colorIndicator, colorPicker, saveButton, deleteButton, progressMask);
        }
        // getResourceName gives the full package:type/entry name, so the message shows the
        // readable id rather than a bare number.
        String resourceName = root.getResources().getResourceName(missingId);
        // Throwing instead of returning null means a layout that is out of step with this class
        // fails at inflation, not at the first later use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
