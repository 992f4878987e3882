/*
 * Handles two wizard buttons on UserLedgerWizardActivity: mode 0 shows the help banner for
 * whichever step fragment is current, and any other mode acts as the back button.
 */
package app.ledger.ui;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

public final class WizardClickListener implements View.OnClickListener
{
	private final int mode;
	private final UserLedgerWizardActivity activity;
	
	public WizardClickListener(UserLedgerWizardActivity instance, int type)
	{
		this.mode = type;
		activity = instance;
	}
	
	@Override
	public void onClick(View view)
	{
		switch(mode)
		{
			case 0:
				// The user step shows its InitRole text directly, the ledger and category steps
				// use the activity's own banner methods, and any other fragment does nothing.
				if(activity.currentFragment instanceof EditUserInfoFragment)
				{
					activity.instructionBannerView.setVisibility(View.VISIBLE);
					activity.instructionBannerView.showText(
						activity.getResources().getString(R.string.InitRole));
				}
				else if(activity.currentFragment instanceof EditLedgerInfoFragment)
					activity.showLedgerBanner();
				else if(activity.currentFragment instanceof EditLedgerCategoryFragment)
					activity.showCategoriesBanner();
				break;
			
			default:
				activity.onBackPressed();
				break;
		}
	}
}
