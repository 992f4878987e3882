/*
 * Writes and reads rows of the Budgets table through Room when built from the database, or keeps a
 * layout's views when built from them. Each write runs one insertion adapter or shared delete
 * statement inside its own transaction. The transaction is marked successful only after the write
 * returns and is ended in finally, so an exception rolls it back. The reads bind a LastModified
 * cutoff to a pooled query and either map the matching rows into BudgetEntity objects or count
 * them. Database methods cast __db to RoomDatabase and the root getters cast it to
 * ConstraintLayout, so calling a method of the other role throws ClassCastException.
 */
package app.db.dao;

import android.database.Cursor;
import android.view.View;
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

import com.dorrano.superledger.db.AppDb;

import java.util.ArrayList;

public final class BudgetDao implements ViewBinding {
    // This class serves both as the budgets DAO and as a view binding; the fields hold either role's objects
    public final int classId;
    /**
     * In the database role this holds the database for every query and transaction; in the view
     * role it holds the root layout that getRootLayout returns.
     */
    public final Object __db;
    public final Object __insertionAdapterOfBudgetEntity;
    /**
     * insertAll writes through this adapter, the one built with selector 1.
     */
    public final Object __insertionAdapterOfBudgetEntity_1;
    public final Object __deletionAdapterOfBudgetEntity;
    public final Object __deletionAdapterOfBudgetEntity_1;
    /**
     * Each statement field is a SharedSQLiteStatement: acquire lends out a compiled statement and
     * release returns it, so the delete methods reuse it instead of compiling their SQL on every
     * call.
     */
    public final Object __preparedStmtOfDeleteById;
    public final Object __preparedStmtOfDeleteByLedger;
    public final Object __preparedStmtOfDeleteByUser;
    public final Object __preparedStmtOfDeleteAll;

    /**
     * The adapters receive this instance as well as the database. The statement selectors 0 to 3
     * map to delete by id, by user, by ledger and all rows.
     */
    public BudgetDao(final AppDb __db) {
        this.classId = 0;
        this.__db = __db;
        this.__insertionAdapterOfBudgetEntity = new BudgetInsertAdapter(this, __db, 0);
        this.__insertionAdapterOfBudgetEntity_1 = new BudgetInsertAdapter(this, __db, 1);
        this.__deletionAdapterOfBudgetEntity = new BudgetDeleteAdapter(this, __db, 0);
        this.__deletionAdapterOfBudgetEntity_1 = new BudgetDeleteAdapter(this, __db, 1);
        this.__preparedStmtOfDeleteById = new BudgetDeleteStatement(__db, 0);
        // The ledger field takes selector 2 and the user field takes selector 1, so field order
        // and selector order differ; keep each field paired with its selector when editing.
        this.__preparedStmtOfDeleteByLedger = new BudgetDeleteStatement(__db, 2);
        this.__preparedStmtOfDeleteByUser = new BudgetDeleteStatement(__db, 1);
        this.__preparedStmtOfDeleteAll = new BudgetDeleteStatement(__db, 3);
    }

    /**
     * Builds the view role: the root layout goes into __db and the eight child views go into the
     * remaining fields in argument order, so textView_1 ends up in __preparedStmtOfDeleteByLedger.
     */
    public BudgetDao(final ConstraintLayout rootView, final View view, final View view_1, final View view_2, 
            final View view_3, final View view_4, final TextView textView_1, final View view_5, 
            final View view_6, final int classId) {
        this.classId = classId;
        this.__db = rootView;
        this.__insertionAdapterOfBudgetEntity = view;
        this.__insertionAdapterOfBudgetEntity_1 = view_1;
        this.__deletionAdapterOfBudgetEntity = view_2;
        this.__deletionAdapterOfBudgetEntity_1 = view_3;
        this.__preparedStmtOfDeleteById = view_4;
        this.__preparedStmtOfDeleteByLedger = textView_1;
        this.__preparedStmtOfDeleteByUser = view_5;
        this.__preparedStmtOfDeleteAll = view_6;
    }

