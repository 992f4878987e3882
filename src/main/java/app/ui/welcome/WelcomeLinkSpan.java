/*
 * A clickable text span that opens the welcome activity's terms: type 0 opens them with
 * ACTION_PRIVACY and any other type with ACTION_SERVICE. The clicked view is ignored.
 */
package app.ui.welcome;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrano.superledger.ui.welcome.WelcomeActivity;

public final class WelcomeLinkSpan extends ClickableSpan
{
	public final int type;

	public final WelcomeActivity activity;

	public WelcomeLinkSpan(WelcomeActivity welcomeActivity, int i)
	{
		this.type = i;
		this.activity = welcomeActivity;
	}

	@Override // android.text.style.ClickableSpan
	public final void onClick(View view)
	{
		int i = this.type;
		WelcomeActivity welcomeActivity = this.activity;
		switch(i)
		{
			case 0:
				WelcomeActivity.openTerms(welcomeActivity, "ACTION_PRIVACY");
				return;
			default:
				WelcomeActivity.openTerms(welcomeActivity, "ACTION_SERVICE");
				return;
		}
	}
}
