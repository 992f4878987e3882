/*
 * An ActionTask whose type picks the step. Types 0 and 1 go on only when checkAgreement passes: 0
 * goes to login with no intent, and 1 enters the app, passing on the activity's intent. Any other
 * type withdraws consent and reopens both terms.
 */
package app.ui.welcome;

import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import app.core.AppUtils2;
import app.util.ActionTask;
import app.util.AppPrefs;

public final class WelcomeNavigationCallback extends ActionTask
{
	public final int type;

	public final WelcomeActivity activity;

	public WelcomeNavigationCallback(WelcomeActivity welcomeActivity, int i)
	{
		this.type = i;
		this.activity = welcomeActivity;
	}

	@Override // app.util.ActionTask
	public final void perform()
	{
		int i = this.type;
		WelcomeActivity welcomeActivity = this.activity;
		switch(i)
		{
			case 0:
				if(WelcomeActivity.checkAgreement(welcomeActivity))
				{
					AppUtils2.goNext(welcomeActivity, null, "TYPE_LOGIN_APP", false);
					return;
				}
				return;
			case 1:
				if(WelcomeActivity.checkAgreement(welcomeActivity))
				{
					AppUtils2.goNext(welcomeActivity, welcomeActivity.getIntent(), "TYPE_ENTER_APP", true);
					return;
				}
				return;
			default:
				// The box and the stored flag are cleared first, so consent stays withdrawn until
				// something sets both again.
				welcomeActivity.agreeCheckBox.setChecked(false);
				AppPrefs.setTermsAgreed(false);
				WelcomeActivity.openTerms(welcomeActivity, "ACTION_BOTH");
				return;
		}
	}
}
