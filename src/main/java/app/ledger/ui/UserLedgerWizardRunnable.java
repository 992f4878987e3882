/*
 * Runs the steps of the user/ledger wizard, chosen by an action code. Actions 0, 1 and 2 do
 * database work and then hand control to the UI thread. Action 0 loads users and ledgers and posts
 * action 3 to the layout root. Action 3 reads the activity's action string, seeds CategoryCache
 * with the account and ledger being edited, and advances the wizard with goNext. Actions 1 and 2
 * count the items linked to the account or ledger being removed: a non-zero count hands off to
 * DataLoadTask, and zero leads to action 4 or 5, which hide the progress mask and finish with a
 * removal result.
 */
package app.ledger.ui;

import app.db.dao.AppDatabase2;
import app.db.dao.ItemDao;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.autoplay.DataLoadTask;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.settings.ui.ActionRunnable;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;

import android.content.Intent;
import android.database.Cursor;

import androidx.core.content.ContextCompat;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

public final class UserLedgerWizardRunnable implements Runnable
{
	public final int action;
	public final UserLedgerWizardActivity activity;
	public UserLedgerWizardRunnable(UserLedgerWizardActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void run() {
		switch (action) {
			/********************** 向导 **********************/
			case 0: // 启动 向导
				// Runs off the UI thread, so the follow-up step is posted to the root view rather
				// than run inline.
				DataHelper.loadLedgers(UserModel.getInstance().loadUsers(false), false);
				activity.binding.getLayoutRoot().post(new UserLedgerWizardRunnable(activity, 3));
				break;
			case 1: // 启动 检查改账户关联资料
				UserEntity account = CategoryCache.getAccount();
				ItemDao itemDao = AppDatabase2.database.itemDao();
				// The bounds 0 and Long.MAX_VALUE cover every non-negative DateTime, so this
				// counts all of the account's items. For example, an item at DateTime 1000 passes
				// both 1000 >= 0 and 1000 < Long.MAX_VALUE.
				RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE UserId = ? AND DateTime >= ? AND DateTime < ? ", 3);
				query.bindLong(1, account.userId);
				query.bindLong(2, 0L);
				query.bindLong(3, Long.MAX_VALUE);
				// The raw query runs against the DAO's own database handle, and
				// assertNotSuspendingTransaction is called before the query as the DAO path does.
				RoomDatabase database = (RoomDatabase) itemDao.database;
				database.assertNotSuspendingTransaction();
				Cursor cursor = DBUtil.query(database, query, false, null);
				long count;
				try
				{
					// A cursor with no rows is treated as a count of 0.
					if (cursor.moveToFirst())
						count = cursor.getLong(0);
					else
						count = 0L;
				}
				finally
				{
					// Closing the cursor and releasing the pooled query both happen in the finally
					// block, so they run even when reading the count throws.
					cursor.close();
					query.release();
				}
                // If any items exist, DataLoadTask takes over on the UI thread with tag 2.
                // Otherwise the cached account is saved and the wizard finishes through action 4.
                if (count > 0)
					activity.runOnUiThread(new DataLoadTask(activity, count, account, 2));
				else
				{
					UserModel.getInstance().saveUser(account);
					activity.runOnUiThread(new UserLedgerWizardRunnable(activity, 4));
				}
				break;
			case 2: // 启动 检查改账本关联资料
				Ledger ledger = CategoryCache.getLedger();
                count = AppDatabase2.database.itemDao().countByLedgerInRange(ledger.ledgerId);
                // Mirrors the account check: with items, DataLoadTask runs with tag 3. With none,
                // the ledger is deleted here on this thread before action 5 finishes the activity.
                if (count > 0)
					activity.runOnUiThread(new DataLoadTask(activity, count, ledger, 3));
				else
				{
					DataHelper.deleteLedger(ledger);
					activity.runOnUiThread(new UserLedgerWizardRunnable(activity, 5));
				}
				break;
			case 3: // 启动资料填写步骤
				// This local string hides the int field of the same name; from here on, "action"
				// means the activity's action string.
				String action = activity.action;
				synchronized (CategoryCache.class)
				{
					CategoryCache.categoryName = action;
				}
				if (activity.action.equals("ACTION_INIT_ACCOUNT") || activity.action.equals("ACTION_ADD_ACCOUNT"))
				{
					// The resolved theme colour is used as the avatar background and again as the
					// default ledger's colour.
					int colorId = ContextCompat.getColor(activity, AppUtils.getThemeColorRes(activity));
					UserEntity user = new UserEntity();
					user.userId = AppUtils.now();
					user.avatarBackgroundColor = colorId;
					if (activity.action.equals("ACTION_INIT_ACCOUNT"))
						user.name = activity.getResources().getString(R.string.Me);
					else
						user.name = "";
					synchronized (CategoryCache.class)
					{
						CategoryCache.account = user;
					}
					Ledger accountingLedger = new Ledger();
					accountingLedger.name = activity.getResources().getString(R.string.CommonLedger);
					// Reads back the account stored just above, so the default ledger is tied to
					// the new user's id.
					accountingLedger.userId = CategoryCache.getAccount().userId;
					accountingLedger.ledgerId = AppUtils.now();
					accountingLedger.customOrder = 0;
					accountingLedger.color = colorId;
					CategoryCache.cacheLedger(accountingLedger);
					// New-account flows start at step 1, whereas ACTION_ADD_LEDGER starts at step
					// 2.
					activity.step = 1;
					activity.goNext();
				}
				else if (activity.action.equals("ACTION_EDIT_ACCOUNT"))
				{
					// A user id of 0 means the extra was absent; the wizard then finishes with a
					// null result.
					long userId = activity.getIntent().getLongExtra("EXTRA_USER_ID", 0);
					if (userId == 0)
					{
						Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize(): ACTION_EDIT_ACCOUNT no user id passed in ");
						activity.finishWithResult(null);
					}
					else
					{
						UserEntity origAccount = UserModel.getInstance().findUser(userId);
						if (origAccount == null)
						{
							Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize(): ACTION_EDIT_ACCOUNT no user found for id = " + userId);
							activity.finishWithResult(null);
						}
						else
						{
							// The wizard edits a clone held in CategoryCache rather than the
							// object that UserModel returned.
							UserEntity clonedAccount = (UserEntity) origAccount.clone();
							synchronized (CategoryCache.class)
							{
								CategoryCache.account = clonedAccount;
							}
							activity.step = 1;
							activity.goNext();
						}
					}
				}
				else if (activity.action.equals("ACTION_ADD_LEDGER"))
				{
					long userId = activity.getIntent().getLongExtra("EXTRA_USER_ID", 0);
					// The account is looked up and cached before the userId == 0 check, so
					// CategoryCache.account is set even on the failure path.
					UserEntity user = UserModel.getInstance().findUser(userId);
					synchronized (CategoryCache.class)
					{
						CategoryCache.account = user;
					}
					if (userId == 0)
					{
						Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize(): ACTION_ADD_LEDGER no user id passed in ");
						activity.finishWithResult(null);
					}
					else
					{
						int colorId = ContextCompat.getColor(activity, AppUtils.getThemeColorRes(activity));
						Ledger newLedger = new Ledger();
						newLedger.userId = userId;
						newLedger.ledgerId = AppUtils.now();
						newLedger.color = colorId;
						CategoryCache.cacheLedger(newLedger);
						activity.step = 2;
						activity.goNext();
					}
				}
				else if (activity.action.equals("ACTION_EDIT_LEDGER") || activity.action.equals("ACTION_LEDGER_CATEGORIES"))
				{
					Intent intent = activity.getIntent();
					long userId = intent.getLongExtra("EXTRA_USER_ID", 0);
					UserEntity user = UserModel.getInstance().findUser(userId);
					synchronized (CategoryCache.class)
					{
						CategoryCache.account = user;
					}
					if (userId == 0)
					{
						Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize(): ACTION_EDIT_LEDGER no user id passed in ");
						activity.finishWithResult(null);
					}
					else
					{
						// A ledger id of -1 marks a missing extra, unlike the user id, whose
						// missing value is 0.
						long ledgerId = intent.getLongExtra("EXTRA_LEDGER_ID", -1);
						if (ledgerId == -1)
						{
							Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize(): ACTION_EDIT_LEDGER no ledger id passed in ");
							activity.finishWithResult(null);
						}
						else
						{
							Ledger origLedger = DataHelper.findLedger(ledgerId, user);
							if (origLedger == null)
							{
								Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "initialize():ACTION_EDIT_LEDGER no ledger found for id = " + ledgerId);
								activity.finishWithResult(null);
							}
							else
								BackgroundExecutor.getInstance().post(new ActionRunnable(6, activity, origLedger));
						}
					}
				}
				else
				{
					// An unknown action closes the activity with finish() alone, without the
					// finishWithResult(null) used by the other failure paths.
					Logger.info(UserLedgerWizardActivity.class.getSimpleName(), "onCreate: unknown action = " + activity.action);
					activity.finish();
				}
				break;
			case 4: // 启动 检查改账户关联资料 完成
				activity.progressMask.hideMask();
				Intent intent = new Intent();
				intent.setAction("ACTION_REMOVE_ACCOUNT");
				activity.finishWithResult(intent);
				break;
			case 5: // 启动 检查改账本关联资料 完成
				activity.progressMask.hideMask();
				intent = new Intent();
				intent.setAction("ACTION_REMOVE_LEDGER");
				activity.finishWithResult(intent);
				break;
			default:
				// Actions not matched above, 6 and up as well as negative ones, only advance the
				// wizard.
				activity.goNext();
				break;
		}
	}
}
