/*
 * Writes and reads rows of the Users table through Room when built from the database, or keeps a
 * layout's views when built from them. Writes go through two insertion adapters, two
 * deletion-or-update adapters and two shared delete statements. Each call runs in its own
 * transaction that is marked successful only after the write returns, so an exception rolls it
 * back. Every read except countModifiedSince maps rows into new UserEntity objects by column name
 * and turns NULL Name and AvatarPhotoBase64 values into null fields. Calling a method meant for
 * the other role throws ClassCastException, since each role casts __db to its own type.
 */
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
import java.util.List;

public final class UserDao implements ViewBinding {
    // This class serves both as the users DAO and as a view binding; the fields hold either role's objects
    public final int classId;
    /**
     * In the database role this holds the database for every query and transaction; in the view
     * role it holds the root layout.
     */
    public final Object __db;
    /**
     * insert uses this selector-0 adapter for one user; insertAll uses the selector-1 adapter in
     * the next field.
     */
    public final Object __insertionAdapterOfUserEntity;
    public final Object __insertionAdapterOfUserEntity_1;
    /**
     * update and updateUsers go through this adapter, while delete and deleteMultiple use the one
     * in the next field.
     */
    public final Object __deletionAdapterOfUserEntity;
    public final Object __deletionAdapterOfUserEntity_1;
    /**
     * deleteById runs this statement and deleteAll runs the one in the next field; each is
     * borrowed with acquire and returned with release, so its compiled form is reused.
     */
    public final Object __preparedStmtOfDeleteById;
    public final Object __preparedStmtOfDeleteAll;

    public UserDao(final AppDb __db) {
        this.classId = 0;
        this.__db = __db;
        this.__insertionAdapterOfUserEntity = new UserInsertAdapter(__db, 0);
        this.__insertionAdapterOfUserEntity_1 = new UserInsertAdapter(__db, 1);
        // The plain deletion field gets selector 1 and the _1 field gets selector 0, the reverse
        // of the insertion pair above; keep each field with its selector when editing.
        this.__deletionAdapterOfUserEntity = new UserDeleteAdapter(__db, 1);
        this.__deletionAdapterOfUserEntity_1 = new UserDeleteAdapter(__db, 0);
        this.__preparedStmtOfDeleteById = new UserDeleteStatement(__db, 0);
        this.__preparedStmtOfDeleteAll = new UserDeleteStatement(__db, 1);
    }

