/*
 * Reads and writes rows of the Categories table through Room. Every write first checks it is not
 * inside a suspending transaction, then opens its own transaction and ends it in finally, so each
 * call commits fully or not at all. The delete statements are shared pooled objects, acquired
 * before that transaction and released after it. Every query maps the same seven columns into a
 * new Category per row, and only Name and IconName are turned into null. Each Object field is cast
 * at every use, so calling a method that does not match the constructor used fails with
 * ClassCastException.
 */
package app.db.dao;

import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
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
import com.dorrano.superledger.view.ProgressMask;

import java.util.ArrayList;

/**
 * One class serves two roles: a Room DAO over the Categories table, and a view binding for a
 * layout. The constructor used decides what each Object field holds, so only the methods matching
 * that role may be called.
 */
public final class CategoryDao implements ViewBinding {
  /**
   * In the DAO form this is the RoomDatabase every method casts to. In the binding form it holds
   * the root layout that getRoot returns.
   */
  public final Object __db;

  public final Object __insertionAdapterOfCategory;

  public final Object __insertionAdapterOfCategory_1;

  public final Object __deletionAdapterOfCategory;

  public final Object __updateAdapterOfCategory;

  // Shared statements of kinds 3 to 7: moves by id, ledger, user and ledger, and delete by id.
  public final Object __preparedStmtKind3;

  public final Object __preparedStmtKind4;

  public final Object __preparedStmtKind5;

  public final Object __preparedStmtKind6;

  public final Object __preparedStmtKind7;

  public final Object __preparedStmtOfDeleteByUser;

  public final Object __preparedStmtOfDeleteByLedger;

  public final Object __preparedStmtOfDeleteAll;

  /**
   * DAO form. Insert adapter kinds 0 and 1 back insert and insertAll, and adapter kinds 0 and 1
   * back delete and update. Statement kinds 0, 1 and 2 are the delete-by-user, delete-by-ledger
   * and delete-all statements.
   */
  public CategoryDao(final AppDb __db) {
    // Every adapter and statement is built on the same database, so all of them share its
    // connection and transaction state.
    this.__db = __db;
    this.__insertionAdapterOfCategory = new CategoryInsertionAdapter(__db, 0);
    this.__insertionAdapterOfCategory_1 = new CategoryInsertionAdapter(__db, 1);
    this.__deletionAdapterOfCategory = new CategoryDeletionOrUpdateAdapter(__db, 0);
    this.__updateAdapterOfCategory = new CategoryDeletionOrUpdateAdapter(__db, 1);
    this.__preparedStmtKind3 = new CategoryStatement(__db, 3);
    this.__preparedStmtKind4 = new CategoryStatement(__db, 4);
    this.__preparedStmtKind5 = new CategoryStatement(__db, 5);
    this.__preparedStmtKind6 = new CategoryStatement(__db, 6);
    this.__preparedStmtKind7 = new CategoryStatement(__db, 7);
    this.__preparedStmtOfDeleteByUser = new CategoryStatement(__db, 0);
    this.__preparedStmtOfDeleteByLedger = new CategoryStatement(__db, 1);
    this.__preparedStmtOfDeleteAll = new CategoryStatement(__db, 2);
  }

  // View-binding form: the same fields hold the layout's root and views in declaration order.
  public CategoryDao(ConstraintLayout root, ImageView firstImage, ImageView secondImage,
      AppCompatButton firstButton, AppCompatButton secondButton, Guideline firstGuideline,
      Guideline secondGuideline, Guideline thirdGuideline, Guideline fourthGuideline,
      ImageView thirdImage, ProgressMask progressMask, ImageView fourthImage, TextView textView) {
    // Nothing checks types here. The DAO methods cast __db to RoomDatabase, so on an instance
    // built this way only getRoot works.
    this.__db = root;
    this.__insertionAdapterOfCategory = firstImage;
    this.__insertionAdapterOfCategory_1 = secondImage;
    this.__deletionAdapterOfCategory = firstButton;
    this.__updateAdapterOfCategory = secondButton;
    this.__preparedStmtKind3 = firstGuideline;
    this.__preparedStmtKind4 = secondGuideline;
    this.__preparedStmtKind5 = thirdGuideline;
    this.__preparedStmtKind6 = fourthGuideline;
    this.__preparedStmtKind7 = thirdImage;
    this.__preparedStmtOfDeleteByUser = progressMask;
    this.__preparedStmtOfDeleteByLedger = fourthImage;
    this.__preparedStmtOfDeleteAll = textView;
  }

