/*
 * Serves three unrelated roles, chosen by the constructor, and reuses the same eight Object fields
 * in each: a Room data-access object over the VipCards table, a view binding that returns its root
 * ConstraintLayout, and a login toggle listener for MergeLedgerActivity that starts a ledger
 * merge. In the data role, each query binds its arguments into a pooled RoomSQLiteQuery and maps
 * each cursor row to a VipCard. It then closes the cursor and releases the query in finally, while
 * writes run inside a transaction on the RoomDatabase held in database. Each method casts the
 * fields to whatever its own role stores there, so calling a method on an instance built for
 * another role throws ClassCastException. The kind field records the role: 0 for data, 4 for the
 * listener, and the caller's operation code for the binding.
 */
package app.db.dao;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.viewbinding.ViewBinding;

import com.dorrano.superledger.R;
import com.dorrano.superledger.db.AppDb;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

import java.util.ArrayList;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.settings.ui.RedeemResultDisplay;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.ToggleListener;
import dialogs.InformationBottomDialog;

public final class VipCardDao implements ViewBinding, ToggleListener {
    /**
     * Role tag: 0 from the AppDb constructor, 4 from the MergeLedgerActivity constructor, and any
     * caller-chosen code from the view constructor; getRoot switches on it.
     */
    public final int kind;
    /**
     * Holds the AppDb that every query and write casts to RoomDatabase, the root ConstraintLayout
     * that getLayout returns, or the merge source that onLoginChecked hands to the background
     * task, depending on the role.
     */
    public final Object database;
    /**
     * Single-row insertion adapter used by insertCard in the data role; the login progress view in
     * the binding role; the merge target in the listener role.
     */
    public final Object insertAdapter;
    /**
     * Batch insertion adapter used by insertCards; in the listener role it holds the from-name
     * String that onLoginChecked casts and formats.
     */
    public final Object insertListAdapter;
    /**
     * Update adapter built with mode 0; in the listener role it holds the to-name String.
     */
    public final Object updateAdapter;
    /**
     * Shared delete statement that deleteAll acquires and releases; in the listener role it holds
     * the MergeLedgerActivity that onLoginChecked casts back.
     */
    public final Object deleteAdapter;
    /**
     * In the data role it holds a second update adapter, built with mode 1; in the listener role
     * onLoginChecked tints the background of the View held here.
     */
    public final Object toggleView;
    /**
     * In the data role it holds a delete statement built with mode 0; in the listener role it
     * holds the second View tinted in onLoginChecked.
     */
    public final Object chartView;

    /**
     * Builds the data role: the adapters and statements are created once here and share db. The
     * mode argument, 0 or 1, picks which variant each helper class builds.
     */
    public VipCardDao(final AppDb db) {
        this.kind = 0;
        this.database = db;
        this.insertAdapter = new VipCardInsertionAdapter(db, 0);
        this.insertListAdapter = new VipCardInsertionAdapter(db, 1);
        this.updateAdapter = new VipCardUpdateAdapter(db, 0);
        this.toggleView = new VipCardUpdateAdapter(db, 1);
        this.chartView = new VipCardDeleteStatement(db, 0);
        this.deleteAdapter = new VipCardDeleteStatement(db, 1);
    }

    /**
     * Builds the binding role from already-inflated views, storing each view in a field named for
     * the data role. Only database is read back, by getLayout and getRoot.
     */
    public VipCardDao(
            ConstraintLayout rootview, View getLoginStateProgressbar,
            ImageView loginStateIcon, View cloudOprProgressbar, final View toggleButton,
            final TextView progressBar, View cloudBackupPassword, int operationCode) {
        this.kind = operationCode;
        this.database = rootview;
        this.insertAdapter = getLoginStateProgressbar;
        this.insertListAdapter = loginStateIcon;
        this.updateAdapter = cloudOprProgressbar;
        this.toggleView = toggleButton;
        this.chartView = progressBar;
        this.deleteAdapter = cloudBackupPassword;
    }

