/*
 * Handles the buttons of the budget edit screen. Type 0 finishes with a null result. Type 1
 * validates the visible income, expense and revenue inputs into activity.budget, fills in a
 * missing figure from the other two, then posts BudgetActionRunnable type 0 to the background
 * executor, which ends by finishing with the activity's action. Any other type posts type 1, which
 * finishes with ACTION_REMOVE.
 */
package app.budget.list;

import android.view.View;

import app.util.BackgroundExecutor;

import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;

import app.db.dao.BudgetEntity;

public final class EditButtonClickListener implements View.OnClickListener {
    public final int type;
    public final EditBudgetActivity activity;

    public EditButtonClickListener(final EditBudgetActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final EditBudgetActivity activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    // Cancelling skips validation and leaves activity.budget untouched.
                    activity.finishWithResult(null);
                    return;
                }
            case 1:
                {
                    // Hidden inputs are marked with Double.MIN_VALUE so they can be derived below
                    if (activity.incomeInput.getVisibility() == View.VISIBLE) {
                        // A visible input that fails to parse, or whose magnitude exceeds
                        // 9.99999999E08, shows its error state and aborts the save; for example
                        // 1e9 is rejected while 999999999 passes. Fields are checked in the order
                        // income, expense, revenue, so an earlier valid field has already been
                        // written into the budget when a later one fails.
                        try {
                            final double parsed = Double.parseDouble(activity.incomeInput.getInput());
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.incomeInput.showErrorState();
                                return;
                            }
                            activity.budget.budgetIncome = parsed;
                        } catch (Exception ex) {
                            activity.incomeInput.showErrorState();
                            return;
                        }
                    } else {
                        activity.budget.budgetIncome = Double.MIN_VALUE;
                    }
                    if (activity.expenseInput.getVisibility() == View.VISIBLE) {
                        try {
                            final double parsed = Double.parseDouble(activity.expenseInput.getInput());
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.expenseInput.showErrorState();
                                return;
                            }
                            activity.budget.budgetExpense = parsed;
                        } catch (Exception ex) {
                            activity.expenseInput.showErrorState();
                            return;
                        }
                    } else {
                        activity.budget.budgetExpense = Double.MIN_VALUE;
                    }
                    if (activity.revenueInput.getVisibility() == View.VISIBLE) {
                        try {
                            final double parsed = Double.parseDouble(activity.revenueInput.getInput());
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.revenueInput.showErrorState();
                                return;
                            }
                            activity.budget.budgetRevenue = parsed;
                        } catch (Exception ex) {
                            activity.revenueInput.showErrorState();
                            return;
                        }
                    } else {
                        activity.budget.budgetRevenue = Double.MIN_VALUE;
                    }
                    // Income minus expense wins first: with income 5000 and expense 3200 the
                    // revenue becomes 1800, even if a revenue was typed. Otherwise expense is
                    // income minus revenue, or else income is expense plus revenue. With two or
                    // more inputs hidden nothing is derived and the sentinels remain.
                    final BudgetEntity budget = activity.budget;
                    final double total = budget.budgetIncome;
                    double spent;
                    if (total != Double.MIN_VALUE && (spent = budget.budgetExpense) != Double.MIN_VALUE) {
                        budget.budgetRevenue = total - spent;
                    } else {
                        double remaining;
                        if (total != Double.MIN_VALUE && (remaining = budget.budgetRevenue) != Double.MIN_VALUE) {
                            budget.budgetExpense = total - remaining;
                        } else {
                            final double spent1 = budget.budgetExpense;
                            if (spent1 != Double.MIN_VALUE) {
                                final double remaining1 = budget.budgetRevenue;
                                if (remaining1 != Double.MIN_VALUE) {
                                    budget.budgetIncome = spent1 + remaining1;
                                }
                            }
                        }
                    }
                    // Saving goes through the background executor before BudgetActionRunnable
                    // returns to the main looper to finish.
                    BackgroundExecutor.getInstance().post(new BudgetActionRunnable(activity, 0));
                    return;
                }
            default:
                {
                    // Removal takes the same background-then-main route, ending with an
                    // ACTION_REMOVE result.
                    BackgroundExecutor.getInstance().post(new BudgetActionRunnable(activity, 1));
                    return;
                }
        }
    }
}
