/*
 * Runnable that BudgetItemLoader posts to the UI thread to tell the page adapter which rows
 * changed after a budget delete, save or load. Kinds 0 and 4 refresh the single row at the
 * activity's initialIndex, and kinds 1 and 5 refresh from that row to the end of the list. Kinds 2
 * and 3, and any other value, redraw everything.
 */
package app.budget.list;

import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

public final class BudgetAdapterNotifier
        implements Runnable {
    public final int kind;
    public final PageHelper adapter;

    public BudgetAdapterNotifier(PageHelper budgetAdapter, int kind) {
        this.kind = kind;
        this.adapter = budgetAdapter;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        PageHelper adapter = this.adapter;
        switch (kind) {
            case 0: {
                adapter.notifyItemChanged(adapter.activity.initialIndex);
                break;
            }
            case 1: {
                BudgetMgrActivity activity = adapter.activity;
                // The count is the number of items from initialIndex onward: with 12 months and
                // initialIndex 4, the range is positions 4 to 11, which is eight rows.
                adapter.notifyItemRangeChanged(
                        activity.initialIndex,
                        adapter.items.size() - activity.initialIndex);
                break;
            }
            case 2:
            case 3: {
                adapter.notifyDataSetChanged();
                break;
            }
            case 4: {
                adapter.notifyItemChanged(adapter.activity.initialIndex);
                break;
            }
            case 5: {
                BudgetMgrActivity activity = adapter.activity;
                adapter.notifyItemRangeChanged(
                        activity.initialIndex,
                        adapter.items.size() - activity.initialIndex);
                break;
            }
            default: {
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
