/*
 * Receives activity results for the welcome screen, and type picks the handling. Type 0 logs the
 * result code and then calls goNextActivity whatever the code is. Any other type treats an OK
 * result as consent and any other code as refusal, and updates the checkbox, the stored agreement
 * and the panel's visibility to match.
 */
package app.ui.welcome;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import app.util.AppPrefs;
import app.util.Logger;

public final class WelcomeSplashResultCallback implements ActivityResultCallback
{
	public final int type;

	public final WelcomeActivity activity;

	public WelcomeSplashResultCallback(WelcomeActivity welcomeActivity, int i)
	{
		this.type = i;
		this.activity = welcomeActivity;
	}

	@Override
	public final void onActivityResult(Object obj)
	{
		int i = this.type;
		WelcomeActivity welcomeActivity = this.activity;
		switch(i)
		{
			case 0:
				Logger.info("WelcomeActivity", "splashAdLauncher:onActivityResult() is called with result = " + ((ActivityResult) obj).getResultCode());
				welcomeActivity.goNextActivity();
				return;
			default:
				Logger.info("WelcomeActivity", "splashAdLauncher:onActivityResult() is called with result = " + ((ActivityResult) obj).getResultCode());
				// -1 is Activity.RESULT_OK. Acceptance records the agreement, clears
				// autoProceed and hides the panel; 8 is View.GONE.
				if(((ActivityResult) obj).getResultCode() == -1)
				{
					welcomeActivity.autoProceed.set(false);
					welcomeActivity.agreeCheckBox.setChecked(true);
					AppPrefs.setTermsAgreed(true);
					welcomeActivity.agreementLayout.setVisibility(8);
					return;
				}
				// Any other code, including a cancelled result, stores refusal and shows the panel
				// again (0 is View.VISIBLE).
				AppPrefs.setTermsAgreed(false);
				welcomeActivity.agreeCheckBox.setChecked(false);
				welcomeActivity.agreementLayout.setVisibility(0);
				return;
		}
	}
}
