/*
 * Shared checked-change listener whose kind selects the reaction. Kind 1 enables and dims a
 * TimePicker, kind 2 sets an edited item's income flag, and any other non-zero kind shows or hides
 * a login invitation-code field. Kind 0 does nothing.
 */
package ui.chip;

import android.widget.CompoundButton;
import android.widget.TimePicker;

import com.google.android.material.chip.Chip;
import com.dorrano.superledger.ui.login.LoginActivity;

import app.ui.legacy.ResultCallback;
import app.core.AppUtils;
import dialogs.EditItemBottomDialog;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                // The chip's own checked-state handling (its selection group, then its listener)
                // is done by material's Chip itself; the members it reads are private there.
                return;
            case 1:
                // Unchecking disables the picker and drops it to half opacity; checking re-enables
                // it at full opacity.
                TimePicker timePicker = (TimePicker) obj;
                timePicker.setEnabled(checked);
                if (checked) {
                    timePicker.setAlpha(1.0f);
                    return;
                } else {
                    timePicker.setAlpha(0.5f);
                    return;
                }
            case 2:
                // On stores income 1 and off stores 0, matching CategoryLoadCallback, which sets
                // the switch from income == 1.
                if (checked) {
                    ((EditItemBottomDialog) obj).pickerState.income = 1;
                    return;
                } else {
                    ((EditItemBottomDialog) obj).pickerState.income = 0;
                    return;
                }
            default:
                if (checked) {
                    ((LoginActivity) obj).invitationCodeEditText.setVisibility(0);
                    return;
                }
                // Unchecking hides the field, clears any typed code and closes the soft keyboard;
                // checking only makes the field visible.
                LoginActivity loginActivity = (LoginActivity) obj;
                loginActivity.invitationCodeEditText.setVisibility(8);
                loginActivity.invitationCodeEditText.setText("");
                AppUtils.hideKeyboard(loginActivity.invitationCodeEditText);
                return;
        }
    }
}
