/*
 * Runs each background and UI step of EditItemBottomDialog's load, category-listing, delete and
 * save flows, with the step chosen by the action code given at construction. Actions 0, 1, 3 and 4
 * do the data work. Each then hands off to a UI step (2, 6, the default branch, or 5) by posting a
 * new instance to the dialog's root view or to a main-looper Handler. The steps share state only
 * through the dialog's fields: pickerState is the edited ledger item; selectedItem, categoryData
 * and itemRepository are loaded by action 0 and read by action 2; host leads back to the list that
 * needs refreshing.
 */
package dialogs;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.chart.viewmodel.ChartFragment;
import app.core.AppUtils;
import app.db.dao.AppDatabase2;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.helper.UserModel;

public final class CategoryLoadCallback implements Runnable {
    public final int action;
    public final EditItemBottomDialog dialog;

    public CategoryLoadCallback(EditItemBottomDialog editItemBottomDialog, int i) {
        this.action = i;
        this.dialog = editItemBottomDialog;
    }

    @Override
    public final void run() {
        int i = this.action;
        EditItemBottomDialog editItemBottomDialog = this.dialog;
        switch (i) {
            // Action 0 loads the category, ledger and user the item points to, then posts action 2
            // onto the root view so the form is filled on the UI thread.
            case 0:
                {
                    long categoryId = editItemBottomDialog.pickerState.categoryId;
                    int defaultId = DataHelper.DEFAULT_ID;
                    editItemBottomDialog.selectedItem = AppDatabase2.database.categoryDao().getById(categoryId);
                    long ledgerId = editItemBottomDialog.pickerState.ledgerId;
                    editItemBottomDialog.categoryData = AppDatabase2.database.ledgerDao().getLedgerById(ledgerId);
                    editItemBottomDialog.itemRepository = UserModel.getInstance().findUser(editItemBottomDialog.pickerState.userId);
                    editItemBottomDialog.binding.root.post(new CategoryLoadCallback(editItemBottomDialog, 2));
                    return;
                }
            // Action 1 fills the ledger's category list on demand, then shows the picker through
            // action 6 on the main thread.
            case 1:
                Ledger ledger = editItemBottomDialog.categoryData;
                ledger.categories = DataHelper.getCategories(ledger);
                new Handler(Looper.getMainLooper()).post(new CategoryLoadCallback(editItemBottomDialog, 6));
                return;
            // Action 2 copies the loaded item into the form. It relies on action 0 having set
            // selectedItem, categoryData and itemRepository first.
            case 2:
                if (editItemBottomDialog.pickerState != null) {
                    DateFormat dateFormat = new SimpleDateFormat(editItemBottomDialog.getResources().getString(R.string.YyyyMD));
                    DateFormat timeFormat = new SimpleDateFormat(editItemBottomDialog.getResources().getString(R.string.HhColonMm));
                    editItemBottomDialog.dateTextView2.setText(dateFormat.format(new Date(editItemBottomDialog.pickerState.dateTime)));
                    // The time of day is shown only when timeUsed is 1; for example, timeUsed 0
                    // leaves the time field empty and only the date appears.
                    if (editItemBottomDialog.pickerState.timeUsed == 1) {
                        editItemBottomDialog.ledgerNameTextView.setText(timeFormat.format(new Date(editItemBottomDialog.pickerState.dateTime)));
                    } else {
                        editItemBottomDialog.ledgerNameTextView.setText("");
                    }
                    editItemBottomDialog.removeImageView.setImageResource(AppUtils.getIconResId(editItemBottomDialog.getContext(), editItemBottomDialog.selectedItem.iconName));
                    editItemBottomDialog.accountDateTextView.setText(editItemBottomDialog.selectedItem.name);
                    // The switch is on only when income is 1; any other value leaves it off.
                    editItemBottomDialog.inOutSwitch.setChecked(editItemBottomDialog.pickerState.income == 1);
                    editItemBottomDialog.numberEditText.setInput(AppUtils.formatAmount(editItemBottomDialog.pickerState.number, false));
                    editItemBottomDialog.labelEditText.setInput(editItemBottomDialog.pickerState.label);
                    editItemBottomDialog.detailEditText.setInput(editItemBottomDialog.pickerState.detail);
                    // A user with no stored photo gets a tile in their background colour showing
                    // their name; otherwise the Base64 photo is decoded into a bitmap.
                    if (TextUtils.isEmpty(editItemBottomDialog.itemRepository.avatarPhotoBase64)) {
                        editItemBottomDialog.avatarView.setBackgroundColor(editItemBottomDialog.itemRepository.avatarBackgroundColor);
                        editItemBottomDialog.avatarView.setText(editItemBottomDialog.itemRepository.name);
                    } else {
                        editItemBottomDialog.avatarView.setAvatar(AppUtils.decodeBitmap(editItemBottomDialog.itemRepository.avatarPhotoBase64));
                    }
                    editItemBottomDialog.timeTextView.setText(editItemBottomDialog.categoryData.name);
                    // The item's id is passed to Date and formatted with the same date pattern as
                    // dateTime.
                    editItemBottomDialog.dateTextView.setText(dateFormat.format(new Date(editItemBottomDialog.pickerState.id)));
                    return;
                }
                return;
            // Action 3 deletes the item and records the deletion, then posts action 7, which the
            // default branch handles by removing the row on the main thread.
            case 3:
                LedgerItem ledgerItem = editItemBottomDialog.pickerState;
                int defaultId = DataHelper.DEFAULT_ID;
                AppDatabase2.database.itemDao().deleteItem(ledgerItem);
                DataHelper.addDeletion2(ledgerItem, false);
                new Handler(Looper.getMainLooper()).post(new CategoryLoadCallback(editItemBottomDialog, 7));
                return;
            // Action 4 persists the edited item, then refreshes its row through action 5 on the
            // main thread.
            case 4:
                DataHelper.updateItem(editItemBottomDialog.pickerState);
                new Handler(Looper.getMainLooper()).post(new CategoryLoadCallback(editItemBottomDialog, 5));
                return;
            // Action 5 redraws the row at selectedIndex, sets the chart view model's loadingLive
            // to true when an update listener exists, and closes the sheet. With no host it does
            // nothing and the sheet stays open.
            case 5:
                {
                    ActivityCallbackHandler callbackHandler = editItemBottomDialog.host;
                    if (callbackHandler != null) {
                        int position = editItemBottomDialog.selectedIndex;
                        PagedItemListView listView = (PagedItemListView) callbackHandler.target;
                        listView.adapter.notifyItemChanged(position);
                        ActivityCallbackHandler itemChangeCallback = listView.updateListener;
                        if (itemChangeCallback != null) {
                            ((ChartFragment) ((ActivityCallbackHandler) itemChangeCallback).target).viewModel.loadingLive.setValue(Boolean.TRUE);
                        }
                        editItemBottomDialog.dismiss();
                        return;
                    }
                    return;
                }
            // Action 6 shows the category list in place of the current category icon and name; 0
            // is View.VISIBLE and 8 is View.GONE.
            case 6:
                editItemBottomDialog.categoryPickerRecyclerView.setVisibility(0);
                editItemBottomDialog.categoryAdapter.notifyDataSetChanged();
                editItemBottomDialog.removeImageView.setVisibility(8);
                editItemBottomDialog.accountDateTextView.setVisibility(8);
                return;
            // Posted with 7 after a delete, this branch removes the row at selectedIndex and then
            // closes the sheet, provided a host is set.
            default:
                {
                    ActivityCallbackHandler callbackHandler = editItemBottomDialog.host;
                    if (callbackHandler != null) {
                        int position = editItemBottomDialog.selectedIndex;
                        PagedItemListView listView = (PagedItemListView) callbackHandler.target;
                        // The data list shrinks before notifyItemRemoved so the adapter and its
                        // data agree. For example, removing position 2 of 5 leaves 4 rows, and the
                        // old row 3 becomes row 2.
                        listView.items.remove(position);
                        listView.adapter.notifyItemRemoved(position);
                        ActivityCallbackHandler itemChangeCallback = listView.updateListener;
                        if (itemChangeCallback != null) {
                            ((ChartFragment) ((ActivityCallbackHandler) itemChangeCallback).target).viewModel.loadingLive.setValue(Boolean.TRUE);
                        }
                        editItemBottomDialog.dismiss();
                        return;
                    }
                    return;
                }
        }
    }
}
