package app.budget.list;

import android.view.View;

import app.util.BackgroundExecutor;

import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;

import app.db.dao.BudgetEntity;

/**
 * Type 0 cancels with no result, type 1 checks the three amounts and finishes with the edited
 * budget, any other type finishes with a removal
 */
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
                    activity.finishWithResult(null);
                    return;
                }
            case 1:
                {
                    // Hidden inputs are marked with Double.MIN_VALUE so they can be derived below
                    if (activity.totalInput.getVisibility() == View.VISIBLE) {
                        try {
                            final double parsed = Double.parseDouble(activity.totalInput.getInput());
                            // Magnitudes above 999,999,999 are rejected. Parse errors, an empty
                            // field included, also show the error; fields set before a failing
                            // input keep their new values
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.totalInput.showError();
                                return;
                            }
                            activity.budget.total = parsed;
                        } catch (Exception ex) {
                            activity.totalInput.showError();
                            return;
                        }
                    } else {
                        activity.budget.total = Double.MIN_VALUE;
                    }
                    if (activity.spentInput.getVisibility() == View.VISIBLE) {
                        try {
                            final double parsed = Double.parseDouble(activity.spentInput.getInput());
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.spentInput.showError();
                                return;
                            }
                            activity.budget.spent = parsed;
                        } catch (Exception ex) {
                            activity.spentInput.showError();
                            return;
                        }
                    } else {
                        activity.budget.spent = Double.MIN_VALUE;
                    }
                    if (activity.remainingInput.getVisibility() == View.VISIBLE) {
                        try {
                            final double parsed = Double.parseDouble(activity.remainingInput.getInput());
                            if (Math.abs(parsed) > 9.99999999E08) {
                                activity.remainingInput.showError();
                                return;
                            }
                            activity.budget.remaining = parsed;
                        } catch (Exception ex) {
                            activity.remainingInput.showError();
                            return;
                        }
                    } else {
                        activity.budget.remaining = Double.MIN_VALUE;
                    }
                    final BudgetEntity budget = activity.budget;
                    final double total = budget.total;
                    double spent;
                    // Two known values fill in the third, tried in this order: total and spent
                    // give remaining (total 500, spent 120 gives 380, replacing any typed
                    // remaining), then total and remaining give spent, then spent and remaining
                    // give total. With fewer than two, the Double.MIN_VALUE markers stay in the
                    // budget
                    if (total != Double.MIN_VALUE && (spent = budget.spent) != Double.MIN_VALUE) {
                        budget.remaining = total - spent;
                    } else {
                        double remaining;
                        if (total != Double.MIN_VALUE && (remaining = budget.remaining) != Double.MIN_VALUE) {
                            budget.spent = total - remaining;
                        } else {
                            final double spent1 = budget.spent;
                            if (spent1 != Double.MIN_VALUE) {
                                final double remaining1 = budget.remaining;
                                if (remaining1 != Double.MIN_VALUE) {
                                    budget.total = spent1 + remaining1;
                                }
                            }
                        }
                    }
                    // The activity is finished on the main thread after a pass through the
                    // background executor
                    BackgroundExecutor.getInstance().post(new BudgetActionRunnable(activity, 0));
                    return;
                }
            default:
                {
                    BackgroundExecutor.getInstance().post(new BudgetActionRunnable(activity, 1));
                    return;
                }
        }
    }
}