    /**
     * Builds the view role: the root layout goes into __db and the six child views go into the
     * remaining fields in argument order, so textView_1 ends up in __preparedStmtOfDeleteAll.
     */
    public UserDao(final ConstraintLayout rootView, final View view, final View view_1, final View view_2, 
            final View view_3, final View view_4, final TextView textView_1, final int classId) {
        this.classId = classId;
        this.__db = rootView;
        this.__insertionAdapterOfUserEntity = view;
        this.__insertionAdapterOfUserEntity_1 = view_1;
        this.__deletionAdapterOfUserEntity = view_2;
        this.__deletionAdapterOfUserEntity_1 = view_3;
        this.__preparedStmtOfDeleteById = view_4;
        this.__preparedStmtOfDeleteAll = textView_1;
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
     * Each case casts __db back to ConstraintLayout; on an instance from the database constructor
     * that cast throws ClassCastException.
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
     * Writes one user through the selector-0 adapter in its own transaction and returns nothing to
     * the caller.
     */
    public final void insert(final UserEntity user) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        // Room check that throws IllegalStateException when this call comes from a coroutine
        // context inherited from a suspending transaction that this thread does not hold.
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityInsertionAdapter)this.__insertionAdapterOfUserEntity).insertAndReturnId(user);
            room.setTransactionSuccessful();
        }
        finally {
            // Commits if setTransactionSuccessful ran and otherwise rolls back; it runs even when
            // insertAndReturnId throws.
            room.endTransaction();
        }
    }

    /**
     * Inserts the whole list in one transaction, so if one insert throws, the rows this call has
     * already written are rolled back too.
     */
    public final void insertAll(final ArrayList list) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityInsertionAdapter)this.__insertionAdapterOfUserEntity_1).insert(list);
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
    }

    /**
     * Rewrites one user through the selector-1 adapter; unlike deleteMultiple, it passes no row
     * count back.
     */
    public final void update(final UserEntity user) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter)this.__deletionAdapterOfUserEntity).handle(user);
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
    }

    /**
     * Every user of the list is rewritten in one transaction, so either all or none are updated.
     */
    public final void updateUsers(final List users) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter)this.__deletionAdapterOfUserEntity).handleMultiple(users);
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
    }

    /**
     * Removes one user through the selector-0 adapter in its own transaction.
     */
    public final void delete(final UserEntity user) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter)this.__deletionAdapterOfUserEntity_1).handle(user);
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
    }

    /**
     * Returns the number of rows removed, summed by handleMultiple over the list; a user with no
     * row adds 0, and an empty list gives 0. Example: three users, one of them already gone, yield
     * 2.
     */
    public final int deleteMultiple(final List users) {
        int rowsAffected;
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        room.beginTransaction();
        try {
            rowsAffected = ((EntityDeletionOrUpdateAdapter)this.__deletionAdapterOfUserEntity_1).handleMultiple(users) + 0;
            room.setTransactionSuccessful();
        }
        finally {
            room.endTransaction();
        }
        // The count is returned only after the finally block has ended the transaction.
        return rowsAffected;
    }

    /**
     * Returns the number of rows the selector-0 statement removed, as reported by
     * executeUpdateDelete, so 0 means no row matched id. The return inside try still runs finally,
     * so the transaction ends and the statement is released before the caller gets the count.
     */
    public final int deleteById(final long id) {
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final SupportSQLiteStatement acquire = ((SharedSQLiteStatement)this.__preparedStmtOfDeleteById).acquire();
        acquire.bindLong(1, id);
        room.beginTransaction();
        try {
            final int rowsAffected = acquire.executeUpdateDelete();
            room.setTransactionSuccessful();
            return rowsAffected;
        }
        finally {
            room.endTransaction();
            ((SharedSQLiteStatement)this.__preparedStmtOfDeleteById).release(acquire);
        }
    }

    /**
     * Runs the selector-1 statement with nothing bound, in its own transaction, and reports no
     * count.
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
     * Returns all users in ascending CustomOrder as new UserEntity objects, or an empty list for
     * an empty table; users with equal CustomOrder come back in an order the SQL leaves open.
     */
    public final ArrayList getAll() {
        // Argument count 0: the query has no placeholders, so nothing is bound.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Users ORDER BY CustomOrder ASC", 0);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException before any row is read.
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CustomOrder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AvatarBackgroundColor");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "AvatarPhotoBase64");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            // getCount pre-sizes the list to the number of rows.
            final ArrayList list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final UserEntity user = new UserEntity();
                // Only Name and AvatarPhotoBase64 are checked for NULL and stored as null; the
                // numeric columns are read directly with getLong or getInt.
                if (query.isNull(columnIndexOrThrow)) {
                    user.name = null;
                }
                else {
                    user.name = query.getString(columnIndexOrThrow);
                }
                user.userId = query.getLong(columnIndexOrThrow2);
                user.customOrder = query.getInt(columnIndexOrThrow3);
                user.avatarBackgroundColor = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    user.avatarPhotoBase64 = null;
                }
                else {
                    user.avatarPhotoBase64 = query.getString(columnIndexOrThrow5);
                }
                user.lastModified = query.getLong(columnIndexOrThrow6);
                list.add(user);
            }
            return list;
        }
        finally {
            // Closes the cursor and hands the query object back to the pool, whether the mapping
            // returned or threw.
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the user with the lowest CustomOrder, or null when Users is empty; with LIMIT 1 the
     * cursor holds at most one row, so moveToFirst alone decides between the two.
     */
    public final UserEntity getFirst() {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Users ORDER BY CustomOrder ASC LIMIT 1", 0);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CustomOrder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AvatarBackgroundColor");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "AvatarPhotoBase64");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            UserEntity user;
            if (query.moveToFirst()) {
                user = new UserEntity();
                if (query.isNull(columnIndexOrThrow)) {
                    user.name = null;
                }
                else {
                    user.name = query.getString(columnIndexOrThrow);
                }
                user.userId = query.getLong(columnIndexOrThrow2);
                user.customOrder = query.getInt(columnIndexOrThrow3);
                user.avatarBackgroundColor = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    user.avatarPhotoBase64 = null;
                }
                else {
                    user.avatarPhotoBase64 = query.getString(columnIndexOrThrow5);
                }
                user.lastModified = query.getLong(columnIndexOrThrow6);
            }
            else {
                user = null;
            }
            return user;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the user whose Id equals id, or null when no row matches; only the first row of the
     * cursor is mapped.
     */
    public final UserEntity getById(final long id) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Users WHERE Id = ?", 1);
        // Binds id to the single placeholder; SQLite bind indexes start at 1.
        acquire.bindLong(1, id);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CustomOrder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AvatarBackgroundColor");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "AvatarPhotoBase64");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            UserEntity user;
            if (query.moveToFirst()) {
                user = new UserEntity();
                if (query.isNull(columnIndexOrThrow)) {
                    user.name = null;
                }
                else {
                    user.name = query.getString(columnIndexOrThrow);
                }
                user.userId = query.getLong(columnIndexOrThrow2);
                user.customOrder = query.getInt(columnIndexOrThrow3);
                user.avatarBackgroundColor = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    user.avatarPhotoBase64 = null;
                }
                else {
                    user.avatarPhotoBase64 = query.getString(columnIndexOrThrow5);
                }
                user.lastModified = query.getLong(columnIndexOrThrow6);
            }
            else {
                user = null;
            }
            return user;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns users whose LastModified is strictly greater than since, ordered by Id, with the
     * same mapping as getAll. Since 0 returns every user stamped with a positive time, and a user
     * stamped exactly at since is left out.
     */
    public final ArrayList getModifiedSince(final long since) {
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM Users WHERE LastModified > ? ORDER BY Id", 1);
        acquire.bindLong(1, since);
        final RoomDatabase room = (RoomDatabase)this.__db;
        room.assertNotSuspendingTransaction();
        final Cursor query = DBUtil.query(room, acquire, false, null);
        try {
            final int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "Name");
            final int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "Id");
            final int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "CustomOrder");
            final int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "AvatarBackgroundColor");
            final int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "AvatarPhotoBase64");
            final int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "LastModified");
            final ArrayList list = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                final UserEntity user = new UserEntity();
                if (query.isNull(columnIndexOrThrow)) {
                    user.name = null;
                }
                else {
                    user.name = query.getString(columnIndexOrThrow);
                }
                user.userId = query.getLong(columnIndexOrThrow2);
                user.customOrder = query.getInt(columnIndexOrThrow3);
                user.avatarBackgroundColor = query.getInt(columnIndexOrThrow4);
                if (query.isNull(columnIndexOrThrow5)) {
                    user.avatarPhotoBase64 = null;
                }
                else {
                    user.avatarPhotoBase64 = query.getString(columnIndexOrThrow5);
                }
                user.lastModified = query.getLong(columnIndexOrThrow6);
                list.add(user);
            }
            return list;
        }
        finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Counts with the same filter as getModifiedSince, so with no write between the calls it
     * equals the size of that list. COUNT(*) yields one row even when nothing matches, which gives
     * 0 from that row.
     */
    public final int countModifiedSince(final long since) {
        final RoomSQLiteQuery acquire;
        (acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Users WHERE LastModified > ?", 1)).bindLong(1, since);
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
}
