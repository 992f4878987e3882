/*
 * Routes callbacks from several screens through one class that implements five listener
 * interfaces. The callbackType fixed at construction picks a branch in most callbacks. That branch
 * casts target to the concrete screen or view it expects and writes that object's fields and views
 * directly. Whoever creates the handler must pair the type code with a matching target, because no
 * branch checks its cast. Activity results arrive through onActivityResult, which hands every
 * result to handleActivityResult for the real dispatch by type.
 */
package app.chart.viewmodel;

import app.db.dao.Ledger;
import app.db.dao.VipCardRecord;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;
import com.dorrano.superledger.ui.main.settings.InviteFriendsActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.UnregisterAccountActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.view.CustomCategoryView;

import app.inout.InOutTrendFragment;
import app.inout.MainFragmentBase;
import app.inout.MainViewModel;
import app.inout.InOutCompareFragment;
import app.inout.FragmentHelper;
import app.inout.BalanceFragment;

import app.settings.ui.UnregisterTask;
import app.settings.ui.RemindersCallback;

import app.ledger.ui.EditLedgerInfoFragment;

import java.util.ArrayList;
import java.util.Date;

import app.util.DateTimeCallback;
import app.vipcard.EditVipCardRecordDialog;

import app.ui.picker.IndexSelectionListener;

import app.core.AppUtils;
import app.util.ToggleListener;
import app.util.Logger;
import app.util.RangeOption;
import app.util.PercentChangeListener;
import app.util.BackgroundExecutor;

import app.core.PrefStore;
import app.helper.DataHelper;
import app.helper.UserModel;


public final class ActivityCallbackHandler implements IndexSelectionListener, PercentChangeListener, ToggleListener, ActivityResultCallback, DateTimeCallback  {

    /**
     * Branch selector; onCheckedChanged and onDateTimeSelected do not read it. The codes handled
     * are 2, 3, 5, 6, 8, 9, 12, 14 and 16, and each switch sends any other value to its default
     * branch, so one code can mean different targets in different callbacks.
     */
    public final int callbackType;
    /**
     * Object each branch casts to its expected type; its fields are changed in place.
     */
    public final Object target;

    public ActivityCallbackHandler(int fragmentCallbackType, Object targetFragment) {
        this.callbackType = fragmentCallbackType;
        this.target = targetFragment;
    }

    /**
     * Type 16 treats the selected int as a color for the ledger editor; every other type treats
     * the same int as a drawable resource id for a category icon view.
     */
    @Override public final void onIndexSelected(int selectedColor) {

        switch (callbackType) {
            case 16: {
                EditLedgerInfoFragment f = (EditLedgerInfoFragment) target;
                // The color is stored on the ledger first because the last call reads it back from
                // f.ledger.color, which by then equals selectedColor.
                f.ledger.color = selectedColor;
                f.colorIndicator.setColorFilter(selectedColor);
                // Both text labels take the contrast color of the chosen one so they stay readable
                // against it.
                f.titleText.setTextColor(AppUtils.getContrastColor(selectedColor));
                f.colorText.setTextColor(AppUtils.getContrastColor(selectedColor));
                f.colorText.setDrawableColor(AppUtils.getContrastColor(f.ledger.color));
                break;
            } default: {
                CustomCategoryView f = (CustomCategoryView) target;
                f.iconResId = selectedColor;
                f.iconPreview.setImageResource(selectedColor);
                break;
            }
        }
    }





