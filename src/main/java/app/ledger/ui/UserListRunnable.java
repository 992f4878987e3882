/*
 * Carries out the user list screen's work on or off the UI thread, chosen by an action code.
 * Action 0 moves the original user and its original ledger to the front of their lists, renumbers
 * and saves the user order, updates the ledger orders, then runs action 2. Action 2 returns both
 * IDs as the activity result and finishes. Action 1 reloads users and their ledgers, then runs
 * action 3, which binds the adapter and refreshes it. The users list of the data store is shared,
 * so it is read under the data store's lock.
 */
package app.ledger.ui;

import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.util.Logger;

import android.app.Activity;
import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserListActivity;

import java.util.ArrayList;
import java.util.Collections;

public final class UserListRunnable implements Runnable
{
	public final int action;
	public final UserListActivity activity;

	public UserListRunnable(UserListActivity activity, int action)
	{
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void run() {
		switch (action) {
			case 0:
				UserEntity user = null;
				long originalUserId = activity.originalUserId;
				// indexOfUser returns -1 when the id is not found, in which case user stays null.
				int pn = activity.dataStore.indexOfUser(originalUserId);
				if (pn > -1)
					user = activity.dataStore.getUserAt(pn);
				// This is a swap, not a move. For example, [A,B,C] with C original becomes
				// [C,B,A], so A drops to last place.
				if (pn > 0) // 用户处于中间, 与首个用户交换位置
				{
					ArrayList users;
					synchronized (activity.dataStore)
					{
						users = activity.dataStore.users;
					}
					Collections.swap(users, pn, 0);
				}
				long originalLedgerId = activity.originalLedgerId;
				if (user != null && user.cachedList != null)
				{
					if (user.cachedList.size() > 0)
					{
						// The same swap applies within the user's cached ledger list, and only
						// when that list is non-empty.
						pn = DataHelper.indexOfLedger(originalLedgerId, user);
						if (pn > 0) // 账本处于中间, 与首个账本交换位置
							Collections.swap(user.cachedList, pn, 0);
					}
				}
				else
					Logger.info(UserListActivity.class.getSimpleName(), "moveLedgerToTop: user or user.ledgers is null");
				// 按当前顺序重新编号成员, 并保存编号有变的成员
				synchronized (activity.dataStore)
				{
					ArrayList<UserEntity> changedUsers = new ArrayList<>();
					// Positions become customOrder values, and only entries whose value changes
					// are written. For example, [C,B,A] with stored orders 2,1,0 gives C 0 and A
					// 2; B keeps 1, and only C and A are saved.
					for (int i = 0; i < activity.dataStore.users.size(); i++)
					{
						UserEntity entry = (UserEntity) activity.dataStore.users.get(i);
						if (i != entry.customOrder)
						{
							entry.customOrder = i;
							changedUsers.add(entry);
						}
					}
					activity.dataStore.db.userDao().updateUsers(changedUsers);
				}
				ArrayList orderedUsers;
				synchronized (activity.dataStore)
				{
					orderedUsers = activity.dataStore.users;
				}
				DataHelper.updateLedgerOrders(orderedUsers);
				activity.progressMask.hideMask();
				activity.runOnUiThread(new UserListRunnable(activity, 2));
				break;
			case 1:
				activity.dataStore.loadUsers(false);
				ArrayList loadedUsers;
				synchronized (activity.dataStore)
				{
					loadedUsers = activity.dataStore.users;
				}
				DataHelper.loadLedgers(loadedUsers, false);
				activity.runOnUiThread(new UserListRunnable(activity, 3));
				break;
			case 2:
				final Intent intent = new Intent();
				// These result keys carry a ":long" suffix, unlike the extras written in
				// LedgerIntentRunnable.
				intent.putExtra("EXTRA_USER_ID:long", activity.originalUserId);
				intent.putExtra("EXTRA_LEDGER_ID:long", activity.originalLedgerId);
				activity.setResult(Activity.RESULT_OK, intent);
				activity.finish();
				activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			default:
				// Any action other than 0, 1 and 2 rebinds the adapter before notifying it, so the
				// view picks up the reloaded data.
				activity.userRecyclerView.setAdapter(activity.adapter);
				activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