    /**
     * Builds the listener role. The two Strings become the from and to names of the merge
     * messages, the two Views are tinted on each toggle, and the activity is kept in deleteAdapter
     * so that onLoginChecked can reach its banner and fragment manager.
     */
    public VipCardDao(final MergeLedgerActivity cloudBackupActivity, final Object rootview, final Object getTextAndShowMessageEntering,
            String cloudOprStrArray, String cloudBackupPasswordShowPassword, View cloudProgressStrArray,
            View cloudBackupPassword) {
        this.kind = 4;
        this.database = rootview;
        this.insertAdapter = getTextAndShowMessageEntering;
        this.insertListAdapter = cloudOprStrArray;
        this.updateAdapter = cloudBackupPasswordShowPassword;
        this.toggleView = cloudProgressStrArray;
        this.chartView = cloudBackupPassword;
        this.deleteAdapter = cloudBackupActivity;
    }

    /**
     * With enabled false, only the tinting at the end runs. With enabled true, AppPrefs decides
     * the outcome: a logged-out user gets banner code 1 with the login prompt, a logged-in user
     * without a paid subscription gets code 2 with the purchase prompt, and only a paid user
     * reaches the merge.
     */
    @Override public void onLoginChecked(boolean enabled) {
        if (enabled) {
            MergeLedgerActivity activity = (MergeLedgerActivity) deleteAdapter;
            boolean isAutoOprAllowed;
            if (!AppPrefs.isLoggedIn()) {
                activity.infoBanner.setOperationCode(1);
                activity.infoBanner.showText(activity.getResources().getString(R.string.ClickMeToLogin));
                isAutoOprAllowed = false;
            } else if (AppPrefs.hasPaidSubscription()) {
                // A member: the paid member service, as the server grants it.
                isAutoOprAllowed = true;
            } else {
                activity.infoBanner.setOperationCode(2);
                activity.infoBanner.showText(activity.getResources().getString(R.string.ClickMeToBuyAppFunctionService));
                isAutoOprAllowed = false;
            }
            // isAutoOprAllowed is set in every branch above, so this block runs only for a
            // logged-in user who has a paid subscription.
            if (isAutoOprAllowed) {
                // 登录且已购买服务后执行合并
                Object source = database;
                Object target = insertAdapter;
                // The in-progress text is formatted with two arguments, from and to, and the done
                // text with three, from, to and from again. With names A and B the arrays become
                // [A, B] and [A, B, A], each passed to String.format as varargs.
                Object[] insertListArray = new Object[3];
                Object[] oprBtnNames = new Object[2];
                String fromName = (String) insertListAdapter;
                oprBtnNames[0] = fromName;
                String cloudBackupPasswordShowPassword = (String) updateAdapter;
                oprBtnNames[1] = cloudBackupPasswordShowPassword;
                // The dialog receives an ActivityCallbackHandler with code 10 that wraps the
                // activity.
                InformationBottomDialog proceedDialog = new InformationBottomDialog(new ActivityCallbackHandler(10, activity));
                String cloudOprStr = activity.getResources().getString(R.string.MergingFromTo);
                insertListArray[0] = fromName;
                insertListArray[1] = cloudBackupPasswordShowPassword;
                insertListArray[2] = fromName;
                String loadingText = String.format(cloudOprStr, oprBtnNames);
                proceedDialog.loaded = true; // 立即进入日志显示模式
                proceedDialog.loadingText = loadingText;
                // statusText is filled before the dialog is shown, so the done text is already
                // formatted when the dialog opens.
                proceedDialog.statusText = String.format(activity.getResources().getString(R.string.MergeFromToDone), insertListArray);
                // The dialog is shown with a null fragment tag before the background work is
                // posted.
                proceedDialog.show(activity.getSupportFragmentManager(), null);

                // Posts the merge work to the shared background executor, passing the source and
                // target from database and insertAdapter, the dialog, and mode 0; the database
                // work therefore runs off the caller's thread.
                BackgroundExecutor.getInstance().post(new RedeemResultDisplay(activity, source, target, proceedDialog, 0));
            }
        }

        // Runs whether or not enabled is true or the merge started. It throws ClassCastException
        // unless toggleView and chartView hold Views, as only the listener and binding
        // constructors store there.
        AppUtils.tintDrawable(((View) toggleView).getBackground(), 0);
        AppUtils.tintDrawable(((View) chartView).getBackground(), 0);
    }