  @Override
  public final View getRoot() {
    // Valid only on an instance built with the view-binding constructor. On a DAO instance this
    // cast throws ClassCastException.
    return (ConstraintLayout) __db;
  }

  /**
   * Runs in its own transaction, so a failed insert is rolled back. The generated row id is
   * discarded.
   */
  public final void insert(final Category item) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    ((RoomDatabase) __db).beginTransaction();
    // The check above throws IllegalStateException before any write when the thread is inside a
    // Room suspending transaction. If the caller already holds an ordinary transaction, this one
    // nests inside it and nothing is committed until the outer one succeeds.
    try {
      ((EntityInsertionAdapter) __insertionAdapterOfCategory).insertAndReturnId(item);
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
    }
  }

  /**
   * The whole list is inserted in one transaction, so a failure partway leaves none of the items
   * stored. This uses the second insertion adapter, not the one insert uses.
   */
  public final void insertAll(final ArrayList<Category> items) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    ((RoomDatabase) __db).beginTransaction();
    // An empty list opens and commits a transaction that writes nothing.
    try {
      ((EntityInsertionAdapter) __insertionAdapterOfCategory_1).insert(items);
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
    }
  }

  /**
   * Removes the row matching the item's primary key. A missing row is not an error.
   */
  public final void delete(final Category item) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    ((RoomDatabase) __db).beginTransaction();
    // setTransactionSuccessful runs only if handle returns. An exception skips it, and
    // endTransaction then rolls back.
    try {
      ((EntityDeletionOrUpdateAdapter) __deletionAdapterOfCategory).handle(item);
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
    }
  }

  /**
   * Rewrites the row matching the item's primary key with all of its fields. A missing row is not
   * an error.
   */
  public final void update(final Category item) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    ((RoomDatabase) __db).beginTransaction();
    // The same rule as delete: if handle throws, the transaction is never marked successful and
    // the update is rolled back.
    try {
      ((EntityDeletionOrUpdateAdapter) __updateAdapterOfCategory).handle(item);
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
    }
  }

  /**
   * The shared statement is acquired before the transaction and released in finally, after
   * endTransaction, so it always returns to the pool, even when the delete throws.
   */
  public final void deleteByUser(final long uid) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    // acquire hands out the shared statement. It has to be released exactly once, which the
    // finally below does.
    final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) __preparedStmtOfDeleteByUser).acquire();
    int _argIndex = 1;
    // Binding happens before beginTransaction; only the execute runs inside the transaction.
    // Placeholders count from 1.
    _stmt.bindLong(_argIndex, uid);
    ((RoomDatabase) __db).beginTransaction();
    try {
      // The affected-row count is discarded, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
      ((SharedSQLiteStatement) __preparedStmtOfDeleteByUser).release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteByUser, keyed on ledger id.
   */
  public final void deleteByLedger(final long ledgerId) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) __preparedStmtOfDeleteByLedger).acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, ledgerId);
    ((RoomDatabase) __db).beginTransaction();
    try {
      // A ledger with no categories deletes nothing, and the transaction still commits.
      _stmt.executeUpdateDelete();
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
      ((SharedSQLiteStatement) __preparedStmtOfDeleteByLedger).release(_stmt);
    }
  }

  /**
   * Same acquire, transaction and release order as deleteByUser, keyed on the category id.
   */
  public final void removeById(final long id) {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) __preparedStmtKind7).acquire();
    int _argIndex = 1;
    // An id with no matching row deletes nothing and raises no error.
    _stmt.bindLong(_argIndex, id);
    ((RoomDatabase) __db).beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
      ((SharedSQLiteStatement) __preparedStmtKind7).release(_stmt);
    }
  }

  /**
   * Binds no arguments. Like the other deletes, it returns no row count.
   */
  public final void deleteAll() {
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) __preparedStmtOfDeleteAll).acquire();
    ((RoomDatabase) __db).beginTransaction();
    try {
      // With no binding step, the statement runs exactly as prepared.
      _stmt.executeUpdateDelete();
      ((RoomDatabase) __db).setTransactionSuccessful();
    } finally {
      ((RoomDatabase) __db).endTransaction();
      ((SharedSQLiteStatement) __preparedStmtOfDeleteAll).release(_stmt);
    }
  }

  /**
   * Returns an empty list, never null, when the user has no categories. A Name or IconName stored
   * as NULL stays null on the returned item.
   */
  public final ArrayList<Category> getByUser(final long uid) {
    // Name sorts with SQLite's default BINARY collation, so uppercase comes before lowercase
    // ("Zoo" before "apple"), and NULL names come first.
    final String _sql = "SELECT * FROM Categories WHERE UserId = ? ORDER BY Name ASC";
    // The argument count passed to acquire must match the placeholders in the SQL. Here one "?"
    // means 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, not 0.
    _statement.bindLong(_argIndex, uid);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    // Column indexes are looked up by name once, before the loop, so column order in the table
    // does not matter. A missing column throws before any row is read.
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfLedgerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LedgerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomOrder");
      final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "IconName");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
      // Presizes the list to the row count, for example 12 rows gives capacity 12.
      final ArrayList<Category> _result = new ArrayList<Category>(_cursor.getCount());
      // The cursor starts before the first row, so this loop reads every row and runs zero times
      // on an empty result.
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        // getLong and getInt return 0 for a NULL column, so only the two text columns are checked
        // for NULL.
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ledgerId = _cursor.getLong(_cursorIndexOfLedgerId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfIconName)) {
          _item.iconName = null;
        } else {
          _item.iconName = _cursor.getString(_cursorIndexOfIconName);
        }
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.add(_item);
      }
      // Every row has been copied into Category objects, so the list does not depend on the
      // cursor, which is closed next.
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is released only after the cursor closes, including on exceptions.
      _statement.release();
    }
  }

  /**
   * Uses the same column mapping, empty-list rule and cursor and query release as getByUser. Only
   * the filter column and the sort differ.
   */
  public final ArrayList<Category> getByLedger(final long ledgerId) {
    // Sorts by CustomOrder first and uses Name only to break ties. For example, orders 1 "Food", 1
    // "Bar" and 0 "Zoo" come back as Zoo, Bar, Food.
    final String _sql = "SELECT * FROM Categories WHERE LedgerId = ? ORDER BY CustomOrder, Name ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ledgerId);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    // The last two arguments ask for no cursor copy and pass no cancellation signal, so the query
    // cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfLedgerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LedgerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomOrder");
      final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "IconName");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
      final ArrayList<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ledgerId = _cursor.getLong(_cursorIndexOfLedgerId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfIconName)) {
          _item.iconName = null;
        } else {
          _item.iconName = _cursor.getString(_cursorIndexOfIconName);
        }
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns null when no row has this id. Only the first row is read.
   */
  public final Category getById(final long id) {
    final String _sql = "SELECT * FROM Categories WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      // These lookups run even when no row matches. A table missing one of these columns therefore
      // throws instead of returning null.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfLedgerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LedgerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomOrder");
      final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "IconName");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
      final Category _result;
      // moveToFirst returns false on an empty result, which is the null case.
      if (_cursor.moveToFirst()) {
        _result = new Category();
        _result.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.ledgerId = _cursor.getLong(_cursorIndexOfLedgerId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfIconName)) {
          _result.iconName = null;
        } else {
          _result.iconName = _cursor.getString(_cursorIndexOfIconName);
        }
        _result.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The comparison is strict, so a row whose LastModified equals timeStamp is excluded. Passing
   * the newest value already seen returns only later changes. Rows come back in Id order.
   */
  public final ArrayList<Category> getModifiedSince(final long timeStamp) {
    // Ordering by Id keeps the order the same across repeated calls, whatever the timestamps are.
    final String _sql = "SELECT * FROM Categories WHERE LastModified > ? ORDER BY Id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With stamps 100, 200 and 300 and timeStamp 200, only the row stamped 300 comes back. Passing
    // 0 returns every row with a positive LastModified.
    _statement.bindLong(_argIndex, timeStamp);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfLedgerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LedgerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomOrder");
      final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "IconName");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
      final ArrayList<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ledgerId = _cursor.getLong(_cursorIndexOfLedgerId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfIconName)) {
          _item.iconName = null;
        } else {
          _item.iconName = _cursor.getString(_cursorIndexOfIconName);
        }
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * COUNT(*) always yields one row, so the 0 fallback is only a guard against an empty cursor.
   */
  public final int countByLedger(final long ledgerId) {
    final String _sql = "SELECT COUNT(*) FROM Categories WHERE LedgerId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ledgerId);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is the single COUNT(*) value, so no lookup by name is needed.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts this user's categories whose Id is strictly greater than the given id. With ids 3, 5
   * and 8 and id 5, the result is 1.
   */
  public final int countByUserAfterId(final long uid, final long id) {
    final String _sql = "SELECT COUNT(*) FROM Categories WHERE UserId = ? AND Id > ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, uid);
    // Arguments bind in the order the placeholders appear: UserId first, then Id. Swapping them
    // would count a different set of rows.
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same strict Id comparison as countByUserAfterId, scoped to a ledger.
   */
  public final int countByLedgerAfterId(final long ledgerId, final long id) {
    final String _sql = "SELECT COUNT(*) FROM Categories WHERE LedgerId = ? AND Id > ? ";
    // The 2 sizes the bind slots for the two placeholders. The ledger id fills slot 1 and the Id
    // bound fills slot 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ledgerId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Uses the same strict comparison as getModifiedSince, so the count matches that list's size.
   */
  public final int countModifiedSince(final long timeStamp) {
    final String _sql = "SELECT COUNT(*) FROM Categories WHERE LastModified > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With stamps 100, 200 and 300 and timeStamp 200, this returns 1.
    _statement.bindLong(_argIndex, timeStamp);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Scans the whole table and takes no arguments. The result is empty when no ledger holds a
   * repeated non-null name.
   */
  public final ArrayList<Category> findDuplicateNames() {
    // The subquery groups by ledger and name, but the outer query matches on Name alone. A name
    // duplicated in one ledger therefore pulls in that name's rows from every ledger. COUNT(Name)
    // skips NULL names, so those are never reported. Within a ledger and name, the newest
    // LastModified comes first.
    final String _sql = "SELECT * FROM Categories WHERE Name IN ( SELECT Name FROM Categories GROUP BY LedgerId, Name HAVING COUNT(Name) > 1 ) ORDER BY LedgerId DESC, Name DESC, LastModified DESC";
    // 0 bind slots, because the SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    ((RoomDatabase) __db).assertNotSuspendingTransaction();
    // Suppose ledger 1 holds "Food" twice and ledger 2 holds it once. All three rows come back,
    // ledger 2's row first because of LedgerId DESC, then ledger 1's two rows with the newer one
    // first.
    final Cursor _cursor = DBUtil.query((RoomDatabase) __db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "UserId");
      final int _cursorIndexOfLedgerId = CursorUtil.getColumnIndexOrThrow(_cursor, "LedgerId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCustomOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomOrder");
      final int _cursorIndexOfIconName = CursorUtil.getColumnIndexOrThrow(_cursor, "IconName");
      final int _cursorIndexOfLastModified = CursorUtil.getColumnIndexOrThrow(_cursor, "LastModified");
      final ArrayList<Category> _result = new ArrayList<Category>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Category _item;
        _item = new Category();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ledgerId = _cursor.getLong(_cursorIndexOfLedgerId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.customOrder = _cursor.getInt(_cursorIndexOfCustomOrder);
        if (_cursor.isNull(_cursorIndexOfIconName)) {
          _item.iconName = null;
        } else {
          _item.iconName = _cursor.getString(_cursorIndexOfIconName);
        }
        _item.lastModified = _cursor.getLong(_cursorIndexOfLastModified);
        _result.add(_item);
      }
      // Rows are returned as full Category objects. The caller decides which of each group to
      // keep.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
