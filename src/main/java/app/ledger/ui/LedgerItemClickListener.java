/*
 * Handles the three click targets of a ledger tile, chosen by index: 0 is the add tile's button, 1
 * is the edit button, and any other value is the tile itself. The first two store the tapped
 * adapter and the user key on UserListActivity before opening a screen or menu. The edit button
 * also stores the tile position and the ledger id. ActivityResultHandler reads these fields when a
 * result returns. A tap on the tile either makes the ledger current (mode 1) or hands it back to
 * the caller (mode 2).
 */
package app.ledger.ui;

import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.menu.ActionItem;
import app.core.AppUtils;
import app.util.ActionTask;
import app.util.MarketHelper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

public final class LedgerItemClickListener extends ActionTask {

    public final int index;
    public final LedgerViewHolder holder;

    @Override
    public final void perform() {
        switch (index) {
            case 0: {
                final LedgerAdapter adapter = holder.adapter;
                final UserListActivity mainActivity = adapter.activity;
                // Stored so the result handler can count this user's ledgers and notify this
                // adapter.
                mainActivity.selectedLedger = adapter;
                mainActivity.lastSyncTime = adapter.ledgerId;
                Intent intent = new Intent(mainActivity, UserLedgerWizardActivity.class);
                intent.setAction("ACTION_ADD_LEDGER");
                intent.putExtra("EXTRA_USER_ID", mainActivity.lastSyncTime);
                mainActivity.editUserLauncher.launch(intent);
                mainActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;
            case 1: {
                final LedgerAdapter adapter = holder.adapter;
                final UserListActivity mainActivity = adapter.activity;
                mainActivity.selectedLedger = adapter;
                mainActivity.lastSyncTime = adapter.ledgerId;
                // Position of the tapped tile, which the result handler reuses to refresh or
                // remove it; it is also used just below to fetch the ledger.
                mainActivity.lastLoadCount = holder.getLayoutPosition();
                ActionItem[] options = new ActionItem[3];
                Ledger ledger = (Ledger) holder.adapter.activity.dataStore.findUser(holder.adapter.ledgerId)
                        .cachedList.get(holder.adapter.activity.lastLoadCount);
                mainActivity.lastLoadTime = ledger.ledgerId;
                // The three entries carry ids 1 to 3 and go to the popup together with the
                // MarketHelper built for this ledger.
                options[0] = new ActionItem(1, R.drawable.ic_pencil, mainActivity.getResources().getString(R.string.EditLedger));
                options[1] = new ActionItem(2, R.drawable.manage_categories, mainActivity.getResources().getString(R.string.ManageCategories));
                options[2] = new ActionItem(3, R.drawable.view_list, mainActivity.getResources().getString(R.string.ManagerItems));
                UserEntity syncedUser = CategoryCache.account;
                synchronized (CategoryCache.class) {
                }
                MarketHelper action = new MarketHelper(mainActivity, ledger, 10);
                AppUtils.showActionPopup(holder.editButton, options, action);
            }
            break;
            default: {
                // The add tile is recognised by its visible add button and ignored here; only that
                // button starts a new ledger.
                if (holder.addButton.getVisibility() == View.VISIBLE) {
                    return;
                }
                LedgerAdapter adapter = holder.adapter;
                UserListActivity mainActivity = adapter.activity;
                if (mainActivity.mode == 1) {
                    int position = holder.getLayoutPosition();
                    Ledger ledger = (Ledger) adapter.activity.dataStore.findUser(adapter.ledgerId)
                            .cachedList.get(position);
                    // Mode 1 stores the tapped ledger and its owner as the current selection, and
                    // refreshList then redraws the list.
                    adapter.activity.originalUserId = ledger.userId;
                    adapter.activity.originalLedgerId = ledger.ledgerId;
                    adapter.activity.refreshList();
                } else if (mainActivity.mode == 2) {
                    // Mode 2 returns the picked ledger and its user id to the caller with
                    // RESULT_OK and closes the screen; other modes do nothing.
                    int position = holder.getLayoutPosition();
                    Ledger ledger = (Ledger) adapter.activity.dataStore.findUser(adapter.ledgerId)
                            .cachedList.get(position);
                    Intent data = new Intent();
                    data.setAction("ACTION_PICK_LEDGER");
                    data.putExtra("EXTRA_USER_ID:long", ledger.userId);
                    data.putExtra("EXTRA_LEDGER_ID:long", ledger.ledgerId);
                    adapter.activity.setResult(Activity.RESULT_OK, data);
                    adapter.activity.finish();
                    adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
    }

    public LedgerItemClickListener(LedgerViewHolder holder, int index) {
        this.index = index;
        this.holder = holder;
    }
}
