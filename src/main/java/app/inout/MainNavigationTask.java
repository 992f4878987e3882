/*
 * Moves MainActivity to another screen or acts on its notification banner, chosen by destination.
 * Destinations 2 and 3 start screens through the activity's result launchers, so their results
 * come back to the activity; the others use startActivity. Every start is followed by
 * overridePendingTransition to set the animation. Destination 0 reads the banner's operation code
 * and runs the matching action.
 */
package app.inout;

import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.ConfigGraphicsActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;
import com.dorrano.superledger.view.InfoBannerView;

import app.util.ActionTask;
import app.core.AppUtils;

public final class MainNavigationTask extends ActionTask {
	public final int destination;
	public final MainActivity activity;

	public MainNavigationTask(MainActivity activity, int destination) {
		this.destination = destination;
		this.activity = activity;
	}

	@Override
	public final void perform() {
		MainActivity activity = this.activity;
		switch (this.destination) {
			// Any destination other than 0 to 3 opens settings, sliding in from the right.
			default:
				activity.startActivity(new Intent(activity, SettingsActivity.class));
				activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case 3:
				activity = this.activity;
				Intent intent = new Intent(activity, AddItemActivity.class);
				// Launched through addItemLauncher rather than startActivity so the activity
				// receives the result.
				activity.addItemLauncher.launch(intent);
				activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_top);
				break;
			case 2:
				activity = this.activity;
				intent = new Intent(activity, UserListActivity.class);
				intent.setAction("ACTION_USER_LEDGER");
				// Needs userProfile and accountInfo to be set, as MainStartupTask mode 0 does. The
				// ids travel in the same extra keys that MainActivityResultHandler kind 1 reads
				// back.
				intent.putExtra("EXTRA_USER_ID:long", activity.userProfile.userId);
				intent.putExtra("EXTRA_LEDGER_ID:long",	activity.accountInfo.ledgerId);
				intent.putExtra("EXTRA_MESSAGE:string",	activity.getResources().getString(R.string.LedgerCategoryManage));
				activity.userListLauncher.launch(intent);
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 1:
				activity = this.activity;
				activity.startActivity(new Intent(activity, ConfigGraphicsActivity.class));
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			case 0:
				activity = this.activity;
				// Codes 1, 2, 4 and 5 are the values MainStartupTask passes to setOperationCode
				// for the backup, service-expiry, help and point-tasks prompts.
				final int OP_CODE_NONE = -1;
				final int OP_CODE_BACKUP = 1;
				final int OP_CODE_SERVICE_EXPIRATION = 2;
				final int OP_CODE_SET_BACKUP = 3;
				final int OP_CODE_HELP = 4;
				final int OP_CODE_POINT_TASKS = 5;
				InfoBannerView infoBanner = activity.notificationBanner;
				boolean isPending = infoBanner.operationCode != OP_CODE_NONE;
				// Without a pending code, a tap only hides the banner.
				if(isPending){
					switch (infoBanner.getOperationCode()){
						case OP_CODE_BACKUP:
						case OP_CODE_SERVICE_EXPIRATION:
							//go either to backup or to service expiration, both belonging to ServiceSale
							infoBanner.hide();
							activity.startActivity(new Intent(activity, ServiceSaleActivity.class));
							activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
							break;
						case OP_CODE_HELP:
							//point out the button the banner talks about
							AppUtils.highlightView(activity.settingsButton,new MainAnimatorEndListener(activity, 0));
							break;
						case OP_CODE_POINT_TASKS:
							// Step 1 hides the banner and opens the point-tasks screen after the
							// help button's highlight ends.
							AppUtils.highlightView(activity.helpButton,new MainAnimatorEndListener(activity, 1));
							break;
						case OP_CODE_SET_BACKUP:
							infoBanner.hide();
							activity.tryAutoBackup();
							break;
					}
				}
				else{
					infoBanner.hide();
				}
				break;
		}
	}
}
