/*
 * Finishes EditBudgetActivity with a result Intent that carries the apply-for scope chosen in its
 * radio group. EditButtonClickListener posts types 0 and 1 to a background executor, and those
 * only repost a type 2 or 3 instance to the main looper. There the radio group is read and the
 * activity is finished. Type 2 uses the activity's own action, while type 3 and any other type use
 * ACTION_REMOVE.
 */
package app.budget.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;

public final class BudgetActionRunnable implements Runnable {
    public final int type;
    public final EditBudgetActivity activity;

    public BudgetActionRunnable(final EditBudgetActivity activity, final int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Stays 1 when the all-months-this-year button is checked or when the checked id matches
        // none of the three buttons, for example when nothing is checked.
        int applyFor = 1;
        final EditBudgetActivity activity = this.activity;
        switch (this.type) {
            case 0:
                {
                    // The radio group and finishWithResult are touched only after this hop, since
                    // Android views must be used on the main thread.
                    new Handler(Looper.getMainLooper()).post(new BudgetActionRunnable(activity, 2));
                    return;
                }
            case 1:
                {
                    new Handler(Looper.getMainLooper()).post(new BudgetActionRunnable(activity, 3));
                    return;
                }
            case 2:
                {
                    final int checkedRadioButtonId = activity.applyForGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId != activity.allMonthThisYearButton.getId()) {
                        if (checkedRadioButtonId == activity.thisMonthAndAfterButton.getId()) {
                            applyFor = 2;
                        } else if (checkedRadioButtonId == activity.thisMonthButton.getId()) {
                            applyFor = 3;
                        }
                    }
                    final Intent intent = new Intent();
                    intent.setAction(activity.action);
                    // Scope codes are 1 for all months this year, 2 for this month and after, and
                    // 3 for this month only.
                    intent.putExtra("EXTRA_APPLY_FOR", applyFor);
                    activity.finishWithResult(intent);
                    return;
                }
            default:
                {
                    final int checkedRadioButtonId = activity.applyForGroup.getCheckedRadioButtonId();
                    if (checkedRadioButtonId != activity.allMonthThisYearButton.getId()) {
                        if (checkedRadioButtonId == activity.thisMonthAndAfterButton.getId()) {
                            applyFor = 2;
                        } else if (checkedRadioButtonId == activity.thisMonthButton.getId()) {
                            applyFor = 3;
                        }
                    }
                    final Intent intent = new Intent();
                    intent.setAction("ACTION_REMOVE");
                    intent.putExtra("EXTRA_APPLY_FOR", applyFor);
                    activity.finishWithResult(intent);
                    return;
                }
        }
    }
}
