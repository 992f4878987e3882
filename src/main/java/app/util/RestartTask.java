/*
 * Runs one global action chosen by kind on whatever thread executes it: 0 pushes data, re-runs
 * registered actions, reopens the database and notifies listeners; 1 to 3 dismiss shared popups; 4
 * logs out; 5 does nothing; any other value resets the help alpha.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.login.LoginActivity;

import app.core.PrefStore;
import app.sync.DataPusher;
import app.sync.DataRefresher;
import app.db.dao.AppDatabase2;
import app.chart.viewmodel.ChartAnimatorListener;

import java.util.ArrayList;
import java.util.List;

public final class RestartTask implements Runnable {
	public final int kind;

	public RestartTask(int kind) {
		this.kind = kind;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0:
				new DataPusher(AppPrefs.context, null).pushDataSync();
				ActionRegistry.runAll();
				AppDatabase2.reopen();
				DataRefresher.getInstance().notifyDataRefreshed();
				break;
			case 1:
				// Dismiss failures such as a null popup are caught; cases 1 and 3 log them, while
				// case 2 stays silent.
				try {
					TooltipHelper.tipPopup.dismiss();
				} catch (Exception e) {
					Logger.info("Indicator", "task: failed with error = " + e);
				}
				break;
			case 2:
				try {
					PrefStore.popup.dismiss();
					// The reference is cleared only after a successful dismiss.
					PrefStore.popup = null;
				} catch (Exception e) {
				}
				break;
			case 3:
				try {
					Prompter.popup.dismiss();
				} catch (Exception e) {
					Logger.info("Prompter", "task: failed with error = " + e);
				}
				break;
			case 4: {
				// Logout sequence: prefs are cleared and the database reopened before activities
				// finish and the login screen starts in a cleared task.
				boolean initialized = MyApp.initialized;
				AppPrefs.logout();
				ActionRegistry.runAll();
				AppDatabase2.reopen();
				synchronized (MyApp.class) {
					// Finishes a copy of the activity list taken under the MyApp lock, rather than
					// walking the shared list itself.
					List<Activity> acts = new ArrayList<>();
					acts.addAll(MyApp.instance.activities);
					for (Activity act : acts) {
						act.finish();
					}
				}
				Context context = MyApp.instance.getApplicationContext();
				Intent newIntent = new Intent(context, LoginActivity.class);
				newIntent.setAction("ACTION_GO_MAIN");
				// NEW_TASK is required when starting from the application context; CLEAR_TASK
				// removes any activities left in the task.
				newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				MyApp.instance.startActivity(newIntent);
				break;
			}
			case 5:
				break;
			default: {
				int chartState = ChartAnimatorListener.defaultKind;
				DialogUtils2.setHelpAlpha(1.0f);
				break;
			}
		}
	}
}