    /**
     * Writes value.value into the fragment's navController.rangeType, saves the range through
     * FragmentHelper.saveRange, then refreshes the range display before reloading content. Type 3
     * is the compare fragment, 2 the balance fragment and anything else the trend fragment.
     */
    @Override public final void onPercentChanged(RangeOption value) {

        switch (callbackType) {
            case 3: {
                InOutCompareFragment f = (InOutCompareFragment) target;
                f.navController.rangeType = value.value;
                FragmentHelper.saveRange(f, f.navController);
                f.updateRange();
                f.refreshContent();
                break;
            } case 2: {
                BalanceFragment f = (BalanceFragment) target;
                f.navController.rangeType = value.value;
                FragmentHelper.saveRange(f, f.navController);
                // The balance fragment sets its range label text directly from the navController,
                // using its host activity.
                FragmentHelper.setRangeText(f.navController, f.rangeTextView, f.requireActivity());
                f.refreshContent();
                break;
            }
            default: {
                InOutTrendFragment f = (InOutTrendFragment) target;
                f.navController.rangeType = value.value;
                FragmentHelper.saveRange(f, f.navController);
                f.refreshCaption();
                f.refreshContent();
            }
        }
    }

    /**
     * A false value does nothing in any branch, and type 5 ignores the value entirely. On true,
     * types 9 and 12 open the app settings, 12 passing the application context of the
     * RemindersCallback's activity; any other type starts account unregistering.
     */
    @Override
    public final void onLoginChecked(boolean isOn) {
        switch (callbackType) {
            case 5:
                break;
            case 9: {
                if (isOn)
                PrefStore.openAppSettings((InviteFriendsActivity) target);
                break;
            } case 12: {
                if (isOn)
                    PrefStore.openAppSettings(((RemindersCallback) target).activity.getApplicationContext());
                break;
            } default:
                if (isOn) {
                    UnregisterAccountActivity f = (UnregisterAccountActivity) target;
                    // The loading mask is shown before UnregisterTask with code 0 is posted to the
                    // BackgroundExecutor singleton.
                    f.loadingDialog.showMask();
                    BackgroundExecutor.getInstance().post(new UnregisterTask(f, 0));
                }
                break;
        }
    }

    /**
     * Uses only the first selected id; an empty list leaves the activity untouched. Daily maps
     * frequency to 1, Weekly to 2, Monthly to 3 and any other id to 0.
     */
    public final void onCheckedChanged(ArrayList<Integer> selectedIds) {
        if (selectedIds.size() > 0) {
            EditReminderActivity activity = (EditReminderActivity) this.target;
            int id = selectedIds.get(0);
            if (id != R.id.DailyChip) {
                if (id != R.id.MonthlyChip) {
                    if (id != R.id.WeeklyChip) {
                        // Example: an id matching none of the three chips sets frequency 0, hides
                        // the count layout with View.GONE (8) and checks the infinite radio
                        // button; the other branches show it with View.VISIBLE (0).
                        activity.frequency = 0;
                        activity.recurCountLayout.setVisibility(8);
                        activity.recurCountRadioGroup.check(R.id.InfiniteRadioButton);
                    } else {
                        activity.frequency = 2;
                        activity.recurCountLayout.setVisibility(0);
                    }
                } else {
                    activity.frequency = 3;
                    activity.recurCountLayout.setVisibility(0);
                }
            } else {
                activity.frequency = 1;
                activity.recurCountLayout.setVisibility(0);
            }
        }
    }

    /**
     * Stores the picked time on the dialog's record, keeping timeUsed as a long 1 or 0, then
     * rebuilds both labels from record.dateTime.
     */
    @Override public final void onDateTimeSelected(boolean timeUsed, long dateTimeMillis) {
        EditVipCardRecordDialog dialog = (EditVipCardRecordDialog) target;
        VipCardRecord record = dialog.record;
        record.dateTime = dateTimeMillis;
        record.timeUsed = timeUsed ? 1L : 0L;
        Date date = new Date(dialog.record.dateTime);
        dialog.dateTextView.setText(dialog.dateFormat.format(date));
        // Without a time the label is set to the empty string, so a previously shown time
        // disappears.
        if (timeUsed) {
            dialog.timeTextView.setText(dialog.timeFormat.format(date));
        } else {
            dialog.timeTextView.setText("");
        }
    }

