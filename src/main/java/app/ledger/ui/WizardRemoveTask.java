/*
 * Starts removing whatever the wizard is currently showing. For action 0, the current fragment
 * decides whether the account check (UserLedgerWizardRunnable 1) or the ledger check
 * (UserLedgerWizardRunnable 2) is posted to the background executor, with the progress mask shown
 * first. Other actions advance the wizard.
 */
package app.ledger.ui;

import app.util.ActionTask;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

public final class WizardRemoveTask extends ActionTask
{
	public final int action;
	public final UserLedgerWizardActivity activity;
	public WizardRemoveTask(UserLedgerWizardActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void perform()
	{
		switch (action)
		{
			case 0:
				// The mask is shown here, and actions 4 and 5 of UserLedgerWizardRunnable hide it.
				if (activity.currentFragment instanceof EditUserInfoFragment)
				{
					activity.progressMask.showMask();
					BackgroundExecutor.getInstance().post(new UserLedgerWizardRunnable(activity, 1));
				}
				else if (activity.currentFragment instanceof EditLedgerInfoFragment)
				{
					activity.progressMask.showMask();
					BackgroundExecutor.getInstance().post(new UserLedgerWizardRunnable(activity, 2));
				}
				else
					Logger.info("UserLedgerWizardActivity", "What to remove for action = " + activity.action);
				break;
			default:
				activity.goNext();
				break;
		}
	}
}
