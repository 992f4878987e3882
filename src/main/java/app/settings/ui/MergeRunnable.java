/*
 * Runs the first step of a merge: it installs the refreshed user list on the activity and removes
 * the merge source and target from that list. It then posts MergeFinishRunnable to the main looper
 * with a 2000 ms delay. That second step updates the adapter and panels and hides the dialog.
 */
package app.settings.ui;

import android.os.Handler;
import android.os.Looper;

import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

import java.util.ArrayList;
import java.util.List;

import app.db.dao.UserEntity;
import dialogs.InformationBottomDialog;

public final class MergeRunnable implements Runnable {
    public final MergeLedgerActivity activity;
    public final List<UserEntity> list;
    public final UserEntity fromUser;
    public final UserEntity toUser;
    public final boolean swapped;
    public final InformationBottomDialog callback;

    public MergeRunnable(MergeLedgerActivity activity, ArrayList<UserEntity> list, UserEntity fromUser, UserEntity toUser, boolean swapped, InformationBottomDialog callback) {
        this.activity = activity;
        this.list = list;
        this.fromUser = fromUser;
        this.toUser = toUser;
        this.swapped = swapped;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // The activity receives this same list object, so the removals below also show through
        // activity.users.
        activity.users = list;
        if (fromUser != null) {
            long fromId = fromUser.userId;
            // Only the first entry with the source's userId is removed. The break right after
            // remove ends the for-each loop before it could advance over the changed list and
            // throw ConcurrentModificationException.
            for (UserEntity entity : list) {
                if (entity.userId == fromId) {
                    list.remove(entity);
                    break;
                }
            }
        }
        long toId = toUser.userId;
        for (UserEntity entity : list) {
            if (entity.userId == toId) {
                list.remove(entity);
                break;
            }
        }
        // Posting to the main looper makes the finishing step touch views on the UI thread; 2000L
        // is the delay in milliseconds.
        new Handler(Looper.getMainLooper()).postDelayed(
                new MergeFinishRunnable(activity, fromUser, toUser, swapped, callback), 2000L
        );
    }
}
