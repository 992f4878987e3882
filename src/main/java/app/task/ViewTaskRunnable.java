/*
 * Delivers a finished result back to the screen it belongs to, chosen by mode. Modes 0 and 1 pass
 * the flag and a ViewState to LoginActivity.handleLoginResult for the activity of the
 * LoginMethodTask held in a ResultCallback. Modes 2 and 3 pass the flag and a String to
 * ServiceSaleActivity.handleSaleResult. Any other mode loads budget totals into a
 * BudgetGoalTripleRingsView; the totals are computed on the thread that calls run, and the redraw
 * is posted to the main looper.
 */
package app.task;

import android.os.Handler;
import android.os.Looper;

import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.view.BudgetGoalTripleRingsView;

import app.db.dao.BudgetEntity;
import app.helper.DataHelper;
import app.membership.ServiceSaleCallback;
import app.ui.legacy.ResultCallback;
import app.util.DelayedRunnable;
import app.util.ViewState;

public final class ViewTaskRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object payload;
    public final boolean flag;

    /**
     * The arguments come in the order target, flag, payload, mode; payload must have the type that
     * mode casts it to.
     */
    public ViewTaskRunnable(final Object target, boolean flag, Object payload, final int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * This fixes mode 4, which has no case of its own and so goes to the default budget branch.
     */
    public ViewTaskRunnable(BudgetGoalTripleRingsView self, BudgetEntity budget, boolean flag) {
        this(self, flag, budget, 4);
    }

    public final void run() {
        switch (mode) {
            case 0: {
                ResultCallback callback = (ResultCallback) this.target;
                // The callback's target is cast to LoginMethodTask, so only callbacks built with a
                // LoginMethodTask are valid here.
                LoginActivity.handleLoginResult(((LoginMethodTask) callback.target).activity, flag, (ViewState) this.payload);
                break;
            }
            case 1: {
                ResultCallback callback = (ResultCallback) this.target;
                // Handled exactly like mode 0.
                LoginActivity.handleLoginResult(((LoginMethodTask) callback.target).activity, flag, (ViewState) this.payload);
                break;
            }
            case 2: {
                ServiceSaleCallback callback = (ServiceSaleCallback) this.target;
                ServiceSaleActivity.handleSaleResult(callback.activity, flag, (String) this.payload);
                break;
            }
            case 3: {
                ServiceSaleCallback callback = (ServiceSaleCallback) this.target;
                // Handled exactly like mode 2.
                ServiceSaleActivity.handleSaleResult(callback.activity, flag, (String) this.payload);
                break;
            }
            default: {
                BudgetGoalTripleRingsView ringsView = (BudgetGoalTripleRingsView) this.target;
                BudgetEntity budget = (BudgetEntity) this.payload;
                boolean flagValue = flag;
                // The view's lock covers storing the budget and computing both sums, so goals and
                // its totals change together.
                synchronized(ringsView) {
                    ringsView.goals = budget;
                    if(ringsView.goals == null) {
                        // A null budget posts DelayedRunnable 24 to the main thread and computes
                        // no totals.
                        new Handler(Looper.getMainLooper()).post(new DelayedRunnable(24, ringsView));
                    } else {
                        // Income and expense are summed for the budget's ledger between its start
                        // time and end time.
                        ringsView.incomeActual = DataHelper.sumIncome(ringsView.goals.ledgerId, ringsView.goals.getStartTime(), ringsView.goals.getEndTime());
                        ringsView.expenseActual = DataHelper.sumExpense(ringsView.goals.ledgerId, ringsView.goals.getStartTime(), ringsView.goals.getEndTime());
                        // The update goes through a Handler on the main looper so the view is
                        // redrawn on the UI thread, with the flag passed on to mode 6.
                        new Handler(Looper.getMainLooper()).post(new UiTaskRunnable(6, ringsView, flagValue));
                    }
                }
                return;
            }
        }
    }
}
