/*
 * Handles the buttons of EditVipCardRecordDialog, picking the action by mode. Mode 0 opens a
 * date-time picker, modes 1 and 2 forward to the date text view, mode 3 deletes the record and
 * mode 4 validates the used amount and saves. Any other mode only closes the dialog. Deleting and
 * saving first change the records list in VipCardRecordsManagementActivity, then notify its
 * recordAdapter and mark dataSync dirty. Only then is the database write posted to
 * BackgroundExecutor, so the list updates at once and the write happens later. The dialog's
 * listener type decides between the new-record and existing-record paths.
 */
package app.vipcard;

import android.text.TextUtils;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;

import app.settings.ui.ActionRunnable;

import java.util.List;

import app.util.ActionClickListener;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.budget.list.ClickAdapterListener;
import app.util.DateTimePickerDialog;
import app.util.Logger;
import app.util.Prompter;

public final class RecordDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final EditVipCardRecordDialog dialog;

    public RecordDialogClickListener(EditVipCardRecordDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        final EditVipCardRecordDialog dialog = this.dialog;
        switch (this.mode) {
            case 0:
                // The picker starts at the record's dateTime, with timeUsed == 1 as its flag; the
                // chosen value goes to ActivityCallbackHandler 18 on the dialog.
                DateTimePickerDialog.showDateTimePicker(dialog.binding.rootLayout, dialog.record.dateTime, dialog.record.timeUsed == 1, new ActivityCallbackHandler(18, dialog));
                break;
            case 1:
                // This re-issues a click on the dialog's date text view, so tapping here acts like
                // tapping the date itself.
                dialog.dateTextView.performClick();
                break;
            case 2:
                dialog.dateTextView.performClick();
                break;
            case 3: {
                final ActivityCallbackHandler listener = dialog.listener;
                // With no listener, nothing is removed and the dialog stays open.
                if (listener != null) {
                    final ActivityCallbackHandler callback = listener;
                    switch (callback.callbackType) {
                        // Saving uses type 19 to insert a new record. Here that type changes
                        // neither the list nor the database, and the dialog is only dismissed.
                        case 19:
                            break;
                        default: {
                            // remove the record from the list and delete it in the background
                            final ClickAdapterListener handler = (ClickAdapterListener) callback.target;
                            // The callback target must be a ClickAdapterListener holding a
                            // VipCardRecordViewHolder; any other type throws ClassCastException.
                            final List list = ((VipCardRecordViewHolder) handler.holder).adapter.activity.records;
                            // recordId is used as the row index, so it must still match the
                            // record's place in the list. For example, 2 removes the third row and
                            // notifies position 2.
                            final int position = dialog.recordId;
                            list.remove(position);
                            final VipCardRecordViewHolder itemHolder = (VipCardRecordViewHolder) handler.holder;
                            itemHolder.adapter.activity.recordAdapter.notifyItemRemoved(position);
                            itemHolder.adapter.activity.dataSync.markDirty();
                            // VipCardRecordUpdater mode 0 is posted after the list change, so the
                            // row disappears before the background write runs.
                            BackgroundExecutor.getInstance().post(new VipCardRecordUpdater(callback, dialog.record, 0));
                            break;
                        }
                    }
                    dialog.dismiss();
                }
                break;
            }
            case 4: {
                // An empty field only marks the input as an error; nothing is saved and the dialog
                // stays open.
                if (TextUtils.isEmpty(dialog.usedAmountEditText.getInput())) {
                    dialog.usedAmountEditText.showErrorState();
                    break;
                } else {
                    final double amount;
                    try {
                        amount = Double.parseDouble(dialog.usedAmountEditText.getInput());
                        // Bounds are inclusive. With maxValue 17, an input of 17 passes, while 20
                        // gives 20 - 17 = 3 > 0 and is rejected with a three-second message naming
                        // 17. A value below minValue shows a message but does not set the error
                        // state.
                        if ((amount - dialog.maxValue) > 0) {
                            Prompter.show(dialog.binding.rootLayout, String.format(dialog.getResources().getString(R.string.InputUseAmountExceedN), AppUtils.formatAmount(dialog.maxValue, false)), 3000L);
                            dialog.usedAmountEditText.showErrorState();
                            break;
                        } else if ((amount - dialog.minValue) < 0) {
                            Prompter.show(dialog.binding.rootLayout, dialog.getResources().getString(R.string.InputUseAmountTooSmall), 3000L);
                            break;
                        }

                    } catch (Exception e) {
                        // Text that Double.parseDouble rejects, such as abc, is only logged, and
                        // the method returns before the record is touched.
                        Logger.error("VipCardRecordEditorDialog", "saveRecord: failed to parse from string = " + dialog.usedAmountEditText.getInput());
                        return;
                    }

                    // The record is changed in place before the listener check, so these values
                    // are set even when no listener is present.
                    dialog.record.usedAmount = amount;
                    dialog.record.comment = dialog.commentEditText.getInput();

                    final ActivityCallbackHandler listener = dialog.listener;
                    if (listener != null) {
                        final ActivityCallbackHandler callback = listener;
                        final Object target = callback.target;
                        switch (callback.callbackType) {
                            case 19: {
                                // a new record: insert it on top of the records list
                                final ActionClickListener clickListener = (ActionClickListener) target;
                                ((VipCardRecordsManagementActivity) clickListener.object).records.add(0, dialog.record);
                                final VipCardRecordsManagementActivity recordsActivity = (VipCardRecordsManagementActivity) clickListener.object;
                                recordsActivity.recordAdapter.notifyItemInserted(0);
                                recordsActivity.recyclerView.smoothScrollToPosition(0);
                                recordsActivity.dataSync.markDirty();
                                BackgroundExecutor.getInstance().post(new ActionRunnable(14, callback, dialog.record));
                                break;
                            }
                            default: {
                                // an existing record: replace it in the list and update it in the background
                                final ClickAdapterListener handler = (ClickAdapterListener) target;
                                final List list = ((VipCardRecordViewHolder) handler.holder).adapter.activity.records;
                                final int position = dialog.recordId;
                                // recordId must still be the record's row index. The row is
                                // replaced rather than re-inserted, so its position does not
                                // change and VipCardRecordUpdater mode 1 writes it.
                                list.set(position, dialog.record);
                                final VipCardRecordViewHolder itemHolder = (VipCardRecordViewHolder) handler.holder;
                                itemHolder.adapter.activity.recordAdapter.notifyItemChanged(position);
                                itemHolder.adapter.activity.dataSync.markDirty();
                                BackgroundExecutor.getInstance().post(new VipCardRecordUpdater(callback, dialog.record, 1));
                                break;
                            }
                        }
                        dialog.dismiss();
                    }
                }
                break;
            }
            default:
                dialog.dismiss();
                break;
        }
    }
}
