/*
 * Opens the account wizard from a user row: mode 0 edits the tapped user, and any other mode adds
 * a new one. Before launching it writes the row position and user id, which ActivityResultHandler
 * reads when the wizard returns.
 */
package app.ledger.ui;

import android.content.Intent;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

import app.util.ActionTask;

public final class UserClickListener extends ActionTask {

    public final int mode;
    public final UserViewHolder holder;

    @Override
    public final void perform() {
        switch (mode) {
            case 0: {
                UserListAdapter adapter = holder.adapter;
                // The layout position is used both to look up the user now and to notify the
                // changed row later.
                adapter.activity.lastSyncCount = holder.getLayoutPosition();
                adapter.activity.lastSyncTime = adapter.activity.dataStore
                        .getUserAt(adapter.activity.lastSyncCount).userId;
                UserListActivity userActivity = adapter.activity;
                Intent intent = new Intent(userActivity, UserLedgerWizardActivity.class);
                intent.setAction("ACTION_EDIT_ACCOUNT");
                intent.putExtra("EXTRA_USER_ID", userActivity.lastSyncTime);
                userActivity.pickUserLauncher.launch(intent);
                userActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;
            default: {
                // Both fields are reset to -1 because no existing row belongs to a new account;
                // the result handler takes the insert position from the user count instead.
                holder.adapter.activity.lastSyncCount = -1;
                holder.adapter.activity.lastSyncTime = -1L;
                Intent intent = new Intent(holder.adapter.activity, UserLedgerWizardActivity.class);
                intent.setAction("ACTION_ADD_ACCOUNT");
                holder.adapter.activity.pickUserLauncher.launch(intent);
                holder.adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    public UserClickListener(UserViewHolder holder, int mode) {
        this.mode = mode;
        this.holder = holder;
    }
}
