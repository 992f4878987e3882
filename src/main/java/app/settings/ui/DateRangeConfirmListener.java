/*
 * Handles confirmation of a Material range picker. It writes a custom range into filterView's
 * filterState, sets stateChanged and then asks the view to highlight its date option, in that
 * order.
 */
package app.settings.ui;

import androidx.core.util.Pair;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.dorrano.superledger.view.ItemListFilterView;

import app.core.AppUtils;

/**
 * The custom date range picked in the item filter: it becomes the filter's range (type 3, from the
 * start of the first day to the end of the last) and the filter is marked changed.
 */
public final class DateRangeConfirmListener implements MaterialPickerOnPositiveButtonClickListener<Pair<Long, Long>> {
    public final ItemListFilterView filterView;
    public final int kind;

    public DateRangeConfirmListener(ItemListFilterView filterView, int kind) {
        this.filterView = filterView;
        this.kind = kind;
    }

    @Override
    public final void onPositiveButtonClick(Pair<Long, Long> selection) {
        // A range with either end missing changes nothing, so the filter keeps its old range.
        if (selection == null || selection.first == null || selection.second == null) {
            return;
        }
        filterView.filterState.dateRangeType = 3;
        filterView.filterState.rangeStart = AppUtils.startOfDay(new java.util.Date(selection.first));
        filterView.filterState.rangeEnd = AppUtils.endOfDay(new java.util.Date(selection.second));
        filterView.stateChanged = true;
        // Called after the state is written, so the highlight reflects range type 3.
        filterView.highlightDateOption();
    }
}