    /**
     * Every branch, default included, returns getRootLayout(), so classId does not change the
     * result.
     */
    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.classId) {
            case 1:
                return this.getRootLayout();
            case 2:
                return this.getRootLayout();
            case 3:
                return this.getRootLayout();
            default:
                return this.getRootLayout();
        }
    }

    /**
     * Each case casts __db back to ConstraintLayout; on an instance built from the database
     * constructor that cast throws ClassCastException.
     */
    public final ConstraintLayout getRootLayout() {
        switch (this.classId) {
            case 1:
                return (ConstraintLayout)this.__db;
            case 2:
                return (ConstraintLayout)this.__db;
            case 3:
                return (ConstraintLayout)this.__db;
            default:
                return (ConstraintLayout)this.__db;
        }
    }

    /**
     * Inserts the whole list in one transaction, so if the adapter throws partway, the rows this
     * call has already written are rolled back with the rest.
     */
    public final void insertAll(final ArrayList list) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        // Room check that throws IllegalStateException when called from a coroutine context
        // inherited from a suspending transaction that this thread does not hold; each database
        // method runs it before touching the database.
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityInsertionAdapter)this.__insertionAdapterOfBudgetEntity_1).insert(list);
            // Reached only when insert returned normally; without this mark, endTransaction rolls
            // back instead of committing.
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
    }

    /**
     * Runs the selector-2 statement with ledgerId as its only argument inside a transaction and
     * returns nothing, so callers cannot tell how many rows were removed.
     */
    public final void deleteByLedger(final long ledgerId) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = ((SharedSQLiteStatement)this.__preparedStmtOfDeleteByLedger).acquire();
        acquire.bindLong(1, ledgerId);
        room.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            room.setTransactionSuccessful();
        }
        finally {
            // The transaction ends first and the statement is released second, on success and
            // failure alike, so the statement is free for the next acquire even after
            // executeUpdateDelete throws.
            room.endTransaction();
            ((SharedSQLiteStatement)this.__preparedStmtOfDeleteByLedger).release(acquire);
        }
    }

    /**
     * Same steps as deleteByLedger, using the selector-1 statement with userId bound.
     */
    public final void deleteByUser(final long userId) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = ((SharedSQLiteStatement)this.__preparedStmtOfDeleteByUser).acquire();
        acquire.bindLong(1, userId);
        room.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
            ((SharedSQLiteStatement)this.__preparedStmtOfDeleteByUser).release(acquire);
        }
    }

    /**
     * The selector-3 statement takes no argument, so nothing is bound between acquire and
     * execution.
     */
    public final void deleteAll() {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = ((SharedSQLiteStatement)this.__preparedStmtOfDeleteAll).acquire();
        room.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
            ((SharedSQLiteStatement)this.__preparedStmtOfDeleteAll).release(acquire);
        }
    }

    /**
     * Returns every budget whose LastModified is strictly greater than since, in ascending Id
     * order; when nothing matches it returns an empty list, not null. With since 1000, a row
     * stamped 1000 is left out and one stamped 1001 is included.
     */
    public final ArrayList getModifiedSince(final long since) {
        // acquire takes a pooled query object with one argument slot; release in finally hands it
        // back.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Budgets WHERE LastModified > ? ORDER BY Id", 1);
        acquire.bindLong(1, since);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException before any row is read.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "UserId");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "LedgerId");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "BudgetIncome");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "BudgetExpense");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "BudgetRevenue");
            final int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "Interval");
            final int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "Year");
            final int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "Month");
            final int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "Day");
            final int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            final ArrayList list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final BudgetEntity entity = new BudgetEntity();
                entity.userId = query.getLong(columnIndexOrThrow);
                entity.ledgerId = query.getLong(columnIndexOrThrow2);
                entity.id = query.getLong(columnIndexOrThrow3);
                // No column is checked for NULL here: amounts are read as double, interval and
                // date parts as int, and ids and the timestamp as long.
                entity.budgetIncome = query.getDouble(columnIndexOrThrow4);
                entity.budgetExpense = query.getDouble(columnIndexOrThrow5);
                entity.budgetRevenue = query.getDouble(columnIndexOrThrow6);
                entity.interval = query.getInt(columnIndexOrThrow7);
                entity.year = query.getInt(columnIndexOrThrow8);
                entity.month = query.getInt(columnIndexOrThrow9);
                entity.day = query.getInt(columnIndexOrThrow10);
                entity.lastModified = query.getLong(columnIndexOrThrow11);
                list.add(entity);
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts the rows that getModifiedSince would return, without building entities. COUNT(*)
     * yields one row even when nothing matches, so the 0 then comes from that row; the fallback 0
     * covers only a cursor with no row.
     */
    public final int countModifiedSince(final long since) {
        final RoomSQLiteQuery acquire;
        (acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Budgets WHERE LastModified > ?", 1)).bindLong(1, since);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            if (query.moveToFirst()) {
                return query.getInt(0);
            }
            return 0;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Same acquire, bind, transaction and release order as deleteByLedger, with id bound to the
     * selector-0 statement.
     */
    public final void deleteById(final long id) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = ((SharedSQLiteStatement)this.__preparedStmtOfDeleteById).acquire();
        acquire.bindLong(1, id);
        room.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
            ((SharedSQLiteStatement)this.__preparedStmtOfDeleteById).release(acquire);
        }
    }
}
