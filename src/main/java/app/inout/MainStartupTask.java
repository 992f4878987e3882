/*
 * Carries out one MainActivity startup or refresh step, selected by mode. Mode 0 loads all users
 * with their ledgers and picks the first user and their first ledger, creating a default ledger
 * and category if there is none; it then posts mode 4, or resumes the setup wizard when there are
 * no users. Mode 4, the default, refreshes the user display and ledger, then fills the banner with
 * at most one prompt, trying help, backup, service expiry and point tasks in that order. Mode 1
 * clears exitPending, mode 2 pushes then pulls sync data, and mode 3 restarts the flip sequence.
 */
package app.inout;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.core.AppUtils2;
import app.helper.DataHelper;
import app.util.AccountManager;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;
import app.util.Service;
import app.util.SyncManager;

import android.content.SharedPreferences;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.RichTextView;

public final class MainStartupTask implements Runnable {
	public final int mode;
	public final MainActivity activity;

	public MainStartupTask(MainActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch(mode) {
			case 0:
				//load the ledgers of all users
				DataHelper.loadLedgers(activity.ledgerSession.loadUsers(true), true);
				//the first user becomes the login user
				if(activity.ledgerSession.getUserCount() > 0) {
					activity.userProfile = activity.ledgerSession.getUserAt(0);
					// setInstallTime is called with the current time on every mode 0 run that
					// finds a user.
					AppPrefs.setInstallTime(AppUtils.now());
					//login init ledger
					if(activity.userProfile.cachedList != null && activity.userProfile.cachedList.size() > 0) {
						activity.accountInfo = activity.userProfile.cachedList.get(0);
					}
					else {//should never get here
						Logger.warn("MainActivity","There must be a bug. No ledgers match with user. To avoid aborting, auto-add a ledger with a category. Never should get here");
						// The fallback ledger and its category take AppUtils.now() as ids. The
						// category takes the ledger's id so it belongs to it, and the ledger is
						// inserted first.
						activity.accountInfo = new Ledger();
						activity.accountInfo.userId = activity.userProfile.userId;
						activity.accountInfo.ledgerId = AppUtils.now();
						activity.accountInfo.name = "日常账簿";
						activity.accountInfo.customOrder = 0;
						activity.accountInfo.image = "";
						activity.accountInfo.color = 0xFF329664;
						activity.accountInfo.tag = "";
						DataHelper.insertLedger(activity.accountInfo);

						Category firstCategory = new Category();
						firstCategory.id = AppUtils.now();
						firstCategory.userId = activity.userProfile.userId;
						firstCategory.ledgerId = activity.accountInfo.ledgerId;
						firstCategory.name = "购物";
						firstCategory.customOrder = 0;
						firstCategory.iconName = AppUtils.getResourceName(activity, R.drawable.k_shopping);
						firstCategory.id = AppUtils.now();
						AppDatabase2.database.categoryDao().insert(firstCategory);
					}

					// Mode 4 is posted to the root view rather than run inline, so it executes on
					// a later UI-thread pass after this step returns.
					activity.progressMask.hideMask();

					activity.binding.root.post(new MainStartupTask(activity, 4));
				}
				else {//there is no user yet, so continue the init wizard
					Logger.info("MainActivity","Init user/ledger wizard was aborted so continue the wizard now");

					AppUtils2.goNext(activity,null,"TYPE_INIT_USER",true);
				}
				break;
			case 2:
				SyncManager syncManager = SyncManager.getInstance(activity.getApplicationContext());
				// Holding the SyncManager instance's monitor keeps other code synchronized on it
				// from running between the push and the pull.
				synchronized (syncManager) {
					syncManager.pushPending();
					syncManager.pullRemote();
				}
				break;
			case 1:
				activity.exitPending = false;
				break;
			case 3:
				if (activity.flipSequence != null || activity.flipSequence.isRunning()) {
					activity.flipSequence.cancel();
				}
				activity.flipSequence.start();
				activity.viewModel.ledgerLiveData.setValue(activity.accountInfo);
				break;
			default:
				activity.updateUserInfo();
				activity.viewModel.ledgerLiveData.setValue(activity.accountInfo);
				//reset the banner content
				InfoBannerView banner = activity.notificationBanner;
				banner.infoTextView.setText("");
				// The rich view's text buffer is cleared separately because the help prompt
				// appends to it and then sets it on the view.
				banner.infoRichTextView.text.clear();
				String htmlString;
				long lastCheckTime;
				long currentTime;
				boolean result;
				boolean autoHelpMain;
				Class<AppPrefs> classUnderLock;
				synchronized (AppPrefs.class) {
					autoHelpMain = AppPrefs.prefs.getBoolean("AUTO_HELP_MAIN", true);
				}
				// AUTO_HELP_MAIN defaults to true, so a fresh install shows the help prompt, and
				// while it stays on none of the other prompts are checked.
				if(autoHelpMain) {
					RichTextView richTextView = activity.notificationBanner.getRichTextView();
					htmlString = activity.getResources().getString(R.string.PromptHelpMessage1);
					Spanned spanned = Html.fromHtml(htmlString, 0);
					richTextView.text.append(spanned);
					int iconSize = AppUtils.isTablet(activity) ? 64 : 60;
					richTextView.appendImage(AppUtils.resolveAttr(activity, R.attr.icon_help), iconSize, iconSize);
					spanned = Html.fromHtml(activity.getResources().getString(R.string.PromptHelpMessage2), 0);
					richTextView.text.append(spanned);
					// With code 4, a banner tap highlights the settings button through
					// MainNavigationTask destination 0. Listener action 2 on the action button
					// turns AUTO_HELP_MAIN off.
					activity.notificationBanner.setOperationCode(4);
					activity.notificationBanner.showAction(activity.getResources().getString(R.string.NoPromptAnymore),
							new MainBannerClickListener(activity, 2));
					InfoBannerView helpBanner = activity.notificationBanner;
					helpBanner.setVisibility(View.VISIBLE);
					helpBanner.infoTextView.setVisibility(View.GONE);
					helpBanner.infoRichTextView.setVisibility(View.VISIBLE);
					helpBanner.infoRichTextView.setText(helpBanner.infoRichTextView.text);
				}
				/* 系统提醒 */
				//backup prompt
				else {
					classUnderLock = AppPrefs.class;
					boolean isBackupDue;
					synchronized (classUnderLock) {
						synchronized (classUnderLock) {
							lastCheckTime = AppPrefs.prefs.getLong("BACKUP_CHECK_LAST_DATE", 0L);
						}
						currentTime = AppUtils.now();
						// Backup is due only when auto backup is off or the user is not logged in,
						// a previous check time exists, and more than 3*24*3600*1000 = 259,200,000
						// ms have passed. For example, a last check four days ago with auto backup
						// off makes it due.
						if (!AppPrefs.isAutoBackupEnabled() || !AppPrefs.isLoggedIn()) {
							if (lastCheckTime > 0 && (currentTime - lastCheckTime) > 3 * 24 * 3600 * 1000) {//3 days
								result = true;
							} else {
								result = false;
							}
							isBackupDue = result;
						} else {
							isBackupDue = false;
						}
						//remember the date of this check
						synchronized (classUnderLock) {
							// This is written on every run, so the three-day gap counts from the
							// last startup check: someone opening the app daily keeps resetting
							// it.
							SharedPreferences.Editor edit = AppPrefs.prefs.edit();
							edit.putLong("BACKUP_CHECK_LAST_DATE", currentTime);
							edit.commit();
						}
					}
					if (isBackupDue) {
						//launch data backup
						activity.notificationBanner.setOperationCode(1);
						activity.notificationBanner.showAction(activity.getResources().getString(R.string.NoPromptAnymore),
								new MainBannerClickListener(activity, 3));
						activity.notificationBanner.showHtml(activity.getResources().getString(R.string.PromoteBackupMessage));
						// Only one prompt is shown per run; leaving here skips the expiry and
						// point-task checks.
						break; //done
					}
					//Service Expiration Check
					classUnderLock = AppPrefs.class;
					synchronized (classUnderLock){
						synchronized (classUnderLock) {
							lastCheckTime = AppPrefs.prefs.getLong("SERVICE_EXP_CHECK_LAST_DATE", 0L);
						}
						currentTime = AppUtils.now();
						// The first run only records the date, so the earliest expiry prompt comes
						// more than a day later.
						if(lastCheckTime == 0){
							AppPrefs.setServiceExpCheckDate(currentTime);//do not check on the first run
							result = false;
						}
						else {
							// The date moves only when a check actually runs, so the services are
							// examined at most once per 86,400,000 ms.
							if ((currentTime - lastCheckTime) > 24 * 3600 * 1000) {
								//remember to avoid checking too frequently
								AppPrefs.setServiceExpCheckDate(currentTime);
								result = true;
							} else {
								result = false;
							}
						}
					}
					//try prompt
					if(result){
						String serviceName;
						int days;
						int[] SERVICE_CHECK_ORDER;
						synchronized (classUnderLock) {
							synchronized (AccountManager.getInstance(AppPrefs.context)) {
								// Services are checked in the order 4, 2, 3, 1, and the first
								// named one with 0 to 7 remaining days produces the prompt.
								SERVICE_CHECK_ORDER = new int[]{4, 2, 3, 1};
							}
						}
						//check the services in this order
						for (int i = 0; i < SERVICE_CHECK_ORDER.length; i++) {
							int serviceType = SERVICE_CHECK_ORDER[i];
							String tmpServiceName;
							synchronized (classUnderLock) {
								AccountManager accountManager = AccountManager.getInstance(AppPrefs.context);
								String accountKey = AppPrefs.getUid();
								synchronized (accountManager) {
									Service service = accountManager.getService(serviceType, accountKey);
									tmpServiceName = null == service ? null : service.name;
								}
							}
							// A service whose name is null or empty is skipped without asking for
							// its remaining days.
							if (!TextUtils.isEmpty(tmpServiceName)) {
								serviceName = tmpServiceName;
								synchronized (classUnderLock) {
									AccountManager accountManager = AccountManager.getInstance(AppPrefs.context);
									String accountKey = AppPrefs.getUid();
									days = accountManager.getRemainingDays(serviceType, accountKey);
								}
								//0 means expired, otherwise the days left
								if (days == 0) {
									activity.notificationBanner.setOperationCode(2);
									activity.notificationBanner.showAction(activity.getResources().getString(R.string.NoPromptAnymore),
											new MainBannerClickListener(activity, 4));
									activity.notificationBanner.showHtml(
											String.format(activity.getResources().getString(R.string.XServiceAlreadyExpiredMessage),serviceName));
									// Returning ends the run, so the point-tasks prompt is not
									// reached once an expiry prompt is shown.
									return;
								}
								else if (days > 0 && days <= 7) {
									activity.notificationBanner.setOperationCode(2);
									activity.notificationBanner.showAction(activity.getResources().getString(R.string.NoPromptAnymore),
											new MainBannerClickListener(activity, 5));
									activity.notificationBanner.showHtml(
											String.format(activity.getResources().getString(R.string.XServiceBeingExpInNDaysMessage),serviceName,days));
									return;
								}
							}
						}
					}
					//PromotePoint part of this check routine
					boolean promptPointTasks = false;
					synchronized (classUnderLock){
						// During the free period the point-tasks prompt is never shown. Otherwise
						// PROMPT_POINT_TASKS defaults to true until action 6 turns it off.
						boolean isVip = AppPrefs.isWithinFreePeriod();
						if(!isVip) {
							promptPointTasks = AppPrefs.prefs.getBoolean("PROMPT_POINT_TASKS", true);
						}
					}
					if(promptPointTasks) {
						// With code 5, a banner tap highlights the help button and then opens the
						// point-tasks screen.
						activity.notificationBanner.setOperationCode(5);
						activity.notificationBanner.showAction(
								activity.getResources().getString(R.string.NoPromptAnymore),
								new MainBannerClickListener(activity, 6));
						activity.notificationBanner.showHtml(activity.getResources().getString(R.string.PromptPointTasks));
					}
				}
				break;
		}
	}
}
