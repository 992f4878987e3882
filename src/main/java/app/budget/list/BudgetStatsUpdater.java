/*
 * Fills in the progress bars of one budget row in two steps. A first pass sums the ledger's actual
 * expense, income or net revenue over the entry's own start-to-end period and stores the total on
 * the entity. It then posts a second instance of itself, which turns actual against target into a
 * percentage label and a horizontal bar scale on the given view holder. Expense pairs with kind 5,
 * income with kind 4 and revenue with kind 3.
 */
package app.budget.list;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import app.db.dao.BudgetEntity;

import app.helper.DataHelper;

import app.core.AppUtils;

public final class BudgetStatsUpdater
        implements Runnable {
    public final int kind;
    public final PageHelper adapter;
    public final BudgetEntity budgetEntity;
    public final BudgetViewHolder vh;

    public BudgetStatsUpdater(
            PageHelper budgetAdapter,
            BudgetEntity entry,
            BudgetViewHolder vh,
            int kind) {
        this.kind = kind;
        this.adapter = budgetAdapter;
        this.budgetEntity = entry;
        this.vh = vh;
    }

    // Kinds 0-2 compute actual amounts in the background, kinds 3-5 show them on the UI thread
    @Override
    public final void run() {
        String format;
        double clamped;
        int kind = this.kind;
        BudgetViewHolder viewHolder = this.vh;
        BudgetEntity item = this.budgetEntity;
        PageHelper page = this.adapter;
        switch (kind) {
            case 0: {
                BudgetMgrActivity activity = page.activity;
                // Over the budget's own period, start to end; sumExpense counts the items the
                // keypad's Out key stores (Income 1), as the main screen's totals read them.
                item.actualExpense = DataHelper.sumExpense(activity.ledgerId, item.getStartTime(), item.getEndTime());
                // View changes are left to the follow-up runnable, which runOnUiThread runs on the
                // main thread.
                activity.runOnUiThread(new BudgetStatsUpdater(page, item, viewHolder, 5));
                break;
            }
            case 1: {
                BudgetMgrActivity activity = page.activity;
                item.actualIncome = DataHelper.sumIncome(activity.ledgerId, item.getStartTime(), item.getEndTime());
                activity.runOnUiThread(new BudgetStatsUpdater(page, item, viewHolder, 4));
                break;
            }
            case 2: {
                BudgetMgrActivity activity = page.activity;
                // Revenue is income minus expense over the same period, with each queried
                // separately: a month with 800 income and 1000 expense stores -200.
                item.actualRevenue = DataHelper.sumIncome(activity.ledgerId, item.getStartTime(), item.getEndTime())
                        -
                        DataHelper.sumExpense(activity.ledgerId, item.getStartTime(), item.getEndTime());
                activity.runOnUiThread(new BudgetStatsUpdater(page, item, viewHolder, 3));
                break;
            }
            case 3: {
                double ratio = AppUtils.ratio(item.actualRevenue, item.budgetRevenue);
                // A negative ratio is floored to 0, so both the label and the bar then show zero.
                if (ratio < 0.0) {
                    ratio = 0.0;
                }
                double percent = ratio * 100.0;
                BudgetMgrActivity activity = page.activity;
                format = AppUtils.formatAmount(percent, false)
                        + "% ("
                        + activity.getResources().getString(R.string.NYuan, AppUtils.formatAmount(item.actualRevenue, true))
                        + ")";

                viewHolder.revenueProgressText.setText(format);
                viewHolder.revenueProgressImage.setScaleX((float) ratio);
                break;
            }
            case 4: {
                // Unlike revenue, income and expense keep the raw ratio in the label and limit
                // only the bar.
                double ratio = AppUtils.ratio(item.actualIncome, item.budgetIncome);
                double percent = ratio * 100.0;
                BudgetMgrActivity activity = page.activity;
                format = AppUtils.formatAmount(percent, false)
                        + "% ("
                        + activity.getResources().getString(R.string.NYuan, AppUtils.formatAmount(item.actualIncome, true))
                        + ")";

                viewHolder.incomeProgressText.setText(format);
                // The bar uses the ratio's magnitude capped at 1. A ratio of 1.5 prints 150% but
                // fills the whole bar, and a ratio of -0.3 draws a bar of 0.3.
                clamped = Math.abs(ratio) > 1.0 ? 1.0 : Math.abs(ratio);
                clamped = clamped < 0.0 ? 0.0 : clamped;
                viewHolder.incomeProgressImage.setScaleX((float) clamped);
                break;
            }
            // Reached by kind 5, which the expense pass posts, and by any other value.
            default: {
                double ratio = AppUtils.ratio(item.actualExpense, item.budgetExpense);
                double percent = ratio * 100.0;
                BudgetMgrActivity activity = page.activity;
                format = AppUtils.formatAmount(percent, false)
                        + "% ("
                        + activity.getResources().getString(R.string.NYuan, AppUtils.formatAmount(item.actualExpense, true))
                        + ")";

                viewHolder.expenseProgressText.setText(format);
                // Same magnitude cap as the income bar.
                clamped = Math.abs(ratio) > 1.0 ? 1.0 : Math.abs(ratio);
                clamped = clamped < 0.0 ? 0.0 : clamped;
                viewHolder.expenseProgressImage.setScaleX((float) clamped);
                break;
            }
        }
    }
}
