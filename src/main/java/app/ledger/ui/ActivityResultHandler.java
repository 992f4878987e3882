/*
 * Takes results from the account and ledger wizard screens and refreshes the matching rows in
 * UserListActivity. Before launching the wizard, the click handlers store the tapped row on the
 * activity: lastSyncCount and lastSyncTime for accounts, and selectedLedger, lastLoadCount and
 * lastLoadTime for ledgers. This handler reads those fields back, so a result only makes sense
 * after such a launch. Kind 0 handles account actions; any other kind handles ledger actions.
 */
package app.ledger.ui;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.util.Logger;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dorrano.superledger.ui.main.users.UserListActivity;

import java.util.ArrayList;

/**
 * The kind given at construction fixes which group of result actions this callback understands.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    public final int kind;
    public final UserListActivity activity;

    @Override
    public final void onActivityResult(Object result) {
        switch (kind) {
            case 0:
                handleResult((ActivityResult) result);
                break;
            default:
            case 1:
                handleResult((ActivityResult) result);
        }
    }

    public ActivityResultHandler(UserListActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * It checks in order for RESULT_OK, for present data and for an action. At the first failure
     * it logs a warning and returns; only after all three pass does the action name choose which
     * rows to notify.
     */
    public final void handleResult(ActivityResult result) {
        switch (kind) {
            case 0: {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Logger.warn("UserListActivity", "userActivityResultLauncher:onActivityResult() result.getResultCode() = " + result.getResultCode());
                    return;
                }
                Intent intent = result.getData();
                if (intent == null) {
                    Logger.warn("UserListActivity", "userActivityResultLauncher:onActivityResult() get null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Logger.warn("UserListActivity", "userActivityResultLauncher:onActivityResult() get null action");
                    return;
                }
                // A new account is taken to be the last user, so with 4 users after the add, row 3
                // is inserted.
                if (action.equals("ACTION_ADD_ACCOUNT")) {
                    intent.getLongExtra("EXTRA_USER_ID", 0L);
                    activity.adapter.notifyItemInserted(activity.dataStore.getUserCount() - 1);
                } else if (action.equals("ACTION_EDIT_ACCOUNT")) {
                    intent.getLongExtra("EXTRA_USER_ID", 0L);
                    // lastSyncCount is the row position that UserClickListener stored when it
                    // opened the edit screen.
                    activity.adapter.notifyItemChanged(activity.lastSyncCount);
                } else if (action.equals("ACTION_REMOVE_ACCOUNT")) {
                    // selectedUser is the LedgerAdapter that last bound the selected ledger; its
                    // ledgerId is compared with the removed user's id, which is held in
                    // lastSyncTime.
                    activity.adapter.notifyItemRemoved(activity.lastSyncCount);
                    // The removed account owned the selected ledger: select the first ledger of the first user
                    if (activity.selectedUser.ledgerId == activity.lastSyncTime) {
                        UserListAdapter userAdapter = activity.adapter;
                        UserListActivity adapterActivity = userAdapter.activity;
                        UserEntity firstUser = adapterActivity.dataStore.getUserAt(0);
                        Ledger firstLedger = DataHelper.getLedgerAt(firstUser, 0);
                        // If the first user has no ledger, the selection stays as it was and an
                        // error is logged.
                        if (firstLedger != null) {
                            adapterActivity.originalUserId = firstUser.userId;
                            adapterActivity.originalLedgerId = firstLedger.ledgerId;
                            userAdapter.notifyItemChanged(0);
                        } else {
                            Logger.error("UserListActivity", "UserAdapter:selectLedger() not find ledger by userPosition = 0, ledgerPosition = 0");
                        }
                    }
                }
                break;
            }
            default:
            // Any kind other than 0 falls through to this ledger branch.
            case 1: {
                if (result.getResultCode() != Activity.RESULT_OK) {
                    Logger.warn("UserListActivity", "ledgerActivityResultLauncher:onActivityResult() result.getResultCode() = " + result.getResultCode());
                    return;
                }
                Intent intent = result.getData();
                if (intent == null) {
                    Logger.warn("UserListActivity", "ledgerActivityResultLauncher:onActivityResult() get null intent");
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    Logger.warn("UserListActivity", "ledgerActivityResultLauncher:onActivityResult() get null action");
                    return;
                }

                // LedgerItemClickListener stored selectedLedger and lastSyncTime when the add tile
                // was tapped. The new ledger is taken to be last, so with 3 ledgers afterwards
                // position 2 is inserted, ahead of the trailing add tile.
                if (action.equals("ACTION_ADD_LEDGER")) {
                    if (activity.selectedLedger != null) {
                        activity.selectedLedger.notifyItemInserted(DataHelper.getLedgerCount(activity.dataStore.findUser(activity.lastSyncTime)) - 1);
                    } else {
                        Logger.error("UserListActivity", "ledgerActivityResultLauncher:onActivityResult():ACTION_CREATE ledgerAdapterWorking is null");
                    }
                } else if (action.equals("ACTION_EDIT_LEDGER")) {
                    if (activity.selectedLedger != null) {
                        // lastLoadCount is the layout position recorded when the ledger's edit
                        // menu was opened.
                        activity.selectedLedger.notifyItemChanged(activity.lastLoadCount);
                    } else {
                        Logger.error("UserListActivity", "ledgerActivityResultLauncher:onActivityResult():ACTION_EDIT ledgerAdapterWorking is null");
                    }
                } else if (!action.equals("ACTION_LEDGER_CATEGORIES") && action.equals("ACTION_REMOVE_LEDGER")) {
                    if (activity.selectedLedger != null) {
                        activity.selectedLedger.notifyItemRemoved(activity.lastLoadCount);
                    } else {
                        Logger.error("UserListActivity", "ledgerActivityResultLauncher:onActivityResult():ACTION_REMOVE ledgerAdapterWorking is null");
                    }
                    // The removed ledger was the selected one: select the user's first remaining ledger
                    if (activity.selectedLedger != null && activity.originalLedgerId == activity.lastLoadTime) {
                        LedgerAdapter ledgerAdapter = activity.selectedLedger;
                        UserListActivity adapterActivity = ledgerAdapter.activity;
                        // The adapter's ledgerId is the key given to findUser, so this finds the
                        // user who owns the list. If that user or its cached ledgers are missing
                        // or empty, the selection stays unchanged.
                        UserEntity user = adapterActivity.dataStore.findUser(ledgerAdapter.ledgerId);
                        if (user != null) {
                            ArrayList ledgers = user.cachedList;
                            if (ledgers != null && ledgers.size() > 0) {
                                adapterActivity.originalLedgerId = ((Ledger) user.cachedList.get(0)).ledgerId;
                                // With no payload, row 0 gets a full bind and so redraws its
                                // selected indicator.
                                ledgerAdapter.notifyItemChanged(0);
                            }
                        }
                    }
                }
            }
        }
    }
}
