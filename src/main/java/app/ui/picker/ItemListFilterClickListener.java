/*
 * Handles every button of the item list filter panel through one click listener, whose action code
 * is fixed at construction. Date presets set dateRangeType and a range computed from the current
 * time. The unit buttons snap the existing range start to a week, month or year. The custom button
 * opens a Material date range picker. The type, order and cross-user buttons call static methods
 * of ItemListFilterView. Branches here that edit the date range also set stateChanged, which
 * applySelection later reads to decide whether to store categories.
 */
package app.ui.picker;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.dorrano.superledger.R;
import com.dorrano.superledger.view.ItemListFilterView;

import app.settings.ui.NoOpCancelListener;
import app.settings.ui.DateRangeConfirmListener;
import app.core.AppUtils;
import app.util.Logger;

import java.util.Date;

public final class ItemListFilterClickListener implements View.OnClickListener {
    public final ItemListFilterView filterView;
    public final int action;

    /**
     * There is one instance per button; the action code picks the switch branch and cannot change
     * afterwards.
     */
    public ItemListFilterClickListener(ItemListFilterView view, int action) {
        this.action = action;
        this.filterView = view;
    }

    @Override
    public void onClick(View v) {
        // The default label sits among the cases but only catches codes that no case names. Every
        // branch ends in break, so the order of the labels has no effect.
        switch (action) {
            case 0: {//选择日期(本周)
                // Acts only when the type changes, so tapping the active preset keeps the range
                // and leaves stateChanged as it was. The type codes used here are 0 week, 1 month,
                // 2 year, -1 all time and 3 custom.
                if (filterView.filterState.dateRangeType != 0) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 0;
                    // One Date feeds both bounds, so start and end come from the same instant and
                    // cannot fall into different weeks.
                    Date date = new Date();
                    filterView.filterState.rangeStart = AppUtils.startOfWeek(date);
                    filterView.filterState.rangeEnd = AppUtils.endOfWeek(date);
                    filterView.highlightDateOption();
                }
                break;
            }
            case 7: {//选择日期(本月)
                if (filterView.filterState.dateRangeType != 1) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 1;
                    Date date = new Date();
                    filterView.filterState.rangeStart = AppUtils.startOfMonth(date);
                    filterView.filterState.rangeEnd = AppUtils.endOfMonth(date);
                    filterView.highlightDateOption();
                }
                break;
            }
            case 8: {//选择日期(本年)
                if (filterView.filterState.dateRangeType != 2) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 2;
                    Date date = new Date();
                    filterView.filterState.rangeStart = AppUtils.startOfYear(date);
                    filterView.filterState.rangeEnd = AppUtils.endOfYear(date);
                    filterView.highlightDateOption();
                }
                break;
            }
            case 9: {//选择日期(全部时间)
                if (filterView.filterState.dateRangeType != -1) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = -1;
                    // All time spans 0 to Long.MAX_VALUE, so every non-negative timestamp falls
                    // inside it.
                    filterView.filterState.rangeStart = 0L;
                    filterView.filterState.rangeEnd = Long.MAX_VALUE;
                    filterView.highlightDateOption();
                }
                break;
            }
            case 10: {//选择日期(自定义时间)
                // The custom branch changes no filter state itself; a chosen range reaches the
                // filter only through the positive-button listener.
                MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker();
                builder.setTheme(R.style.MaterialCalendarTheme);
                builder.setTitleText(filterView.getContext().getString(R.string.SelectDateRange));
                // Only an active custom range is prefilled, so after a preset the picker opens
                // with no selection.
                if (filterView.filterState.dateRangeType == 3) {
                    builder.setSelection(new Pair<>(filterView.filterState.rangeStart, filterView.filterState.rangeEnd));
                }
                MaterialDatePicker<Pair<Long, Long>> datePicker = builder.build();
                datePicker.addOnCancelListener(new NoOpCancelListener(1));
                datePicker.addOnPositiveButtonClickListener(new DateRangeConfirmListener(filterView, 1));
                // 从 view 的 context 中查找宿主 Activity
                Context context = filterView.getContext();
                FragmentActivity activity;
                // View contexts are often wrapped, so the loop follows getBaseContext until it
                // reaches an AppCompatActivity. It gives null at the first context that is not a
                // ContextWrapper.
                while (true) {
                    if (!(context instanceof ContextWrapper)) {
                        activity = null;
                        break;
                    }
                    if (context instanceof AppCompatActivity) {
                        activity = (AppCompatActivity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // Without a host activity the dialog is never shown, and only a warning is logged.
                if (activity != null) {
                    datePicker.show(activity.getSupportFragmentManager(), "DateRangePicker");
                } else {
                    Logger.warn("ItemListFilterView",
                            "selectCustomDate: failed to get AppCompatActivity from view's context");
                }
                break;
            }
            case 15: {//选择支出
                ItemListFilterView.selectExpense(filterView);
                break;
            }
            case 1: {//选择全部收支
                ItemListFilterView.selectAllInOut(filterView);
                break;
            }
            // Any action not listed here, 14 included, applies the income filter.
            default: {//选择收入
                ItemListFilterView.selectIncome(filterView);
                break;
            }
            // Unlike the presets, the unit buttons anchor on the current rangeStart instead of the
            // current time, and they highlight the unit option. After the all-time preset
            // rangeStart is 0, so they snap to the week, month or year that contains time 0.
            case 11: {//区间(周)
                if (filterView.filterState.dateRangeType != 0) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 0;
                    // Snaps the current start to its week, then derives the end from the new start;
                    // the order matters because rangeStart is reused.
                    filterView.filterState.rangeStart = AppUtils.startOfWeek(new Date(filterView.filterState.rangeStart));
                    filterView.filterState.rangeEnd = AppUtils.endOfWeek(new Date(filterView.filterState.rangeStart));
                    filterView.highlightUnitOption();
                }
                break;
            }
            case 12: {//区间(月)
                if (filterView.filterState.dateRangeType != 1) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 1;
                    // Same order as the week case: the month end is computed from the already
                    // snapped start.
                    filterView.filterState.rangeStart = AppUtils.startOfMonth(new Date(filterView.filterState.rangeStart));
                    filterView.filterState.rangeEnd = AppUtils.endOfMonth(new Date(filterView.filterState.rangeStart));
                    filterView.highlightUnitOption();
                }
                break;
            }
            case 13: {//区间(年)
                if (filterView.filterState.dateRangeType != 2) {
                    filterView.stateChanged = true;
                    filterView.filterState.dateRangeType = 2;
                    // The year end is taken from the snapped start, so it lands in the same year
                    // as the new start.
                    filterView.filterState.rangeStart = AppUtils.startOfYear(new Date(filterView.filterState.rangeStart));
                    filterView.filterState.rangeEnd = AppUtils.endOfYear(new Date(filterView.filterState.rangeStart));
                    filterView.highlightUnitOption();
                }
                break;
            }
            // Sorting and the cross-user toggle are done by static methods of ItemListFilterView,
            // which take the view as an argument.
            case 4: {
                ItemListFilterView.orderByNumberAsc(filterView);
                break;
            }
            case 5: {
                ItemListFilterView.orderByNumberDesc(filterView);
                break;
            }
            case 2: {//时间升序
                ItemListFilterView.orderByDateAsc(filterView);
                break;
            }
            case 3: {//时间降序
                ItemListFilterView.orderByDateDesc(filterView);
                break;
            }
            case 6: {//跨用户
                ItemListFilterView.toggleCrossUsers(filterView);
                break;
            }
        }
    }
}
