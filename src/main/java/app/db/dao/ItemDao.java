package app.db.dao;

import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

/**
 * Serves two unrelated roles, chosen by constructor: a Room accessor for Items when built from
 * AppDb, or a holder of views when built from a layout. Each role casts the shared fields to its
 * own types. Calling a DAO method on a view-built instance, or getRoot on an AppDb-built one,
 * throws ClassCastException.
 */
public final class ItemDao implements ViewBinding {
    public final int kind;
    public final Object database;
    public final Object insertAdapter;
    public final Object insertIgnoreAdapter;
    public final Object deleteUpdateAdapter;
    public final Object updateAdapter;
    public final Object deleteStatementG;
    public final Object deleteStatementH;
    public final Object deleteStatementI;
    public final Object deleteStatementJ;
    public final Object deleteStatementK;
    public final Object deleteStatementL;
    public final Object deleteAllStatement;
    public final Object deleteStatementN;
    public final Object deleteStatementO;
    public final Object deleteStatementP;

    /**
     * View form: the field names do not describe what is stored here. Only database is read back,
     * as the root layout.
     */
    public ItemDao(ConstraintLayout constraintLayout, View view, View view2, View view3, View view4, View view5, View view6, View view7, View view8, View view9, TextView textView, TextView textView2, View view10, View view11, View view12, int i) {
        this.kind = i;
        this.database = constraintLayout;
        this.insertAdapter = view;
        this.insertIgnoreAdapter = view2;
        this.deleteUpdateAdapter = view3;
        this.updateAdapter = view4;
        this.deleteStatementG = view5;
        this.deleteStatementH = view6;
        this.deleteStatementI = view7;
        this.deleteStatementJ = view8;
        this.deleteStatementK = view9;
        this.deleteStatementL = textView;
        this.deleteAllStatement = textView2;
        this.deleteStatementN = view10;
        this.deleteStatementO = view11;
        this.deleteStatementP = view12;
    }

    /**
     * Each adapter and statement is created once here and reused on every call. The numbers select
     * which statement each one holds.
     */
    public ItemDao(AppDb appDb) {
        this.kind = 0;
        this.database = appDb;
        this.insertAdapter = new ItemInsertAdapter(appDb, 0);
        this.insertIgnoreAdapter = new ItemInsertAdapter(appDb, 1);
        this.deleteUpdateAdapter = new ItemWriteAdapter(appDb, 0);
        this.updateAdapter = new ItemWriteAdapter(appDb, 1);
        this.deleteStatementG = new ItemDeleteStatement(appDb, 5);
        this.deleteStatementH = new ItemDeleteStatement(appDb, 6);
        this.deleteStatementI = new ItemDeleteStatement(appDb, 7);
        this.deleteStatementJ = new ItemDeleteStatement(appDb, 8);
        this.deleteStatementK = new ItemDeleteStatement(appDb, 9);
        this.deleteStatementL = new ItemDeleteStatement(appDb, 0);
        this.deleteAllStatement = new ItemDeleteStatement(appDb, 1);
        this.deleteStatementN = new ItemDeleteStatement(appDb, 2);
        this.deleteStatementO = new ItemDeleteStatement(appDb, 3);
        this.deleteStatementP = new ItemDeleteStatement(appDb, 4);
    }

