/*
 * Handles the buttons of the multiple-category picker. Id 0 passes the current selection and a
 * ledger id to the listener, then hides the picker. The ledger id is taken from the first item.
 * Any other id hides the picker only when a listener is set, then reapplies the filter of the
 * callback's filter view.
 */
package app.ui.picker;

import android.view.View;

import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.MultipleCategoryPicker;

import app.util.Logger;

public final class PickerClickListener implements android.view.View.OnClickListener {
    public final int actionId;
    public final com.dorrano.superledger.view.MultipleCategoryPicker picker;

    public PickerClickListener(com.dorrano.superledger.view.MultipleCategoryPicker picker, int actionId) {
        this.actionId = actionId;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        MultipleCategoryPicker picker = this.picker;

        switch (actionId) {
            case 0:
                if (picker.listener != null) {
                    // An empty item list leaves no ledger id to read. The error is logged and no
                    // selection is applied, but the picker is still hidden.
                    if (picker.items.size() <= 0) {
                        Logger.error("MultipleCategoryPicker",
                                "listener.onSelectDone(): allCategories.size() should NOT be 0");
                    } else {
                        ((ItemListFilterCallback) picker.listener).applySelection(
                                picker.items.get(0).ledgerId,
                                picker.selected);
                    }
                }

                /* dismiss picker */
                picker.setVisibility(View.GONE);
                break;

            default: {
                final ItemListFilterCallback listener = picker.listener;
                // Without a listener, this branch leaves the picker visible.
                if (listener != null) {
                    picker.setVisibility(View.GONE);

                    ItemListFilterCallback callback = (ItemListFilterCallback) listener;
                    ItemListFilterView filterView = callback.view;
                    // Mode 2 and every other mode both end in applyFilter on the callback's filter
                    // view.
                    switch (callback.mode) {
                        case 2:
                            ItemListFilterView.applyFilter(filterView);
                            break;
                        default:
                            ItemListFilterView.applyFilter(filterView);
                            break;
                    }
                }
                break;
            }
        }
    }
}
