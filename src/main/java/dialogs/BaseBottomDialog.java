/*
 * Base for the bottom sheets here: it builds the sheet dialog itself, opens it fully expanded on
 * tablets, and routes the dialog's dismissal through DialogDismissListener to the subclass hook
 * onDismissed.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import com.dorrano.superledger.R;

import app.core.AppUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import sheet.PickerSheetDialog;

public abstract class BaseBottomDialog extends BottomSheetDialogFragment {
    public PickerSheetDialog dialog = null;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new PickerSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        this.dialog.setCanceledOnTouchOutside(true);
        if (AppUtils.isTablet(getContext())) {
            PickerSheetDialog pickerSheetDialog = this.dialog;
            // The behavior is created lazily, so it must exist before its state can be set.
            if (pickerSheetDialog.behavior == null) {
                pickerSheetDialog.ensureBehavior();
            }
            // 3 is BottomSheetBehavior.STATE_EXPANDED, so on tablets the sheet opens at full
            // height.
            pickerSheetDialog.behavior.setState(3);
        }
        this.dialog.setOnDismissListener(new DialogDismissListener(this));
        return this.dialog;
    }

    public abstract void onDismissed();

    @Override
    public final void setCancelable(boolean cancelable) {
        // This goes straight to the dialog, so it must not be called before onCreateDialog has set
        // dialog.
        this.dialog.setCancelable(cancelable);
    }
}
