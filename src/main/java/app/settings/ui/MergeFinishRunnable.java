/*
 * Finishes a ledger merge on the main thread after MergeRunnable's delay. It first refreshes the
 * user list adapter. It then refills the left and right user panels, depending on which panel
 * showed the merge target and whether the sides were swapped. Finally it hides the information
 * dialog at once. The dialog is hidden even when toUser is null, in which case that is only
 * logged.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

import app.db.dao.UserEntity;
import app.util.Logger;
import dialogs.InformationBottomDialog;

public final class MergeFinishRunnable implements Runnable {
    public final MergeLedgerActivity activity;
    public final UserEntity fromUser;
    public final UserEntity toUser;
    public final boolean swapped;
    public final InformationBottomDialog callback;

    public MergeFinishRunnable(MergeLedgerActivity activity, UserEntity fromUser, UserEntity toUser, boolean swapped, InformationBottomDialog callback) {
        this.activity = activity;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.swapped = swapped;
        this.callback = callback;
    }

    @Override
    public final void run() {
        activity.userAdapter.notifyDataSetChanged();

        if (toUser == null) {
            Logger.error("MergeLedgerActivity", "processUsersAfterMerge: toUser is NULL");
        } else {
            // Refill the left and right panels depending on which one showed the merge target
            if (!activity.leftUserPanel.isEmpty()
                    && ((UserEntity) activity.leftUserPanel.items.get(0)).userId == toUser.userId) {
                // When swapped, the opposite panel is cleared and only the target's panel is
                // filled again.
                if (swapped) {
                    activity.rightUserPanel.setUser(null);
                    activity.leftUserPanel.setUser(toUser);
                } else if (fromUser == toUser) {
                    activity.leftUserPanel.setUser(toUser);
                } else {
                    activity.leftUserPanel.setUser(toUser);
                    activity.rightUserPanel.setUser(fromUser);
                }
            } else if (!activity.rightUserPanel.isEmpty()
                    && ((UserEntity) activity.rightUserPanel.items.get(0)).userId == toUser.userId) {
                if (swapped) {
                    activity.leftUserPanel.setUser(null);
                    activity.rightUserPanel.setUser(toUser);
                } else if (fromUser == toUser) {
                    activity.rightUserPanel.setUser(toUser);
                } else {
                    // This branch puts the target on the left and the source on the right, the
                    // same as the left-panel branch.
                    activity.leftUserPanel.setUser(toUser);
                    activity.rightUserPanel.setUser(fromUser);
                }
            }
        }
        callback.hideAfterDelay(0L);
    }
}
