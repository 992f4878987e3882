/*
 * Serves MainActivity in two roles. As a result callback it processes the return from a launched
 * screen, with kind choosing how. As a dialog listener, a yes answer turns off the automatic
 * main-screen help flag. Kind 0, and any other value, republishes the current ledger on RESULT_OK
 * and may show a one-time free-trial prompt. Kind 1 switches the current user and ledger to the
 * returned ids and then runs MainStartupTask mode 3 on the UI thread.
 */
package app.inout;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.helper.DataHelper;
import app.util.AppPrefs;
import app.util.DialogListener;
import app.util.DialogUtils;
import app.util.Logger;

public final class MainActivityResultHandler implements DialogListener, ActivityResultCallback {
	public final int kind;
	public final MainActivity activity;

	public MainActivityResultHandler(MainActivity activity, int kind){
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void onNo() {
	}

	@Override
	public final void onYes() {
		// commit() writes synchronously inside the same AppPrefs lock used for the other
		// preference reads and writes, so the flag is stored before this returns.
		synchronized (AppPrefs.class) {
			SharedPreferences.Editor editor = AppPrefs.prefs.edit();
			editor.putBoolean("AUTO_HELP_MAIN", false);
			editor.commit();
		}
	}

	@Override
	public final void onActivityResult(Object obj) {
		// The callback is declared raw, so the argument must be an ActivityResult or the cast
		// throws ClassCastException.
		handleResult((ActivityResult)obj);
	}

	public final void handleResult(ActivityResult result) {
		switch(kind){
			case 0:
			default:
				if (result.getResultCode() == Activity.RESULT_OK) {
					activity.viewModel.ledgerLiveData.setValue(activity.accountInfo);
					boolean freeTrialPrompted;
					synchronized (AppPrefs.class) {
						freeTrialPrompted = AppPrefs.prefs.getBoolean("PROMPT_FREE_TRIAL", false);
					}
					// The prompt appears only when three things hold: it has never been shown, the
					// free period is still running, and no paid subscription exists. The flag is
					// then set, so it is not shown again.
					if (!freeTrialPrompted && AppPrefs.isWithinFreePeriod() && !AppPrefs.hasPaidSubscription()) {
						// The literal 3 is formatted into the PromptFreeTrial string, and an
						// ActivityCallbackHandler wrapping this handler receives the answer.
						DialogUtils.showYesNoDialog(activity.binding.root,
								String.format(activity.getResources().getString(R.string.PromptFreeTrial), 3L),
								activity.getResources().getString(R.string.Confirm),null,
								new ActivityCallbackHandler(5,this));
						synchronized (AppPrefs.class) {
							SharedPreferences.Editor edit = AppPrefs.prefs.edit();
							edit.putBoolean("PROMPT_FREE_TRIAL", true);
							edit.commit();
						}
					}
				}
				else {
					Logger.info("MainActivity","addItemActivityResultLauncher:onActivityResult() result.getResultCode() = " + result.getResultCode());
				}
				break;
			case 1:
				if (result.getResultCode() == Activity.RESULT_OK) {
					Intent data = result.getData();
					// Without extras there are no ids to switch to, so the current user and ledger
					// stay as they were.
					if (data == null || data.getExtras() == null) {
						return;
					}
					long userId = data.getExtras().getLong("EXTRA_USER_ID:long");
					long ledgerId = data.getExtras().getLong("EXTRA_LEDGER_ID:long");
					// The user is looked up first because findLedger is given the newly found
					// profile.
					activity.userProfile = activity.ledgerSession.findUser(userId);
					activity.accountInfo = DataHelper.findLedger(ledgerId, activity.userProfile);
					// Mode 3 restarts the flip sequence and republishes the newly chosen ledger.
					activity.runOnUiThread(new MainStartupTask(activity, 3));
				}
				else {
					Logger.info("MainActivity","userListActivityResultLauncher:onActivityResult() result.getResultCode() = " + result.getResultCode());
				}
				break;
		}
	}
}
