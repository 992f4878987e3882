/*
 * Runnable that loads a user's ledgers and then shows the multi-select ledger picker on the filter
 * view. Mode 0 calls DataHelper.getLedgers and posts a copy of itself with mode 2 to the main
 * looper. Any other mode puts entity.cachedList, the selection and the require-selection flag on
 * the picker, posts a PickerShowTask, and shows the picker with the filter mask.
 */
package app.ui.picker;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.MultipleLedgerPicker;

import java.util.ArrayList;
import java.util.List;

import app.db.dao.UserEntity;
import app.helper.DataHelper;

public final class LedgerLoadTask implements Runnable {
    public final boolean multiSelect;
    public final List defaultSelection;
    public final ItemListFilterCallback owner;
    public final UserEntity entity;
    public final int mode;

    public LedgerLoadTask(ItemListFilterCallback owner, UserEntity entity, List defaultSelection, boolean multiSelect, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.entity = entity;
        this.defaultSelection = defaultSelection;
        this.multiSelect = multiSelect;
    }

    @Override
    public void run() {
        final boolean multiSelect = this.multiSelect;
        final List defaultSelection = this.defaultSelection;
        final UserEntity entity = this.entity;
        final ItemListFilterCallback owner = this.owner;
        switch (mode) {
            case 0: {
                DataHelper.getLedgers(entity);
                Handler handler = new Handler(Looper.getMainLooper());
                // Mode 2 falls into the default branch, so the picker is only changed on the main
                // thread.
                handler.post(new LedgerLoadTask(owner, entity, defaultSelection, multiSelect, 2));
                break;
            }
            case 1: {
                ItemListFilterView view = owner.view;
                MultipleLedgerPicker picker = view.ledgerPicker;
                ArrayList ledgers = entity.cachedList;
                picker.requireSelection = multiSelect;
                picker.items = ledgers;
                // The picker shares the caller's list object rather than a copy.
                picker.selected = defaultSelection;
                Handler handler = new Handler(Looper.getMainLooper());
                // PickerShowTask mode 0 makes the picker visible and calls notifyDataSetChanged,
                // so the rows are bound again with the new items and selection after this method
                // returns.
                handler.post(new PickerShowTask(0, picker));
                view.ledgerPicker.setVisibility(View.VISIBLE);
                view.showFilterMask(true);
                break;
            }
            default: {
                ItemListFilterView view = owner.view;
                MultipleLedgerPicker picker = view.ledgerPicker;
                ArrayList ledgers = entity.cachedList;
                picker.requireSelection = multiSelect;
                picker.items = ledgers;
                picker.selected = defaultSelection;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new PickerShowTask(0, picker));
                view.ledgerPicker.setVisibility(View.VISIBLE);
                view.showFilterMask(true);
                break;
            }
        }
    }
}
