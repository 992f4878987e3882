/*
 * Clickable span placed in the help text; its index picks which main-screen control to point out.
 * A click calls DialogUtils2.setHelpAlpha(0) and then highlights that control, passing a
 * ViewAnimationTask that carries this span.
 */
package app.inout;

import android.text.style.ClickableSpan;
import android.view.View;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import app.anim.ViewAnimationTask;
import app.core.AppUtils;
import app.util.DialogUtils2;

public final class HelpLinkSpan extends ClickableSpan {
	public final int linkIndex;
	public final MainActivity activity;

	public HelpLinkSpan(MainActivity activity, int linkIndex){
		this.linkIndex = linkIndex;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		MainActivity activity;
		// Indexes 0, 1 and 2 map to helpButton, addItemFab and userAvatar, and any other index
		// falls into the userAvatar case.
		switch(linkIndex) {
			case 0:
				activity = this.activity;
				DialogUtils2.setHelpAlpha(0);
				AppUtils.highlightView(activity.helpButton,new ViewAnimationTask(8, this));
				break;
			case 1:
				activity = this.activity;
				DialogUtils2.setHelpAlpha(0);
				AppUtils.highlightView(activity.addItemFab,new ViewAnimationTask(9, this));
				break;
			case 2:
			default:
				activity = this.activity;
				DialogUtils2.setHelpAlpha(0);
				AppUtils.highlightView(activity.userAvatar,new ViewAnimationTask(10, this));
				break;
		}
	}
}
