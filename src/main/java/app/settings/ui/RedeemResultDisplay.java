/*
 * One Runnable with two roles, chosen by which constructor made it: only the second sets
 * mergeActivity, and run checks it first. The redemption role reads the server's result and picks
 * the dialog's statusText from it. It may zero the stored points, then refreshes the points text
 * and hides the dialog. The merge role moves rows between members, ledgers and categories through
 * DataHelper or through Room statements bound by execute. It then reloads the members and hands
 * the refreshed lists to a MergeRunnable on the UI thread. The static helpers take all they need
 * as arguments and can be called alone.
 */
package app.settings.ui;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import org.json.JSONObject;

import java.util.ArrayList;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.ItemDao;
import app.db.dao.Ledger;
import app.db.dao.LedgerDao;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.core.AppUtils;
import app.net.ApiClient;
import app.util.AppPrefs;
import dialogs.InformationBottomDialog;

/**
 * Runs on the UI thread after a redemption: the dialog shows the item's conclusion when the server
 * granted it, otherwise the failure text it was given; the points shown follow the stored points.
 * In its merge role (MergeLedgerActivity) it runs on the background executor: source is merged
 * into or moved to target, then the screen's lists are refreshed through MergeRunnable.
 */
public final class RedeemResultDisplay implements Runnable {
    public final RedeemPointsActivity activity;
    public final JSONObject result;
    public final InformationBottomDialog dialog;
    public final RedeemPointItem item;
    public MergeLedgerActivity mergeActivity;
    public Object source;
    public Object target;
    public int kind;

    public RedeemResultDisplay(RedeemPointsActivity activity, JSONObject result, InformationBottomDialog dialog,
                               RedeemPointItem item) {
        this.activity = activity;
        this.result = result;
        this.dialog = dialog;
        this.item = item;
    }

    public RedeemResultDisplay(MergeLedgerActivity activity, Object source, Object target,
                               InformationBottomDialog dialog, int kind) {
        // The redemption fields stay null in this role; run never reads them because mergeActivity
        // is set.
        this.activity = null;
        this.result = null;
        this.dialog = dialog;
        this.item = null;
        this.mergeActivity = activity;
        this.source = source;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (mergeActivity != null) {
            merge();
            return;
        }
        // A null result, when the server was not reached, has Rc -1 and so falls through to the
        // failure text.
        if (ApiClient.isSuccess(result)) {
            dialog.statusText = item.conclusion;
        } else if (ApiClient.getReturnCode(result) == 14) {
            AppPrefs.setPoints(0);
            dialog.statusText = activity.getResources().getString(R.string.PointsReset);
        } else {
            dialog.statusText = activity.getResources().getString(R.string.RedeemFail);
        }
        activity.pointsTextView.setText("" + AppPrefs.getPoints());
        // statusText is set before this call, so the dialog hides showing the final outcome.
        dialog.hideAfterDelay(0L);
    }

    /**
     * A member merges into a member (its items, categories and ledgers pass to the target, then it
     * is removed), a ledger into a ledger (items and categories pass over, then it is removed) or
     * moves to a member, a category merges into a category (its items pass over, then it is
     * removed) or moves to a ledger.
     */
    public final void merge() {
        UserModel model = UserModel.getInstance();
        UserEntity fromUser;
        UserEntity toUser;
        boolean swapped = false;
        if (source instanceof UserEntity) {
            UserEntity from = (UserEntity) source;
            toUser = (UserEntity) target;
            DataHelper.moveItemsToUser(from, toUser);
            DataHelper.moveCategoriesToUser(from, toUser);
            DataHelper.moveLedgersToUser(from, toUser);
            // saveUser removes the member, which now holds nothing.
            model.saveUser(from);
            // The source member is gone, so there is no source to look up later; swapped marks
            // this case for MergeRunnable.
            fromUser = null;
            swapped = true;
        } else if (source instanceof Ledger) {
            Ledger from = (Ledger) source;
            // The source's owner is found before anything moves, so it is the member that held the
            // ledger.
            fromUser = model.findUser(from.userId);
            if (target instanceof Ledger) {
                Ledger to = (Ledger) target;
                toUser = model.findUser(to.userId);
                DataHelper.moveItemsToLedger(from, to);
                DataHelper.moveCategoriesToLedger(from, to);
                DataHelper.deleteLedger(from);
            } else {
                toUser = (UserEntity) target;
                moveLedgerToUser(from, toUser);
            }
        } else {
            Category from = (Category) source;
            fromUser = model.findUser(from.userId);
            if (target instanceof Category) {
                Category to = (Category) target;
                toUser = model.findUser(to.userId);
                DataHelper.swapCategoryOrder(from, to);
                DataHelper.deleteCategory(from, false);
            } else {
                Ledger to = (Ledger) target;
                toUser = model.findUser(to.userId);
                moveCategoryToLedger(from, to);
            }
        }

        // fromId is 0 when there is no source member, as after a member merge.
        long fromId = fromUser == null ? 0 : fromUser.userId;
        long toId = toUser.userId;
        // The result is copied into a new ArrayList, so the removals below change only this list.
        ArrayList<UserEntity> users = new ArrayList<>(model.loadUsers(true));
        DataHelper.loadLedgers(users, true);
        // Looked up again after the reload, so the panels get the member entries as they stand
        // after the merge.
        UserEntity refreshedFrom = fromUser == null ? null : model.findUser(fromId);
        UserEntity refreshedTo = model.findUser(toId);
        // The members shown in the panels stay out of the users list.
        for (Object shown : mergeActivity.leftUserPanel.items.toArray()) {
            removeUser(users, ((UserEntity) shown).userId, fromId, toId);
        }
        for (Object shown : mergeActivity.rightUserPanel.items.toArray()) {
            removeUser(users, ((UserEntity) shown).userId, fromId, toId);
        }
        // merge runs on the background executor, so the views are touched only through
        // runOnUiThread.
        mergeActivity.runOnUiThread(new MergeRunnable(mergeActivity, users, refreshedFrom, refreshedTo, swapped, dialog));
    }

