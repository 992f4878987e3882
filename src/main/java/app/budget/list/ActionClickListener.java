/*
 * Handles clicks on the budget manager screen using the action code fixed at construction. Code 0
 * closes the screen through finishWithResult, and every other code opens a help dialog with fixed
 * HTML text about monthly budget targets.
 */
package app.budget.list;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import app.util.AppPrefs;
import app.util.DialogUtils2;

public final class ActionClickListener
        implements View.OnClickListener {
    /**
     * Only 0 has a branch of its own; any other value falls through to the help dialog.
     */
    public final int action;
    public final BudgetMgrActivity activity;

    public ActionClickListener(BudgetMgrActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BudgetMgrActivity activity = this.activity;
                activity.finishWithResult();
                break;
            }
            default: {
                BudgetMgrActivity activity = this.activity;
                String html = "<h5>预算目标设置</h5><p>您可以为账本设置月预算目标，以便随时关注预算进展和阶段性衡量收支与预期的差异性。</p><p>您可以单独或组合使用如下预算目标来定制可行的计划：</p><p>&bull;支出预算</p><p>&bull;收入目标</p><p>&bull;结余目标</p><p>根据<i>结余 = 收入 - 支出</i>，当您设置了其中两项目标后，余下的目标会自动生成。</p>";
                String gotIt = activity.getResources().getString(R.string.GotIt);

                AppPrefs.shouldPromptRating();
                // The dialog is attached to the activity's root layout, and its button label comes
                // from the GotIt string.
                DialogUtils2
                        .showHelpDialog(activity.binding.getRootLayout(), html, gotIt, null, null);
                break;
            }
        }
    }
}
