/*
 * Click handler for the ledger picker's buttons. Action 0 confirms by passing the selection to the
 * picker's listener and hiding the picker. Any other action cancels by hiding the picker and the
 * filter mask.
 */
package app.ui.picker;

import android.view.View;

import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.MultipleLedgerPicker;

import app.db.dao.Ledger;
import app.util.Logger;

public final class LedgerPickerClickListener implements View.OnClickListener {
    public final int action;
    public final MultipleLedgerPicker picker;

    public LedgerPickerClickListener(MultipleLedgerPicker picker, int action) {
        this.action = action;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0://完成选择
                if (picker.listener != null) {
                    // The key passed on belongs to the first item in the list, not to a selected
                    // ledger, and the listener must be an ItemListFilterCallback for the cast to
                    // succeed.
                    if (picker.items.size() > 0) {
                        ((ItemListFilterCallback) picker.listener).applySelection(((Ledger) picker.items.get(0)).ledgerId, picker.selected);
                    } else {
                        Logger.warn("MultipleLedgerPicker", "listener.onSelectDone() allLedgers.size() should NOT be 0");
                    }
                }
                // The picker is hidden on confirm even when there is no listener or the item list
                // is empty.
                picker.setVisibility(View.GONE);
                break;
            default://取消选择
                if (picker.listener != null) {
                    picker.setVisibility(View.GONE);
                    ItemListFilterCallback callback = (ItemListFilterCallback) picker.listener;
                    ItemListFilterView view = callback.view;
                    switch (callback.mode) {
                        case 2:
                            view.showFilterMask(false);
                            break;
                        default:
                            view.showFilterMask(false);
                            break;
                    }
                }
        }
    }
}