    /**
     * Uses the variant-1 insert adapter, not insertAdapter. All rows go in one transaction: if any
     * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the whole list
     * back.
     */
    public final void insertItems(ArrayList arrayList) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityInsertionAdapter) this.insertIgnoreAdapter).insert(arrayList);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Deletes by the item's Id only; the other fields of ledgerItem are not bound. If no row
     * matches, the table is left unchanged without error.
     */
    public final void deleteItem(LedgerItem ledgerItem) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) this.deleteUpdateAdapter).handle(ledgerItem);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    public final void deleteAll() {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) this.deleteAllStatement;
        // The shared statement is acquired before the transaction and released in finally after
        // endTransaction. It goes back for reuse even when the delete throws.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Binds the ledger id as the single argument of the statement held in deleteStatementO.
     */
    public final void deleteByLedgerId(long j) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) this.deleteStatementO;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Binds the category id as the single argument of the statement held in deleteStatementP.
     */
    public final void deleteByCategoryId(long j) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) this.deleteStatementP;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Binds the id as the single argument of the statement held in deleteStatementL.
     */
    public final void deleteById(long j) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) this.deleteStatementL;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Binds the user id as the single argument of the statement held in deleteStatementN.
     */
    public final void deleteByUserId(long j) {
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) this.deleteStatementN;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        acquire.bindLong(1, j);
        roomDatabase.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
            sharedSQLiteStatement.release(acquire);
        }
    }

    /**
     * Counts rows of ledger j whose Id is strictly greater than j2. Passing 0 for j2 counts every
     * row with a positive Id.
     */
    public final int countByLedgerAfter(long j, long j2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE LedgerId = ? AND Id > ? ", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // COUNT(*) always yields one row; the 0 fallback covers only a cursor that has none.
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final int countByCategoryAfter(long j, long j2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE CategoryId = ? AND Id > ? ", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    public final int countByUserAfter(long j, long j2) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE UserId = ? AND Id > ? ", 2);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The bounds are fixed at 0 and Long.MAX_VALUE, with an exclusive upper end. Rows with a
     * negative DateTime, or one equal to Long.MAX_VALUE, are not counted.
     */
    public final int countByLedgerInRange(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE LedgerId = ? AND DateTime >= ? AND DateTime < ? ", 3);
        acquire.bindLong(1, j);
        acquire.bindLong(2, 0L);
        acquire.bindLong(3, Long.MAX_VALUE);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Keyset paging over one ledger, ordered by (DateTime, Id), at most 100 rows per call. j2 and
     * j3 are the DateTime and Id of the last row already seen, and the page starts strictly after
     * that pair. Example: last row (DateTime 1000, Id 7) gives rows with DateTime 1000 and Id 8 or
     * more, then rows with DateTime above 1000. Fewer than 100 rows back means the end was
     * reached.
     */
    public final ArrayList getItemsPage(long j, long j2, long j3) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Items  WHERE LedgerId = ?    AND ( DateTime > ?          OR (DateTime = ? AND Id > ?) )  ORDER BY DateTime ASC, Id ASC  LIMIT ?", 5);
        acquire.bindLong(1, j);
        acquire.bindLong(2, j2);
        // The same DateTime is bound twice because the condition names it in two places.
        acquire.bindLong(3, j2);
        acquire.bindLong(4, j3);
        acquire.bindLong(5, 100);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            // Columns are looked up by name, so the SELECT * column order does not matter. A
            // missing column throws here rather than reading the wrong value.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "UserId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "LedgerId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CategoryId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "DateTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "TimeUsed");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "Number");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "Currency");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "Income");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "Label");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "Detail");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LedgerItem ledgerItem = new LedgerItem();
                ledgerItem.userId = query.getLong(columnIndexOrThrow);
                ledgerItem.ledgerId = query.getLong(columnIndexOrThrow2);
                ledgerItem.categoryId = query.getLong(columnIndexOrThrow3);
                ledgerItem.id = query.getLong(columnIndexOrThrow4);
                ledgerItem.dateTime = query.getLong(columnIndexOrThrow5);
                ledgerItem.timeUsed = query.getInt(columnIndexOrThrow6);
                ledgerItem.number = query.getDouble(columnIndexOrThrow7);
                ledgerItem.currency = query.getInt(columnIndexOrThrow8);
                ledgerItem.income = query.getInt(columnIndexOrThrow9);
                if (query.isNull(columnIndexOrThrow10)) {
                    ledgerItem.label = null;
                } else {
                    ledgerItem.label = query.getString(columnIndexOrThrow10);
                }
                if (query.isNull(columnIndexOrThrow11)) {
                    ledgerItem.detail = null;
                } else {
                    ledgerItem.detail = query.getString(columnIndexOrThrow11);
                }
                ledgerItem.lastModified = query.getLong(columnIndexOrThrow12);
                arrayList.add(ledgerItem);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * The comparison is strict: rows whose LastModified equals j are left out. Passing the newest
     * LastModified already handled counts only later changes.
     */
    public final int countModifiedSince(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE LastModified > ?", 1);
        acquire.bindLong(1, j);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            return query.moveToFirst() ? query.getInt(0) : 0;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Uses the same strict > as countModifiedSince, so both agree for the same j if nothing is
     * written between the calls. Results are ordered by Id, not LastModified, and all matches are
     * loaded at once with no limit.
     */
    public final ArrayList getItemsModifiedSince(long j) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Items WHERE LastModified > ? ORDER BY Id", 1);
        acquire.bindLong(1, j);
        RoomDatabase roomDatabase = (RoomDatabase) this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(roomDatabase, acquire, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "UserId");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "LedgerId");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CategoryId");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "DateTime");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "TimeUsed");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "Number");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "Currency");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "Income");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "Label");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "Detail");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                LedgerItem ledgerItem = new LedgerItem();
                ledgerItem.userId = query.getLong(columnIndexOrThrow);
                ledgerItem.ledgerId = query.getLong(columnIndexOrThrow2);
                ledgerItem.categoryId = query.getLong(columnIndexOrThrow3);
                ledgerItem.id = query.getLong(columnIndexOrThrow4);
                ledgerItem.dateTime = query.getLong(columnIndexOrThrow5);
                ledgerItem.timeUsed = query.getInt(columnIndexOrThrow6);
                ledgerItem.number = query.getDouble(columnIndexOrThrow7);
                ledgerItem.currency = query.getInt(columnIndexOrThrow8);
                ledgerItem.income = query.getInt(columnIndexOrThrow9);
                if (query.isNull(columnIndexOrThrow10)) {
                    ledgerItem.label = null;
                } else {
                    ledgerItem.label = query.getString(columnIndexOrThrow10);
                }
                if (query.isNull(columnIndexOrThrow11)) {
                    ledgerItem.detail = null;
                } else {
                    ledgerItem.detail = query.getString(columnIndexOrThrow11);
                }
                ledgerItem.lastModified = query.getLong(columnIndexOrThrow12);
                arrayList.add(ledgerItem);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        switch (this.kind) {
            case 1:
                return getLayout();
            case 2:
                return getLayout();
            default:
                return getLayout();
        }
    }

    /**
     * Every kind returns database as the root layout. This is only valid when the view constructor
     * supplied a ConstraintLayout.
     */
    public final ConstraintLayout getLayout() {
        int i = this.kind;
        Object obj = this.database;
        switch (i) {
            case 1:
                return (ConstraintLayout) obj;
            case 2:
                return (ConstraintLayout) obj;
            default:
                return (ConstraintLayout) obj;
        }
    }
}