    @Override
    public View getRoot() {
        // Every branch returns the same layout, so kind has no effect on the result here; the cast
        // requires database to hold a ConstraintLayout.
        switch (kind) {
            case 1:
                ConstraintLayout toggle = (ConstraintLayout) getLayout();
                return toggle;
            case 2:
                return (ConstraintLayout) getLayout();
            default:
                return (ConstraintLayout) getLayout();
        }
    }
    
    /**
     * Valid only in the binding role; in the data role database holds an AppDb and the cast throws
     * ClassCastException.
     */
    public ConstraintLayout getLayout() {
        return (ConstraintLayout) this.database;
    }

    // ==========================================
    // 数据操作方法
    // ==========================================

    /**
     * 获取指定时间戳之后修改过的卡片
     */
    public ArrayList<VipCard> getCardsModifiedSince(long time) {
        // The comparison is strict: with time 1000, a row whose LastModified is 1000 is skipped
        // and one at 1001 is returned. Results come in ascending Id order.
        final String _sql = "SELECT * FROM VipCards WHERE LastModified > ? ORDER BY Id";
        // Takes a query object from Room's shared pool, sized for one bind argument; the finally
        // block must return it with release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, time);
        RoomDatabase db = (RoomDatabase) this.database;
        // Throws if called from a suspending transaction on the current thread, so callers must
        // use this method outside one.
        db.assertNotSuspendingTransaction();
        // Passing false runs the query on the cursor directly instead of copying it, and null
        // gives no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks any named column.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
            // Each field reads the column named on its line, for example level from Color,
            // createdAt from RemindTime, lastModified from ReminderId, and updatedAt from the
            // LastModified column.
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Color");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationStart");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationEnd");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "RemindTime");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Rrule");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "EventId");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "ReminderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalAmount");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "UsedAmount");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
            // Presized from the row count; no matching rows yields an empty list, never null.
            final ArrayList<VipCard> _result = new ArrayList<VipCard>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final VipCard _item;
                _item = new VipCard();
                _item.userId = _cursor.getLong(_cursorIndexOfUserId);
                _item.cardId = _cursor.getLong(_cursorIndexOfCardId);
                // Only Name, Description and Rrule are null-checked, so only cardNo, cardName and
                // note can be left null.
                if (_cursor.isNull(_cursorIndexOfName)) {_item.cardNo = null;} else {_item.cardNo = _cursor.getString(_cursorIndexOfName);}
                if (_cursor.isNull(_cursorIndexOfDescription)) {_item.cardName = null;} else {_item.cardName = _cursor.getString(_cursorIndexOfDescription);}
                _item.level = _cursor.getInt(_cursorIndexOfLevel);
                _item.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
                _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                if (_cursor.isNull(_cursorIndexOfNote)) {_item.note = null;} else {_item.note = _cursor.getString(_cursorIndexOfNote);}
                _item.points = _cursor.getLong(_cursorIndexOfPoints);
                _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.price = _cursor.getDouble(_cursorIndexOfPrice);
                _item.totalAmount = _cursor.getDouble(_cursorIndexOfDiscount);
                _item.usedAmount = _cursor.getDouble(_cursorIndexOfRate);
                _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor before releasing the query holds even when mapping throws midway,
            // so the pooled query is not leaked.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Counts the same rows that getCardsModifiedSince would return, using the same strict
     * comparison.
     */
    public int countModifiedSince(long startTime) {
        final String _sql = "SELECT COUNT(*) FROM VipCards WHERE LastModified > ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, startTime);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            // COUNT always yields one row; the zero fallback covers only a cursor with no first
            // row.
            if (_cursor.moveToFirst()) {_result = _cursor.getInt(0);} else {_result = 0;}
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * 统计指定用户在给定 ID 之后的卡片数量
     */
    public int countByUserAfterId(long uid, long id) {
        // Both bounds are exclusive on Id: with uid 7 and id 40, cards 41 and above belonging to
        // user 7 are counted, and card 40 is not.
        final String _sql = "SELECT COUNT(*) FROM VipCards WHERE UserId = ? AND Id > ? ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, uid);
        _statement.bindLong(2, id);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _result;
            if (_cursor.moveToFirst()) {_result = _cursor.getInt(0);} else {_result = 0;}
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful is
     * skipped and endTransaction rolls the insert back.
     */
    public void insertCard(VipCard card) {
        RoomDatabase db = (RoomDatabase) database;

        db.assertNotSuspendingTransaction();
        db.beginTransaction();

        try {
            EntityInsertionAdapter<VipCard> adapter = (EntityInsertionAdapter<VipCard>) insertAdapter;
            // The new row id returned here is discarded, so callers cannot learn the id of the
            // inserted card.
            adapter.insertAndReturnId(card);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入卡片
     * * @param cards 需要插入的 VipCard 列表
     */
    public void insertCards(final ArrayList<VipCard> cards) {
        RoomDatabase db = (RoomDatabase) database;

        //  开启事务
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Uses insertListAdapter, built with mode 1, rather than the single-row adapter. If
            // any card fails, the whole batch rolls back because the success mark is never set.
            EntityInsertionAdapter<VipCard> adapter = (EntityInsertionAdapter<VipCard>) insertListAdapter;

            // 执行批量插入
            adapter.insert(cards);

            //  标记事务成功
            db.setTransactionSuccessful();
        } finally {
            // 务必在 finally 中结束事务
            db.endTransaction();
        }
    }

    /**
     * Deletes every card of the user in one transaction; the cards' records are left to their own
     * DAO.
     */
    public void deleteByUserId(long uid) {
        RoomDatabase db = (RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        // A new statement is compiled and bound on each call, before the transaction begins,
        // rather than taken from a shared one.
        SupportSQLiteStatement statement = db.compileStatement("DELETE FROM VipCards WHERE UserId = ?");
        statement.bindLong(1, uid);
        db.beginTransaction();
        try {
            // The number of deleted rows is ignored; a user with no cards still commits an empty
            // delete.
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every card, with the shared statement the DAO role holds in deleteAdapter.
     */
    public void deleteAll() {
        RoomDatabase db = (RoomDatabase) database;
        db.assertNotSuspendingTransaction();
        // deleteAdapter must hold the SharedSQLiteStatement built in the AppDb constructor; the
        // statement has no bind arguments, so every row goes.
        SharedSQLiteStatement delete = (SharedSQLiteStatement) deleteAdapter;
        // Acquiring takes the shared compiled statement, so it must be released on every path.
        SupportSQLiteStatement statement = delete.acquire();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // The release comes after endTransaction and sits in finally, so the shared statement
            // goes back even when the delete throws.
            delete.release(statement);
        }
    }

    /**
     * 获取指定用户的所有卡片
     */
    public ArrayList<VipCard> getCardsByUser(long uid) {
        // Descending Id order puts the highest-numbered card first, the reverse of
        // getCardsModifiedSince.
        final String sql = "SELECT * FROM VipCards WHERE UserId = ? ORDER BY Id DESC";
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int argIndex = 1;
        statement.bindLong(argIndex, uid);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, statement, false, null);
        try {
            // 使用 CursorUtil 获取列索引
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(cursor, "DurationStart");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "DurationEnd");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "RemindTime");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(cursor, "Rrule");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(cursor, "EventId");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(cursor, "ReminderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "Type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(cursor, "Price");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(cursor, "TotalAmount");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(cursor, "UsedAmount");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
            // The same column-to-field mapping as getCardsModifiedSince; a user with no cards gets
            // an empty list.
            final ArrayList<VipCard> _result = new ArrayList<VipCard>(cursor.getCount());
            while (cursor.moveToNext()) {
                final VipCard _item;
                _item = new VipCard();
                _item.userId = cursor.getLong(_cursorIndexOfUserId);
                _item.cardId = cursor.getLong(_cursorIndexOfCardId);
                if (cursor.isNull(_cursorIndexOfName)) {_item.cardNo = null;} else {_item.cardNo = cursor.getString(_cursorIndexOfName);}
                if (cursor.isNull(_cursorIndexOfDescription)) {_item.cardName = null;} else {_item.cardName = cursor.getString(_cursorIndexOfDescription);}
                _item.level = cursor.getInt(_cursorIndexOfLevel);
                _item.startDate = cursor.getLong(_cursorIndexOfStartDate);
                _item.endDate = cursor.getLong(_cursorIndexOfEndDate);
                _item.createdAt = cursor.getLong(_cursorIndexOfCreatedAt);
                if (cursor.isNull(_cursorIndexOfNote)) {_item.note = null;} else {_item.note = cursor.getString(_cursorIndexOfNote);}
                _item.points = cursor.getLong(_cursorIndexOfPoints);
                _item.lastModified = cursor.getLong(_cursorIndexOfLastModified);
                _item.status = cursor.getInt(_cursorIndexOfStatus);
                _item.price = cursor.getDouble(_cursorIndexOfPrice);
                _item.totalAmount = cursor.getDouble(_cursorIndexOfDiscount);
                _item.usedAmount = cursor.getDouble(_cursorIndexOfRate);
                _item.updatedAt = cursor.getLong(_cursorIndexOfUpdatedAt);
                _result.add(_item);
            }
            return _result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * 根据 ID 获取卡片详情
     */
    public VipCard getCardById(long cardId) {
        // The query filters on Id alone, so no user check applies; any card with that id is
        // returned.
        final String _sql = "SELECT * FROM VipCards WHERE Id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cardId);
        RoomDatabase db = (RoomDatabase) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
            final int _cursorIndexOfCardId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
            final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "Color");
            final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationStart");
            final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "DurationEnd");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "RemindTime");
            final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "Rrule");
            final int _cursorIndexOfPoints = CursorUtil.getColumnIndexOrThrow(_cursor, "EventId");
            final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "ReminderId");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
            final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
            final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "TotalAmount");
            final int _cursorIndexOfRate = CursorUtil.getColumnIndexOrThrow(_cursor, "UsedAmount");
            final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
            final VipCard _result;
            // Only the first row is read; any further rows with the same Id are ignored.
            if (_cursor.moveToFirst()) {
                _result = new VipCard();
                _result.userId = _cursor.getLong(_cursorIndexOfUserId);
                _result.cardId = _cursor.getLong(_cursorIndexOfCardId);
                if (_cursor.isNull(_cursorIndexOfName)) {_result.cardNo = null;} else {_result.cardNo = _cursor.getString(_cursorIndexOfName);}
                if (_cursor.isNull(_cursorIndexOfDescription)) {_result.cardName = null;} else {_result.cardName = _cursor.getString(_cursorIndexOfDescription);}
                _result.level = _cursor.getInt(_cursorIndexOfLevel);
                _result.startDate = _cursor.getLong(_cursorIndexOfStartDate);
                _result.endDate = _cursor.getLong(_cursorIndexOfEndDate);
                _result.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
                if (_cursor.isNull(_cursorIndexOfNote)) {_result.note = null;} else {_result.note = _cursor.getString(_cursorIndexOfNote);}
                _result.points = _cursor.getLong(_cursorIndexOfPoints);
                _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
                _result.status = _cursor.getInt(_cursorIndexOfStatus);
                _result.price = _cursor.getDouble(_cursorIndexOfPrice);
                _result.totalAmount = _cursor.getDouble(_cursorIndexOfDiscount);
                _result.usedAmount = _cursor.getDouble(_cursorIndexOfRate);
                _result.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            } else {
                // No matching row returns null, so callers must check for null before using the
                // result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

}
