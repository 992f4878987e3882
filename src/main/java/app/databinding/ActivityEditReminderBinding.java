/*
 * Binds the fourteen views of activity_edit_reminder to typed fields: the close and save icons,
 * the name, date and time fields, the frequency chips and the repeat-count controls. inflate
 * inflates the layout with no parent and resolves the ids one after another in declared order; the
 * first null result stops the chain and becomes a NullPointerException naming that id. When all
 * fourteen resolve, the views are wrapped in a binding whose fields are final and non-null. Each
 * id is searched across the whole tree under root, so a chip is found whether or not it sits
 * inside the chip group.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.LabelEditText;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Binding of activity_edit_reminder.xml
 */
public final class ActivityEditReminderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView closeImageView;

    @NonNull
    public final ImageView saveImageView;

    /**
     * Bound from the NameLabelEditText id, not from an id named after the field.
     */
    @NonNull
    public final LabelEditText nameEditText;

    @NonNull
    public final TextView dateTextView;

    @NonNull
    public final TextView timeTextView;

    /**
     * The group and its four chips are separate fields; nothing here links which chip is checked
     * to the group.
     */
    @NonNull
    public final ChipGroup frequencyChipGroup;

    @NonNull
    public final Chip dailyChip;

    @NonNull
    public final Chip weeklyChip;

    @NonNull
    public final Chip monthlyChip;

    @NonNull
    public final Chip noRecurChip;

    /**
     * Three repeat-count containers are bound independently: this outer layout, the radio group
     * and the picker's own layout. The NumberPicker comes after them.
     */
    @NonNull
    public final LinearLayout recurCountLayout;

    @NonNull
    public final RadioGroup recurCountRadioGroup;

    @NonNull
    public final LinearLayout recurCountPickerLayout;

    /**
     * The picker's min and max are not set here, so they stay as the layout or later code sets
     * them.
     */
    @NonNull
    public final NumberPicker recurCountNumberPicker;

    /**
     * Takes all fifteen views in the same order as the fields. The arguments are positional and
     * several share a type, so swapping two Chips or two LinearLayouts would compile and bind the
     * wrong view.
     */
    public ActivityEditReminderBinding(ConstraintLayout root, ImageView closeImageView, ImageView saveImageView, LabelEditText nameEditText, TextView dateTextView, TextView timeTextView, ChipGroup frequencyChipGroup, Chip dailyChip, Chip weeklyChip, Chip monthlyChip, Chip noRecurChip, LinearLayout recurCountLayout, RadioGroup recurCountRadioGroup, LinearLayout recurCountPickerLayout, NumberPicker recurCountNumberPicker) {
        this.root = root;
        this.closeImageView = closeImageView;
        this.saveImageView = saveImageView;
        this.nameEditText = nameEditText;
        this.dateTextView = dateTextView;
        this.timeTextView = timeTextView;
        this.frequencyChipGroup = frequencyChipGroup;
        this.dailyChip = dailyChip;
        this.weeklyChip = weeklyChip;
        this.monthlyChip = monthlyChip;
        this.noRecurChip = noRecurChip;
        this.recurCountLayout = recurCountLayout;
        this.recurCountRadioGroup = recurCountRadioGroup;
        this.recurCountPickerLayout = recurCountPickerLayout;
        this.recurCountNumberPicker = recurCountNumberPicker;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityEditReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns the detached top view; it stays off-screen until the caller attaches getRoot().
        View root = inflater.inflate(R.layout.activity_edit_reminder, null, false);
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
            missingId = R.id.SaveImageView;
            ImageView saveImageView = ViewBindings.findChildViewById(root, missingId);
            if (saveImageView == null) {
                break bind;
            }
            missingId = R.id.NameLabelEditText;
            LabelEditText nameEditText = ViewBindings.findChildViewById(root, missingId);
            if (nameEditText == null) {
                break bind;
            }
            missingId = R.id.DateTextView;
            TextView dateTextView = ViewBindings.findChildViewById(root, missingId);
            if (dateTextView == null) {
                break bind;
            }
            missingId = R.id.TimeTextView;
            TextView timeTextView = ViewBindings.findChildViewById(root, missingId);
            if (timeTextView == null) {
                break bind;
            }
            missingId = R.id.FrequencyChipGroup;
            ChipGroup frequencyChipGroup = ViewBindings.findChildViewById(root, missingId);
            if (frequencyChipGroup == null) {
                break bind;
            }
            missingId = R.id.DailyChip;
            // DailyChip, WeeklyChip, MonthlyChip and NoRecurChip are each searched from root,
            // independent of the chip group found above.
            Chip dailyChip = ViewBindings.findChildViewById(root, missingId);
            if (dailyChip == null) {
                break bind;
            }
            missingId = R.id.WeeklyChip;
            Chip weeklyChip = ViewBindings.findChildViewById(root, missingId);
            if (weeklyChip == null) {
                break bind;
            }
            missingId = R.id.MonthlyChip;
            Chip monthlyChip = ViewBindings.findChildViewById(root, missingId);
            if (monthlyChip == null) {
                break bind;
            }
            missingId = R.id.NoRecurChip;
            Chip noRecurChip = ViewBindings.findChildViewById(root, missingId);
            if (noRecurChip == null) {
                break bind;
            }
            missingId = R.id.RecurCountLayout;
            LinearLayout recurCountLayout = ViewBindings.findChildViewById(root, missingId);
            if (recurCountLayout == null) {
                break bind;
            }
            missingId = R.id.RecurCountRadioGroup;
            RadioGroup recurCountRadioGroup = ViewBindings.findChildViewById(root, missingId);
            if (recurCountRadioGroup == null) {
                break bind;
            }
            missingId = R.id.RecurCountPickerLayout;
            LinearLayout recurCountPickerLayout = ViewBindings.findChildViewById(root, missingId);
            if (recurCountPickerLayout == null) {
                break bind;
            }
            missingId = R.id.RecurCountNumberPicker;
            // This is the last of the fourteen lookups, so a missing picker is reported only after
            // every earlier view was found.
            NumberPicker recurCountNumberPicker = ViewBindings.findChildViewById(root, missingId);
            if (recurCountNumberPicker == null) {
                break bind;
            }
            // Every lookup succeeded, and the top view is cast to ConstraintLayout; a different
            // root type throws ClassCastException here.
            return new ActivityEditReminderBinding((ConstraintLayout) root, closeImageView, saveImageView, nameEditText, dateTextView, timeTextView, frequencyChipGroup, dailyChip, weeklyChip, monthlyChip, noRecurChip, recurCountLayout, recurCountRadioGroup, recurCountPickerLayout, recurCountNumberPicker);
        }
        // Example: a layout with no RecurCountRadioGroup passes eleven checks and fails on the
        // twelfth, so the message names RecurCountRadioGroup.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
