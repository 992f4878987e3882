/*
 * Handles clicks in the edit sheet, with one action code per wired view: opening the date-time
 * picker, forwarding taps through performClick, showing the category list, deleting, saving and
 * closing. Actions that touch data are handed to BackgroundExecutor as a CategoryLoadCallback,
 * which later posts its UI step back, so onClick itself does no database work. Save first copies
 * the text inputs into pickerState and checks the amount. It posts the save only when the amount
 * parses and lies within the allowed range.
 */
package dialogs;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.KeyboardView;

import app.ui.legacy.ResultCallback;
import app.util.BackgroundExecutor;
import app.util.DateTimePickerDialog;
import app.util.Logger;
import app.util.Prompter;
import app.db.dao.LedgerItem;

public final class EditDialogClickListener implements View.OnClickListener {
    public final int action;
    public final EditItemBottomDialog dialog;

    public EditDialogClickListener(EditItemBottomDialog editItemBottomDialog, int i) {
        this.action = i;
        this.dialog = editItemBottomDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        boolean z = false;
        EditItemBottomDialog editItemBottomDialog = this.dialog;
        switch (i) {
            // Opens the picker at the item's current date-time, including the time only when
            // timeUsed is 1; the chosen value comes back through ResultCallback 24.
            case 0:
                ConstraintLayout root = editItemBottomDialog.binding.root;
                LedgerItem ledgerItem = editItemBottomDialog.pickerState;
                long dateTime = ledgerItem.dateTime;
                if (ledgerItem.timeUsed == 1) {
                    z = true;
                }
                DateTimePickerDialog.showDateTimePicker(root, dateTime, z, new ResultCallback(24, editItemBottomDialog));
                return;
            // Actions 1 and 2 both forward the tap to dateTextView2, so these views open the same
            // picker as the date text.
            case 1:
                editItemBottomDialog.dateTextView2.performClick();
                return;
            case 2:
                editItemBottomDialog.dateTextView2.performClick();
                return;
            case 3:
                // categoryData is set by load action 0; until it is set, the tap does nothing.
                if (editItemBottomDialog.categoryData == null) {
                    return;
                }
                // Categories are fetched in the background on the first tap; later taps find them
                // present and just show the list.
                if (editItemBottomDialog.categoryData.categories == null) {
                    BackgroundExecutor.getInstance().post(new CategoryLoadCallback(editItemBottomDialog, 1));
                    return;
                }
                editItemBottomDialog.categoryPickerRecyclerView.setVisibility(0);
                editItemBottomDialog.removeImageView.setVisibility(8);
                editItemBottomDialog.accountDateTextView.setVisibility(8);
                return;
            case 4:
                editItemBottomDialog.removeImageView.performClick();
                return;
            case 5:
                // getClass() here only forces a NullPointerException if the dialog is null, before
                // the dialog is captured for the background task.
                editItemBottomDialog.getClass();
                BackgroundExecutor.getInstance().post(new CategoryLoadCallback(editItemBottomDialog, 3));
                return;
            case 6:
                // Label and detail are stored before the amount is checked, so they are kept in
                // pickerState even when the save is refused.
                editItemBottomDialog.pickerState.label = editItemBottomDialog.labelEditText.getInput();
                editItemBottomDialog.pickerState.detail = editItemBottomDialog.detailEditText.getInput();
                // An empty amount marks the field as an error and nothing is saved.
                if (TextUtils.isEmpty(editItemBottomDialog.numberEditText.getInput())) {
                    editItemBottomDialog.numberEditText.showErrorState();
                    return;
                }
                try {
                    // pickerState.number already holds the parsed value when a range check then
                    // fails, even though no save is posted.
                    editItemBottomDialog.pickerState.number = Double.parseDouble(editItemBottomDialog.numberEditText.getInput());
                    Double d = new Double(editItemBottomDialog.pickerState.number);
                    // The amount must lie within KeyboardView.MIN_AMOUNT and maxNumber inclusive.
                    // Outside that range a prompt shows for 3000 ms and nothing is saved.
                    if (d.doubleValue() - KeyboardView.MAX_AMOUNT > 0.0d) {
                        Prompter.show(editItemBottomDialog.binding.root, editItemBottomDialog.getResources().getString(R.string.NumberTooBig), 3000L);
                        return;
                    } else if (d.doubleValue() - KeyboardView.MIN_AMOUNT < 0.0d) {
                        Prompter.show(editItemBottomDialog.binding.root, editItemBottomDialog.getResources().getString(R.string.NumberTooSmall), 3000L);
                        return;
                    }
                } catch (Exception e) {
                    // Text that fails to parse, such as 1.2.3, ends up here: the raw input is
                    // logged and the field is marked as an error.
                    Logger.error("EditItemBottomDialog", "saveItem: failed to parse double for item.number from string = " + editItemBottomDialog.numberEditText.getInput());
                    editItemBottomDialog.numberEditText.showErrorState();
                    return;
                }
                // Reached only for a non-empty amount that parses and passes both bounds.
                BackgroundExecutor.getInstance().post(new CategoryLoadCallback(editItemBottomDialog, 4));
                return;
            // Any other code closes the sheet without saving.
            default:
                editItemBottomDialog.dismiss();
                return;
        }
    }
}
