/*
 * Does the storage work for budget changes on one year page, then hands a BudgetAdapterNotifier to
 * the UI thread to redraw the affected rows. Deletes and saves take the edited entity from
 * BudgetCache and apply it to adapter.items from the activity's initialIndex onward, to every
 * month, or to that month alone. Loads fill adapter.items with the twelve monthly entries of one
 * year. The same list objects are kept in the activity's yearItems, so what this class writes is
 * what the adapter shows next.
 */
package app.budget.list;

import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import app.db.dao.BudgetEntity;

import app.helper.DataHelper;

import java.util.ArrayList;

import app.util2.BudgetCache;

import app.core.AppUtils;

public final class BudgetItemLoader
        implements Runnable {
    public final int op;
    public final PageHelper adapter;
    /**
     * For loads, mode is the year to show; it is matched against YearItem.kind and stored as the
     * year of each new placeholder.
     */
    public final int mode;

    public BudgetItemLoader(PageHelper budgetAdapter, int mode, int op) {
        this.op = op;
        this.adapter = budgetAdapter;
        this.mode = mode;
    }

    // op 0 deletes, op 1 saves, other ops load a year's months; for ops 0 and 1, mode is the
    // editor's apply-for code: 2 covers the selected month onwards, 1 every month, else (3) only
    // the selected one
    @Override
    public final void run() {
        int op = this.op;
        int mode = this.mode;
        PageHelper adapter = this.adapter;
        switch (op) {
            case 0: {
                BudgetEntity edited = BudgetCache.getBudget();
                BudgetMgrActivity activity = adapter.activity;
                if (mode == 2) {
                    // Each item from the selected month to the end is zeroed and deleted. With 12
                    // months and initialIndex 4, months 4 to 11 are affected, and notifier kind 5
                    // redraws that same range.
                    for (int i = activity.initialIndex; i < adapter.items.size(); ++i) {
                        BudgetEntity item = (BudgetEntity) adapter.items.get(i);
                        item.resetAmounts();
                        DataHelper.deleteBudget(item);
                    }
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 5));
                    return;
                } else if (mode != 1) {
                    // Only this mode swaps the edited entity into the list; modes 2 and 1 reset
                    // the existing items in place.
                    DataHelper.deleteBudget(edited);
                    edited.resetAmounts();
                    adapter.items.set(activity.initialIndex, edited);
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 4));
                    return;
                } else {
                    // Every month of the page is zeroed and deleted. Notifier kind 6 has no case
                    // of its own, so it redraws the whole list.
                    for (int i = 0; i < adapter.items.size(); ++i) {
                        BudgetEntity item = (BudgetEntity) adapter.items.get(i);
                        item.resetAmounts();
                        DataHelper.deleteBudget(item);
                    }
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 6));
                    return;
                }
            }
            case 1: {
                BudgetEntity edited = BudgetCache.getBudget();
                BudgetMgrActivity activity = adapter.activity;
                if (mode == 2) {
                    // All six amounts, targets and actuals alike, are copied from the edited
                    // entity into each month from initialIndex onward, and each month is written
                    // with upsertBudget.
                    for (int i = activity.initialIndex; i < adapter.items.size(); ++i) {
                        BudgetEntity item =
                                (BudgetEntity) adapter.items.get(i);
                        item.budgetRevenue = edited.budgetRevenue;
                        item.actualRevenue = edited.actualRevenue;
                        item.budgetIncome = edited.budgetIncome;
                        item.actualIncome = edited.actualIncome;
                        item.budgetExpense = edited.budgetExpense;
                        item.actualExpense = edited.actualExpense;
                        DataHelper.upsertBudget(item);
                    }
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 1));
                    return;
                } else if (mode != 1) {
                    // Only the selected row is replaced and stored, so notifier kind 0 redraws
                    // just that row.
                    adapter.items.set(activity.initialIndex, edited);
                    DataHelper.upsertBudget(edited);
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 0));
                    return;
                } else {
                    // Same copy as above but over every month, followed by a full redraw through
                    // notifier kind 2.
                    for (int i = 0; i < adapter.items.size(); ++i) {
                        BudgetEntity item =
                                (BudgetEntity) adapter.items.get(i);
                        item.budgetRevenue = edited.budgetRevenue;
                        item.actualRevenue = edited.actualRevenue;
                        item.budgetIncome = edited.budgetIncome;
                        item.actualIncome = edited.actualIncome;
                        item.budgetExpense = edited.budgetExpense;
                        item.actualExpense = edited.actualExpense;
                        DataHelper.upsertBudget(item);
                    }
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 2));
                    return;
                }
            }
            default: {
                BudgetMgrActivity activity = adapter.activity;
                // Scans the cached years for the one whose kind equals mode. If none matches, the
                // method returns without touching the adapter or notifying it.
                for (int i = 0; i < activity.yearItems.size(); ++i) {
                    if (mode != ((YearItem) activity.yearItems.get(i)).kind)
                        continue;
                    if (((YearItem) activity.yearItems.get(i)).entries == null) {
                        // Months without a stored budget get a fresh placeholder entry
                        ArrayList entries = new ArrayList();
                        YearItem yearItem = new YearItem(mode, entries);
                        // Ids are handed out in order, and only to months that have no stored
                        // budget. If newId gives N and months 0 and 5 are missing, they get N and
                        // N+1.
                        long nextId = AppUtils.newId();
                        for (int j = 0; j < 12; ++j) {
                            BudgetEntity budget =
                                    DataHelper.getBudget(activity.ledgerId, mode, j);
                            if (budget == null) {
                                budget = new BudgetEntity();
                                budget.userId = activity.userId;
                                budget.ledgerId = activity.ledgerId;
                                budget.id = nextId++;
                                // A month's budget covers the whole month.
                                budget.interval = 3;
                                budget.year = mode;
                                budget.month = j;
                                budget.day = -1;
                            }
                            entries.add(budget);
                        }
                        // The new list goes both to the adapter and into yearItems. Coming back to
                        // this year later takes the else branch and reuses these objects without
                        // querying storage again.
                        adapter.items = yearItem.entries;
                        activity.yearItems.set(i, yearItem);
                    } else {
                        adapter.items =
                                ((YearItem) activity.yearItems.get(i)).entries;
                    }
                    // Kind 3 redraws everything, because the list reference itself may have
                    // changed.
                    activity.runOnUiThread(new BudgetAdapterNotifier(adapter, 3));
                    return;
                }
                return;
            }
        }
    }
}