    /**
     * Results other than RESULT_OK are ignored, and type 14 logs them. Type 6 refreshes a main
     * fragment, 8 picks the ledger for export and 14 opens the budget manager for a picked ledger.
     * Any other type updates the VIP card list.
     */
    public final void handleActivityResult(ActivityResult result) {
        switch (callbackType) {
            case 6: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        switch (data.getAction()) {
                            // A budget-manager result reloads the fragment. A chart result sets
                            // the fragment's current ledger on viewModel.ledgerLiveData again,
                            // which notifies its observers. Other actions do nothing.
                            case "BudgetMgrActivity:ACTION_IN_RESULT": {
                                ((MainFragmentBase) target).refreshContent();
                                break;
                            } case "ChartBaseActivity:ACTION_IN_RESULT": {
                                MainViewModel viewModel = ((MainFragmentBase) target).viewModel;
                                Ledger ledger = ((MainFragmentBase) target).ledger;
                                viewModel.ledgerLiveData.setValue(ledger);
                                break;
                            }
                        }
                    }
                }
            } break;
            case 8: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        final String action = data.getAction();
                        if (action != null) {
                            if (action.equals("ACTION_PICK_LEDGER") ) {
                                // Absent extras default both ids to 0.
                                long userId = data.getLongExtra("EXTRA_USER_ID:long", 0);
                                long ledgerId = data.getLongExtra("EXTRA_LEDGER_ID:long", 0);

                                ExportDataActivity activity = (ExportDataActivity) target;
                                activity.avatarInfo = UserModel.getInstance().findUser(userId);
                                // The ledger lookup takes the user just found, so the user must be
                                // resolved first.
                                Ledger ledger = activity.ledger = DataHelper.findLedger(ledgerId, activity.avatarInfo);

                                // If either lookup fails, the activity leaves through
                                // hideHistoryOrFinish and returns, so bindLedgerInfo runs only
                                // with both values set.
                                if (activity.avatarInfo == null || ledger == null) {
                                    Logger.error("ExportDataActivity", "ACTION_PICK_LEDGER: user and/or ledger is null");
                                    activity.hideHistoryOrFinish();
                                    return;
                                }

                                activity.bindLedgerInfo();
                            }
                        }
                    }
                }
            } break;
            case 14: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data == null) {
                        Logger.debug("SettingsActivity", "activityResultLauncher:onActivityResult() get null intent");
                        return;
                    }
                    String action = data.getAction();
                    if (action == null) {
                        Logger.debug("SettingsActivity", "activityResultLauncher:onActivityResult() get null action");
                        return;
                    }

                    switch (action) {
                        case "ACTION_PICK_LEDGER": {
                            long userId = data.getLongExtra("EXTRA_USER_ID:long", 0);
                            // Here a missing ledger id defaults to -1, unlike 0 in type 8. Both
                            // ids, plus the current time as initial date, are forwarded to the
                            // budget manager.
                            long ledgerId = data.getLongExtra("EXTRA_LEDGER_ID:long", -1);

                            SettingsActivity activity = (SettingsActivity) target;
                            Intent intent = new Intent(activity, BudgetMgrActivity.class);
                            intent.putExtra("EXTRA_INIT_DATE:long", AppUtils.now());
                            intent.putExtra("EXTRA_USER_ID:long", userId);
                            intent.putExtra("EXTRA_LEDGER_ID:long", ledgerId);
                            activity.startActivity(intent);
                            // Called right after startActivity so the fade animations apply to
                            // this transition.
                            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                } else
                    Logger.debug("SettingsActivity", "activityResultLauncher:onActivityResult() result.getResultCode() = " + result.getResultCode());

            } break;
            // Updates the VIP card list from the editor's static resultCard or the returned
            // extras. ACTION_CREATE inserts at the top and scrolls there, ACTION_EDIT replaces or
            // removes the selected row, ACTION_DELETE removes it and ACTION_MANAGE updates its
            // used amount.
            default: {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    // TextUtils.isEmpty rejects both a null and an empty action; either case is
                    // logged as an error.
                    if (data != null && !TextUtils.isEmpty( data.getAction() ) ) {
                        String action = data.getAction();

                        if ("ACTION_CREATE".equals(action)) {
                            ((VipCardManagementActivity) target).cards.add(0, VipCardEditorActivity.resultCard);
                            ((VipCardManagementActivity) target).adapter.notifyItemInserted(0);
                            ((VipCardManagementActivity) target).recyclerView.smoothScrollToPosition(0);

                        } else if ("ACTION_EDIT".equals(action)) {
                            // selectedPosition is range-checked before each list access, so -1 or
                            // an index past the end changes nothing.
                            if (((VipCardManagementActivity) target).selectedPosition >= 0 && ((VipCardManagementActivity) target).selectedPosition < ((VipCardManagementActivity) target).cards.size()) {
                                // If the selected row's cardId matches resultCard's, the row is
                                // replaced in place. Otherwise it is removed and the adapter is
                                // told of the removal at that index.
                                if (((VipCardManagementActivity) target).cards.get(((VipCardManagementActivity) target).selectedPosition).cardId == VipCardEditorActivity.resultCard.cardId) {

                                    ((VipCardManagementActivity) target).cards.set(((VipCardManagementActivity) target).selectedPosition, VipCardEditorActivity.resultCard);
                                    ((VipCardManagementActivity) target).adapter.notifyItemChanged(((VipCardManagementActivity) target).selectedPosition);
                                } else {
                                    ((VipCardManagementActivity) target).cards.remove(((VipCardManagementActivity) target).selectedPosition);
                                    ((VipCardManagementActivity) target).adapter.notifyItemRemoved(((VipCardManagementActivity) target).selectedPosition);
                                }

                            }
                            // edit specific elem on datalist
                        } else if ("ACTION_DELETE".equals(action)) {
                            if (((VipCardManagementActivity) target).selectedPosition >= 0 && ((VipCardManagementActivity) target).selectedPosition < ((VipCardManagementActivity) target).cards.size()) {
                                ((VipCardManagementActivity) target).cards.remove(((VipCardManagementActivity) target).selectedPosition);
                                ((VipCardManagementActivity) target).adapter.notifyItemRemoved(((VipCardManagementActivity) target).selectedPosition);
                            }
                        } else if ("ACTION_MANAGE".equals(action)) {
                            // EXTRA_RETURN_USED_AMOUNT falls back to the card's current
                            // usedAmount, so a result without it leaves the value unchanged before
                            // the row is redrawn.
                            if (((VipCardManagementActivity) target).selectedPosition >= 0 && ((VipCardManagementActivity) target).selectedPosition < ((VipCardManagementActivity) target).cards.size()) {
                                ((VipCardManagementActivity) target).cards.get(((VipCardManagementActivity) target).selectedPosition).usedAmount = data.getDoubleExtra("EXTRA_RETURN_USED_AMOUNT", ((VipCardManagementActivity) target).cards.get(((VipCardManagementActivity) target).selectedPosition).usedAmount);

                                ((VipCardManagementActivity) target).adapter.notifyItemChanged(((VipCardManagementActivity) target).selectedPosition);
                            }
                        }

                    } else
                        Logger.error("VipCardManagementActivity", "activityResultLauncher:onActivityResult() intent and action should NOT be null");
                }
            }
        }
    }

    /**
     * Receives the raw result object and casts it to ActivityResult. All four branches make the
     * same call, so handleActivityResult does the dispatch by type.
     */
    @Override public final void onActivityResult(Object result) {
        switch (this.callbackType) {
            case 6: {
                this.handleActivityResult((ActivityResult) result);
                break;
            } case 8: {
                this.handleActivityResult((ActivityResult) result);
                break;
            }
            case 14: {
                this.handleActivityResult((ActivityResult) result);
                break;
            } default:
                this.handleActivityResult((ActivityResult) result);
            }

        }

}