    /**
     * Skips the ids of the merge's two members so they stay listed; otherwise it removes the first
     * entry with that id. The break ends the loop right after the removal, since the next
     * iteration step would throw ConcurrentModificationException.
     */
    public static void removeUser(ArrayList<UserEntity> users, long userId, long fromId, long toId) {
        if (userId == fromId || userId == toId) {
            return;
        }
        for (UserEntity user : users) {
            if (user.userId == userId) {
                users.remove(user);
                break;
            }
        }
    }

    /**
     * The ledger, its categories and its items pass to the member.
     */
    public static void moveLedgerToUser(Ledger ledger, UserEntity to) {
        // One timestamp is shared by all three updates, so the ledger, its categories and its
        // items carry the same change time.
        long now = AppUtils.now();
        LedgerDao ledgerDao = AppDatabase2.database.ledgerDao();
        // Each statement gets the member id, the time and the ledger id in that order, matching
        // its placeholders one by one.
        execute((RoomDatabase) ledgerDao.db, (SharedSQLiteStatement) ledgerDao.tailInfo,
                new long[]{to.userId, now, ledger.ledgerId});
        CategoryDao categoryDao = AppDatabase2.database.categoryDao();
        execute((RoomDatabase) categoryDao.__db, (SharedSQLiteStatement) categoryDao.__preparedStmtKind6,
                new long[]{to.userId, now, ledger.ledgerId});
        ItemDao itemDao = AppDatabase2.database.itemDao();
        execute((RoomDatabase) itemDao.database, (SharedSQLiteStatement) itemDao.deleteStatementJ,
                new long[]{to.userId, now, ledger.ledgerId});
    }

    /**
     * The category and its items pass to the ledger and its member.
     */
    public static void moveCategoryToLedger(Category category, Ledger to) {
        long now = AppUtils.now();
        CategoryDao categoryDao = AppDatabase2.database.categoryDao();
        // Four values here, in order: member id, ledger id, time and category id.
        execute((RoomDatabase) categoryDao.__db, (SharedSQLiteStatement) categoryDao.__preparedStmtKind3,
                new long[]{to.userId, to.ledgerId, now, category.id});
        ItemDao itemDao = AppDatabase2.database.itemDao();
        execute((RoomDatabase) itemDao.database, (SharedSQLiteStatement) itemDao.deleteStatementK,
                new long[]{to.userId, to.ledgerId, now, category.id});
    }

    /**
     * Binds the values in order to the shared statement and runs it in a transaction; returns the
     * number of rows changed.
     */
    public static int execute(RoomDatabase db, SharedSQLiteStatement shared, long[] values) {
        // Room's check that the call is not made inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = shared.acquire();
        for (int i = 0; i < values.length; i++) {
            // SQLite placeholders count from 1, so values[0] binds to 1; for {7, now, 3} the
            // statement gets 7, now and 3 in its first three places.
            statement.bindLong(i + 1, values[i]);
        }
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            // Reached only when the update did not throw; otherwise endTransaction rolls the
            // change back.
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            // The statement goes back to its SharedSQLiteStatement for reuse after the transaction
            // ends, on success or failure.
            shared.release(statement);
        }
    }
}
