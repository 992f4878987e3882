/*
 * Static helpers that keep per-user ledger lists and per-ledger category lists cached on
 * UserEntity and Ledger objects, and keep them in step with the Room database. They also run bulk
 * moves, sums, searches and deletions against that database. Write paths that touch cached objects
 * change those objects first, then run a DAO adapter or shared statement inside an explicit
 * transaction. Deletions go through addDeletion2, which asks canIgnore2 whether an AuditRecord is
 * needed and otherwise stores one. The apply...Audit methods act on such records by target id, and
 * operation 2 also clears dependent rows. The query builders return SQL text that sumNumbers and
 * other callers run as raw queries.
 */
package app.helper;

import app.db.dao.AppDatabase;
import app.db.dao.AppDatabase2;
import app.db.dao.AuditRecord;
import app.db.dao.BudgetDao;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.CountAmount;
import app.db.dao.FtsQueryHelper;
import app.db.dao.ItemDao;
import app.db.dao.Ledger;
import app.db.dao.LedgerDao;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.db.dao.ValueRecord;
import app.db.dao.VipCard;
import app.db.dao.VipCardDao;
import app.db.dao.VipCardDao2;
import app.db.dao.VipCardRecord;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.CalendarEvent;
import app.util.CalendarManager;
import app.util.CalendarReminder;
import app.util.Logger;

/**
 * All members are static and reach the database either through AppDatabase2.database or through
 * AppDatabase.getDatabase().
 */
public abstract class DataHelper extends AppDatabase2 {
    public static final int DEFAULT_ID = 0;

    /**
     * Loads the user's ledgers into user.cachedList on the first call and returns that same list
     * on later calls, so edits made through this class show up in it. A null user gets a fresh
     * empty list that is not cached anywhere. Once cachedList is set, the database is not read
     * again unless loadLedgers is called with reload set.
     */
    public static List getLedgers(UserEntity user) {
        if (user == null) {
            return new ArrayList();
        }

        if (user.cachedList == null) {
            LedgerDao dao = AppDatabase2.database.ledgerDao();
            user.cachedList = dao.getLedgersByUser(user.userId);
        }

        return user.cachedList;
    }

    // Loads the ledgers of every user; already cached lists are only replaced when reload is set
    public static void loadLedgers(List<UserEntity> users, boolean reload) {
        // Each user is read separately. With reload false, a user whose list is already cached
        // keeps it, even if the database has changed since it was loaded.
        for (UserEntity user : users) {
            if (!reload && user.cachedList != null) {
                continue;
            }

            user.cachedList = AppDatabase2.database.ledgerDao().getLedgersByUser(user.userId);
        }
    }

    /**
     * Same lazy cache as getLedgers, but on ledger.categories: the list read from the database
     * becomes the ledger's cached list and is returned as is on later calls.
     */
    public static List getCategories(Ledger ledger) {
        if ((ledger == null ? null : ledger.categories) == null) {
            CategoryDao dao = AppDatabase2.database.categoryDao();
            ledger.categories = dao.getByLedger(ledger.ledgerId);
        }

        return ledger.categories;
    }

    /**
     * The categories of every ledger of the user, read from the database.
     */
    public static List loadCategories(UserEntity user) {
        // Unlike getCategories, nothing is cached here, so each call reads the database again.
        return AppDatabase2.database.categoryDao().getByUser(user.userId);
    }

    /**
     * Returns null when no list is cached or the index is at or past its end. The result is only
     * as fresh as ledger.categories.
     */
    public static Category getCategoryAt(Ledger ledger, int index) {
        if (ledger == null || ledger.categories == null) {
            return null;
        }

        if (index >= ledger.categories.size()) {
            return null;
        }

        return ledger.categories.get(index);
    }

    /**
     * Reads only the cached list. Returns null for a null user, an unloaded list, or an index
     * outside 0 to size minus 1; for example, index 3 on a list of three ledgers gives null.
     */
    public static Ledger getLedgerAt(UserEntity user, int index) {
        if (user == null || user.cachedList == null) {
            return null;
        }

        if (index >= user.cachedList.size()) {
            return null;
        }

        if (index < 0) {
            return null;
        }

        return user.cachedList.get(index);
    }

    /**
     * Zero both when the user has no ledgers and when the list was never loaded, so a zero here
     * does not prove the database is empty.
     */
    public static int getLedgerCount(UserEntity user) {
        if (user == null || user.cachedList == null)
            return 0;

        return user.cachedList.size();
    }

    /**
     * Runs the item DAO's shared statement with five bound values and returns how many rows it
     * changed. The values are category2's user, ledger and id, then the current time, then
     * category1's id as the last argument. The SQL belongs to the statement held by the DAO, so
     * the order of these bindings must match its placeholders.
     */
    public static int swapCategoryOrder(Category category1, Category category2) {
        ItemDao dao = AppDatabase2.database.itemDao();
        long fromCategory = category1.id;
        long now = AppUtils.now();

        // assertNotSuspendingTransaction throws if a suspending transaction is in progress.
        // endTransaction commits only if setTransactionSuccessful ran first, so an exception from
        // executeUpdateDelete rolls the change back.
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        // The shared statement is acquired once and released in the finally block, so it goes back
        // to the DAO for reuse even when the update throws. Values are bound before the
        // transaction begins.
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.deleteStatementG;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, category2.userId);
        statement.bindLong(2, category2.ledgerId);
        statement.bindLong(3, category2.id);
        statement.bindLong(4, now);
        statement.bindLong(5, fromCategory);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            // The count is the number of rows the statement changed; it is zero when no row
            // matched.
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Binds the target ledger's user and ledger id, the current time, and the source ledger id, in
     * the order the DAO statement's placeholders expect, and returns the changed row count.
     */
    public static int moveItemsToLedger(Ledger from, Ledger to) {
        ItemDao dao = AppDatabase2.database.itemDao();
        long fromLedger = from.ledgerId;
        long now = AppUtils.now();

        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.deleteStatementH;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, to.userId);
        statement.bindLong(2, to.ledgerId);
        statement.bindLong(3, now);
        statement.bindLong(4, fromLedger);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Category counterpart of moveItemsToLedger. Calling both with the same pair covers a ledger's
     * items and categories, but each runs in its own transaction, so one can commit while the
     * other fails.
     */
    public static int moveCategoriesToLedger(Ledger from, Ledger to) {
        CategoryDao dao = AppDatabase2.database.categoryDao();
        long fromLedger = from.ledgerId;
        long now = AppUtils.now();

        RoomDatabase db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.__preparedStmtKind4;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, to.userId);
        statement.bindLong(2, to.ledgerId);
        statement.bindLong(3, now);
        statement.bindLong(4, fromLedger);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Binds the target user id, the current time and the source user id, in that order, and
     * returns the changed row count. moveCategoriesToUser and moveLedgersToUser follow the same
     * pattern with their own DAO statements.
     */
    public static int moveItemsToUser(UserEntity from, UserEntity to) {
        long fromUser = from.userId;
        long toUser = to.userId;

        ItemDao dao = AppDatabase2.database.itemDao();
        long now = AppUtils.now();

        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.deleteStatementI;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, toUser);
        statement.bindLong(2, now);
        statement.bindLong(3, fromUser);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Category counterpart of moveItemsToUser, with its own statement and transaction.
     */
    public static int moveCategoriesToUser(UserEntity from, UserEntity to) {
        long fromUser = from.userId;
        long toUser = to.userId;

        CategoryDao dao = AppDatabase2.database.categoryDao();
        long now = AppUtils.now();

        RoomDatabase db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.__preparedStmtKind5;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, toUser);
        statement.bindLong(2, now);
        statement.bindLong(3, fromUser);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Ledger counterpart. The users' cachedList fields are not touched, so both cached lists keep
     * their old contents until loadLedgers runs with reload set.
     */
    public static int moveLedgersToUser(UserEntity from, UserEntity to) {
        long fromUser = from.userId;
        long toUser = to.userId;

        LedgerDao dao = AppDatabase2.database.ledgerDao();
        long now = AppUtils.now();

        RoomDatabase db = (RoomDatabase) dao.db;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.errorLog;
        SupportSQLiteStatement statement = shared.acquire();
        statement.bindLong(1, toUser);
        statement.bindLong(2, now);
        statement.bindLong(3, fromUser);
        db.beginTransaction();
        try {
            int count = statement.executeUpdateDelete();
            db.setTransactionSuccessful();
            return count;
        } finally {
            db.endTransaction();
            shared.release(statement);
        }
    }

    /**
     * Tries an update through the update adapter first and inserts the budget only when that
     * update changed no row. The update and the insert run in separate transactions. lastModified
     * is set before each write.
     */
    public static void upsertBudget(BudgetEntity budget) {
        budget.lastModified = AppUtils.now();
        int count = 0;

        // For upsert, update first, insert later if nothing was updated
        BudgetDao dao = AppDatabase2.database.budgetDao();
        RoomDatabase db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows the update changed. count stays zero when no
            // stored budget matches this one's primary key.
            count += ((EntityDeletionOrUpdateAdapter) dao.__deletionAdapterOfBudgetEntity_1).handle(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // A positive count means the row already existed and now holds the new values, so no
        // insert is needed.
        if (count > 0)
            return;

        // Stamped again so the inserted row carries the time of the insert, not the time of the
        // update attempt.
        budget.lastModified = AppUtils.now();
        dao = AppDatabase2.database.budgetDao();
        db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityInsertionAdapter) dao.__insertionAdapterOfBudgetEntity).insertAndReturnId(budget);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The audit step runs before the row is removed. addDeletion2 may decide to write nothing (see
     * canIgnore2), but the row is deleted either way.
     */
    public static void deleteBudget(BudgetEntity budget) {
        addDeletion2(budget, false);

        AppDatabase2.database.budgetDao().deleteById(budget.id);
    }

    /**
     * Works on the database only: no cached list is changed and no audit record is written.
     */
    public static void deleteItemsOfCategory(long categoryId) {
        AppDatabase2.database.itemDao().deleteByCategoryId(categoryId);
    }

    /**
     * Only the database row is removed. The category stays in any cached ledger.categories list,
     * and no audit record is written.
     */
    public static void removeCategoryById(long categoryId) {
        AppDatabase2.database.categoryDao().removeById(categoryId);
    }

    /**
     * Deletes the item row by id without an audit record; deletions that must be recorded go
     * through addDeletion2 separately.
     */
    public static void removeItemById(long itemId) {
        AppDatabase2.database.itemDao().deleteById(itemId);
    }

    /**
     * Removes the category from its ledger's cached list, deletes its row, then records the
     * deletion. With withItems, the audit operation is 2 and the category's items are deleted as
     * well; otherwise the items stay in the database. The cached list is searched only when both
     * the user and the ledger are found in memory.
     */
    public static void deleteCategory(Category category, boolean withItems) {
        UserEntity user = UserModel.getInstance().findUser(category.userId);
        if (user != null) {
            Ledger ledger = findLedger(category.ledgerId, user);
            if (ledger != null && ledger.categories != null) {
                // Stops at the first id match. Breaking right after remove(i) keeps the counted
                // loop from skipping or overrunning entries.
                for (int i = 0; i < ledger.categories.size(); i++) {
                    if (ledger.categories.get(i).id == category.id) {
                        ledger.categories.remove(i);
                        break;
                    }
                }
            }
        }

        AppDatabase2.database.categoryDao().delete(category);

        if (withItems) {
            addDeletion2(category, true);
            deleteItemsOfCategory(category.id);
        } else {
            addDeletion2(category, false);
        }
    }

    /**
     * Sets each cached ledger's customOrder to its list position and writes back only the ledgers
     * whose value changed, in one batch per user. For example, cached orders [0, 2, 1] become [0,
     * 1, 2], so the second and third ledgers are updated and the first is left alone. Users whose
     * list was never loaded are skipped.
     */
    public static void updateLedgerOrders(List<UserEntity> users) {
        for (UserEntity user : users) {
            if (user.cachedList == null) {
                continue;
            }

            ArrayList<Ledger> changedItems = new ArrayList<>();
            for (int i = 0; i < user.cachedList.size(); i++) {
                Ledger ledger = user.cachedList.get(i);

                if (i != ledger.customOrder) {
                    ledger.customOrder = i;
                    changedItems.add(ledger);
                }
            }

            // No transaction is opened for a user whose orders all matched already.
            if (changedItems.size() > 0) {
                LedgerDao dao = AppDatabase2.database.ledgerDao();
                RoomDatabase db = (RoomDatabase) dao.db;
                db.assertNotSuspendingTransaction();
                db.beginTransaction();
                try {
                    ((EntityDeletionOrUpdateAdapter) dao.appInfo).handleMultiple(changedItems);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
        }
    }

    /**
     * Stamps lastModified, puts the passed object into the cached list in place of the entry with
     * the same ledgerId, then updates the row. Anyone holding the cached list therefore sees the
     * new object. If no cached entry matches, only the database is updated.
     */
    public static void updateLedger(Ledger ledger) {
        ledger.lastModified = AppUtils.now();

        UserEntity user = UserModel.getInstance().findUser(ledger.userId);
        if (user != null && user.cachedList != null) {
            for (int i = 0; i < user.cachedList.size(); i++) {
                Ledger l = user.cachedList.get(i);
                if (l.ledgerId == ledger.ledgerId) {
                    user.cachedList.set(i, ledger);
                    break;
                }
            }
        }

        LedgerDao dao = AppDatabase2.database.ledgerDao();
        RoomDatabase db = (RoomDatabase) dao.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) dao.appInfo).handle(ledger);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the ledger in this order: from the cache, its row, each of its budgets through
     * deleteBudget, then its categories and items, and last a cascading audit entry for the
     * ledger. Going through deleteBudget gives every budget its own audit decision. Each step
     * commits separately, so a failure partway through leaves the earlier steps in place.
     */
    public static void deleteLedger(Ledger ledger) {
        UserEntity user = UserModel.getInstance().findUser(ledger.userId);
        if (user != null && user.cachedList != null) {
            for (Ledger l : user.cachedList) {
                if (l.ledgerId == ledger.ledgerId) {
                    // Breaking right after the removal stops the enhanced for loop from continuing
                    // over a modified ArrayList, which would throw
                    // ConcurrentModificationException.
                    user.cachedList.remove(l);
                    break;
                }
            }
        }

        LedgerDao dao = AppDatabase2.database.ledgerDao();
        RoomDatabase ledgerDb = (RoomDatabase) dao.db;
        ledgerDb.assertNotSuspendingTransaction();
        ledgerDb.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) dao.sdkInfo).handle(ledger);
            ledgerDb.setTransactionSuccessful();
        } finally {
            ledgerDb.endTransaction();
        }

        // delete the budgets of the ledger one by one, each with its own audit record
        long ledgerId = ledger.ledgerId;
        BudgetDao budgetDao = AppDatabase2.database.budgetDao();
        // Budgets are read as full BudgetEntity objects rather than bare ids, because deleteBudget
        // passes the object to addDeletion2 before deleting by its id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Budgets WHERE LedgerId = ?", 1);
        query.bindLong(1, ledgerId);
        RoomDatabase budgetDb = (RoomDatabase) budgetDao.__db;
        budgetDb.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(budgetDb, query, false, null);
        List<BudgetEntity> budgets;
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            int ledgerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LedgerId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int incomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetIncome");
            int expenseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetExpense");
            int revenueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetRevenue");
            int intervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Interval");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Year");
            int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Month");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Day");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // fails if the Budgets table lacks any of these columns.
            budgets = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BudgetEntity budget = new BudgetEntity();
                budget.userId = cursor.getLong(userIdIndex);
                budget.ledgerId = cursor.getLong(ledgerIdIndex);
                budget.id = cursor.getLong(idIndex);
                budget.budgetIncome = cursor.getDouble(incomeIndex);
                budget.budgetExpense = cursor.getDouble(expenseIndex);
                budget.budgetRevenue = cursor.getDouble(revenueIndex);
                budget.interval = cursor.getInt(intervalIndex);
                budget.year = cursor.getInt(yearIndex);
                budget.month = cursor.getInt(monthIndex);
                budget.day = cursor.getInt(dayIndex);
                budget.lastModified = cursor.getLong(lastModifiedIndex);
                budgets.add(budget);
            }
        } finally {
            // The cursor is closed and the pooled query released before any budget is deleted.
            cursor.close();
            query.release();
        }

        for (BudgetEntity budget : budgets)
            deleteBudget(budget);

        long ledgerIdForCategories = ledger.ledgerId;
        CategoryDao deletionDao = AppDatabase2.database.categoryDao();
        // Categories and items are deleted by ledger id without per-row audit records; the single
        // cascading record written at the end covers them.
        deletionDao.deleteByLedger(ledgerIdForCategories);

        long ledgerIdForItems = ledger.ledgerId;
        ItemDao itemDao = AppDatabase2.database.itemDao();
        itemDao.deleteByLedgerId(ledgerIdForItems);

        // Cascade is true, so the record gets operation 2. That is the case in which
        // applyLedgerAudit also clears budgets, categories and items.
        addDeletion2(ledger, true);
    }

    /**
     * Trims the name, stamps lastModified and appends the ledger to its owner's cached list before
     * inserting the row. findUser must return a user here. If the user's list was never loaded, it
     * is created now holding only this ledger, and getLedgers will then return that list without
     * reading the database.
     */
    public static void insertLedger(Ledger ledger) {
        UserEntity user = UserModel.getInstance().findUser(ledger.userId);

        if (user.cachedList == null) {
            user.cachedList = new ArrayList<>();
        }

        ledger.name = ledger.name.trim();
        ledger.lastModified = AppUtils.now();
        user.cachedList.add(ledger);

        LedgerDao dao = AppDatabase2.database.ledgerDao();
        RoomDatabase db = (RoomDatabase) dao.db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        // The row id returned by insertAndReturnId is not used, so ledger.ledgerId keeps the value
        // it had before the insert.
        try {
            ((EntityInsertionAdapter) dao.tradeInfo).insertAndReturnId(ledger);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Inserts the ledger's whole cached category list in one transaction, after stamping each
     * category with the current time. A null list does nothing, and an empty list inserts nothing.
     */
    public static void insertCategories(Ledger ledger) {
        if (ledger.categories == null)
            return;

        for (Category category : ledger.categories)
            category.lastModified = AppUtils.now();

        CategoryDao dao = AppDatabase2.database.categoryDao();
        RoomDatabase db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityInsertionAdapter) dao.__insertionAdapterOfCategory).insert(ledger.categories);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * A name counts as unique when it is non-empty and no other cached category of the ledger has
     * exactly the same name. The comparison is case-sensitive, so "Food" and "food" both pass.
     * When ledger.categories was never loaded, the answer is true without a database check.
     */
    public static boolean isCategoryNameUnique(Category category, Ledger ledger) {
        if (TextUtils.isEmpty(category.name))
            return false;

        if (ledger.categories != null) {
            for (Category c : ledger.categories) {
                // The category's own entry is skipped by id, so an unchanged name still passes
                // while that category is being edited.
                if (c.id == category.id)
                    continue;

                if (c.name.equals(category.name))
                    return false;
            }
        }

        return true;
    }

    /**
     * Returns the ledger's position in the cached list, or -1 when it is absent or the list is not
     * loaded. user must not be null.
     */
    public static int indexOfLedger(long ledgerId, UserEntity user) {
        if (user.cachedList == null)
            return -1;

        for (int i = 0; i < user.cachedList.size(); i++)
            if (user.cachedList.get(i).ledgerId == ledgerId)
                return i;

        return -1;
    }

    /**
     * Searches only the cache. Returns null when the user or the list is missing, or when no
     * ledger has the id.
     */
    public static Ledger findLedger(long id, UserEntity user) {
        if (user == null || user.cachedList == null)
            return null;

        for (Ledger ledger : user.cachedList)
            if (ledger.ledgerId == id)
                return ledger;

        return null;
    }

    /**
     * Returns the first cached category with the id. Returns null when the ledger or its list is
     * missing, or when nothing matches.
     */
    public static Category findCategory(long id, Ledger ledger) {
        if (ledger == null || ledger.categories == null)
            return null;

        for (Category category : ledger.categories)
            if (id == category.id)
                return category;

        return null;
    }

    /**
     * Stamps lastModified before the update, so the stored row carries the time of this write.
     */
    public static void updateItem(LedgerItem item) {
        item.lastModified = AppUtils.now();

        ItemDao itemDao = AppDatabase2.database.itemDao();
        RoomDatabase db = (RoomDatabase) itemDao.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        int updatedItems;
        try {
            updatedItems = ((EntityDeletionOrUpdateAdapter) itemDao.updateAdapter).handle(item);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        // handle returns how many rows the update changed. Any other count than one, such as zero
        // when no row has item.id, is logged but not reported to the caller.
        if (updatedItems != 1) {
            Logger.error("ItemHelper", "update_db: failed to update item = " + item.id);
        }
    }

    /**
     * Picks the first cached ledger whose customOrder is zero. When none qualifies, it falls back
     * to the database row with the lowest CustomOrder, ties broken by name, which may have a
     * non-zero order. Returns null for a null user or when the user has no ledger rows. A ledger
     * read from the database is a new object and is not added to the cache.
     */
    public static Ledger getDefaultLedger(UserEntity user) {
        if (user == null)
            return null;

        Ledger defaultLedger = null;
        if (user.cachedList != null) {
            for (Ledger ledger : user.cachedList) {
                if (ledger.customOrder == 0) {
                    defaultLedger = ledger;
                    break;
                }
            }
        }

        if (defaultLedger != null)
            return defaultLedger;

        // Fall back to the database when the cached list has no default ledger
        LedgerDao dao = AppDatabase.getDatabase().ledgerDao();
        // LIMIT 1 together with moveToFirst means only the first row of that ordering is ever
        // read.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Ledgers WHERE UserId = ? ORDER BY CustomOrder ASC, Name ASC LIMIT 1", 1);
        query.bindLong(1, user.userId);
        RoomDatabase db = (RoomDatabase) dao.db;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int customOrderIndex = CursorUtil.getColumnIndexOrThrow(cursor, "CustomOrder");
            int colorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Color");
            int imageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Image");
            int tagIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Tag");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
            if (cursor.moveToFirst()) {
                defaultLedger = new Ledger();
                defaultLedger.userId = cursor.getLong(userIdIndex);
                // Name, Image and Tag are checked for NULL before getString, so a NULL column
                // becomes a null field.
                if (cursor.isNull(nameIndex)) {
                    defaultLedger.name = null;
                } else {
                    defaultLedger.name = cursor.getString(nameIndex);
                }
                defaultLedger.ledgerId = cursor.getLong(idIndex);
                defaultLedger.customOrder = cursor.getInt(customOrderIndex);
                defaultLedger.color = cursor.getInt(colorIndex);
                if (cursor.isNull(imageIndex)) {
                    defaultLedger.image = null;
                } else {
                    defaultLedger.image = cursor.getString(imageIndex);
                }
                if (cursor.isNull(tagIndex)) {
                    defaultLedger.tag = null;
                } else {
                    defaultLedger.tag = cursor.getString(tagIndex);
                }
                defaultLedger.lastModified = cursor.getLong(lastModifiedIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }

        return defaultLedger;
    }

    /**
     * Counts the category's items whose DateTime is at least 0 and below Long.MAX_VALUE, which
     * covers every non-negative time. Items with a negative DateTime are not counted.
     */
    public static long countItemsInCategory(long categoryId) {
        ItemDao dao = AppDatabase2.database.itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE CategoryId = ? AND DateTime >= ? AND DateTime < ? ", 3);
        query.bindLong(1, categoryId);
        query.bindLong(2, 0L);
        query.bindLong(3, Long.MAX_VALUE);
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // COUNT(*) always returns one row. getInt reads the count as an int before it is
            // widened to the long return type.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Sums Number over the ledger's items with Income equal to 1 in the half-open range: startTime
     * included, endTime excluded. sumIncome is the same query with Income equal to 0.
     */
    public static double sumExpense(long ledgerId, long startTime, long endTime) {
        ItemDao dao = AppDatabase2.database.itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(Number) FROM Items WHERE Income == 1 AND LedgerId = ? AND DateTime >= ? AND DateTime < ?", 3);
        query.bindLong(1, ledgerId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // SUM yields NULL rather than zero when no item matches.
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public static double sumIncome(long ledgerId, long startTime, long endTime) {
        ItemDao dao = AppDatabase2.database.itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(Number) FROM Items WHERE Income == 0 AND LedgerId = ? AND DateTime >= ? AND DateTime < ?", 3);
        query.bindLong(1, ledgerId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * isIncome is compared directly with the Income column, so 0 selects income and 1 expense.
     */
    public static double sumByIncome(long ledgerId, long startTime, long endTime, int isIncome) {
        // Generalises the two methods above: isIncome 1 runs the same filter as sumExpense, and
        // isIncome 0 the same as sumIncome.
        ItemDao dao = AppDatabase2.database.itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT SUM(Number) FROM Items WHERE LedgerId = ? AND DateTime >= ? AND DateTime < ? AND Income = ? ", 4);
        query.bindLong(1, ledgerId);
        query.bindLong(2, startTime);
        query.bindLong(3, endTime);
        query.bindLong(4, isIncome);
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            return cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Matches on ledger, year and month only. Interval and Day are read back but play no part in
     * the choice. When several rows match, only the first returned is used; when none match, the
     * result is null.
     */
    public static BudgetEntity getBudget(long ledgerId, int year, int month) {
        BudgetDao dao = AppDatabase2.database.budgetDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM Budgets WHERE LedgerId = ? AND Year = ? AND Month = ? ", 3);
        query.bindLong(1, ledgerId);
        query.bindLong(2, year);
        query.bindLong(3, month);
        RoomDatabase db = (RoomDatabase) dao.__db;
        db.assertNotSuspendingTransaction();
        BudgetEntity budget = null;
        Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "UserId");
            int ledgerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LedgerId");
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
            int incomeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetIncome");
            int expenseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetExpense");
            int revenueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "BudgetRevenue");
            int intervalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Interval");
            int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Year");
            int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Month");
            int dayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Day");
            int lastModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "LastModified");
            if (cursor.moveToFirst()) {
                budget = new BudgetEntity();
                budget.userId = cursor.getLong(userIdIndex);
                budget.ledgerId = cursor.getLong(ledgerIdIndex);
                budget.id = cursor.getLong(idIndex);
                budget.budgetIncome = cursor.getDouble(incomeIndex);
                budget.budgetExpense = cursor.getDouble(expenseIndex);
                budget.budgetRevenue = cursor.getDouble(revenueIndex);
                budget.interval = cursor.getInt(intervalIndex);
                budget.year = cursor.getInt(yearIndex);
                budget.month = cursor.getInt(monthIndex);
                budget.day = cursor.getInt(dayIndex);
                budget.lastModified = cursor.getLong(lastModifiedIndex);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return budget;
    }

    /**
     * Stamps updatedAt, then runs the VIP card DAO's update adapter, which matches the row by
     * primary key. The changed row count is not checked.
     */
    public static void updateSubscription(VipCard card) {
        card.updatedAt = AppUtils.now();

        VipCardDao dao = AppDatabase.getDatabase().vipCardDao();
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionOrUpdateAdapter) dao.toggleView).handle(card);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Adds the calendar event of the given object and a default reminder for it.
     */
    public static void addEventWithReminder(Context context, CalendarEvent e) {
        CalendarManager manager = CalendarManager.getInstance(context);

        // When getInstance returns null, the method logs and returns without touching e.
        if (manager == null) {
            Logger.error("ReminderHelper", "addEventWithReminder: calendarManager should NOT be null when call me");
            return;
        }

        long calendarId;
        // calendarId is read while holding the manager's lock; the addEvent and addEventReminder
        // calls that follow run without it.
        synchronized (manager) {
            calendarId = manager.calendarId;
        }
        e.calendarId = calendarId;
        // The event is created with the device's default time zone id and the object's recurrence
        // rule. A result of -1 from addEvent marks a failed insert.
        e.id = manager.addEvent(e.startTime, e.endTime, e.title, e.description, TimeZone.getDefault().getID(), e.rrule);
        if (e.id == -1) {
            Logger.error("ReminderHelper", "addEventWithReminder: failed to inject default event");
            return;
        }

        // The reminder is attached to the event id just returned. A -1 record id marks a failed
        // insert.
        CalendarReminder r = new CalendarReminder();
        r.recordId = manager.addEventReminder(e.id);
        if (r.recordId == -1) {
            Logger.error("ReminderHelper", "addEventWithReminder: failed to inject default reminder");
            return;
        }

        // e.reminders is replaced only after both inserts succeed. When the reminder insert fails,
        // e keeps its new calendarId and event id but its old reminder list.
        e.reminders.clear();
        e.reminders.add(r);
    }

    /**
     * Applies an audit record for a budget: operation 1 deletes the row with targetId, and any
     * other operation is only logged.
     */
    public static void applyBudgetAudit(AuditRecord e) {
        if (e.operation == 1) {
            AppDatabase2.database.budgetDao().deleteById(e.targetId);
        } else {
            Logger.error("BudgetHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    /**
     * For operations 1 and 2, runs the VIP card DAO's shared statement with targetId as its only
     * argument. Operation 2 then also deletes that card's records. The two steps commit
     * separately.
     */
    public static void applySubscriptionAudit(AuditRecord e) {
        long targetEntityId = e.targetId;

        if (e.operation == 1 || e.operation == 2) {
            VipCardDao dao = AppDatabase.getDatabase().vipCardDao();
            RoomDatabase db = (RoomDatabase) dao.database;
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.chartView;
            SupportSQLiteStatement statement = shared.acquire();
            statement.bindLong(1, targetEntityId);
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                shared.release(statement);
            }
            if (e.operation == 2) {
                AppDatabase.getDatabase().vipCardRecordDao().deleteByCardId(targetEntityId);
            }
        } else {
            Logger.error("VipCardHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    /**
     * Only operation 1 is handled. That matches addDeletion2, which gives VIP card records
     * operation 1 only.
     */
    public static void applyVipCardAudit(AuditRecord e) {
        long targetEntityId = e.targetId;

        if (e.operation == 1) {
            VipCardDao2 dao = AppDatabase.getDatabase().vipCardRecordDao();
            RoomDatabase db = (RoomDatabase) dao.owner;
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.deleteByIdStatement;
            SupportSQLiteStatement statement = shared.acquire();
            statement.bindLong(1, targetEntityId);
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                shared.release(statement);
            }
        } else {
            Logger.error("VipCardHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    /**
     * Operation 2 is written by deleteCategory when withItems is set; applying it also deletes the
     * category's items. Operation 1 leaves the items in place.
     */
    public static void applyCategoryAudit(AuditRecord e) {
        long targetEntityId = e.targetId;

        if (e.operation == 1 || e.operation == 2) {
            CategoryDao dao = AppDatabase.getDatabase().categoryDao();
            RoomDatabase db = (RoomDatabase) dao.__db;
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.__preparedStmtKind7;
            SupportSQLiteStatement statement = shared.acquire();
            statement.bindLong(1, targetEntityId);
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                shared.release(statement);
            }
            if (e.operation == 2) {
                AppDatabase.getDatabase().itemDao().deleteByCategoryId(targetEntityId);
            }
        } else {
            Logger.error("CategoryHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    /**
     * Operation 2 is what deleteLedger records, so applying it clears the same dependent tables
     * that deleteLedger cleared locally.
     */
    public static void applyLedgerAudit(AuditRecord e) {
        long targetEntityId = e.targetId;

        if (e.operation == 1 || e.operation == 2) {
            // The ledger row itself is removed by id for operations 1 and 2.
            AppDatabase.getDatabase().ledgerDao().deleteById(targetEntityId);
            if (e.operation == 2) {
                AppDatabase.getDatabase().budgetDao().deleteByLedger(targetEntityId);
                AppDatabase.getDatabase().categoryDao().deleteByLedger(targetEntityId);
                AppDatabase.getDatabase().itemDao().deleteByLedgerId(targetEntityId);
                AppDatabase.getDatabase().budgetDao().deleteByLedger(targetEntityId);
            }
        } else {
            Logger.error("LedgerHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    /**
     * Items are only ever recorded with operation 1, so every other operation value is logged and
     * ignored.
     */
    public static void applyItemAudit(AuditRecord e) {
        long targetEntityId = e.targetId;

        if (e.operation == 1) {
            ItemDao dao = AppDatabase2.database.itemDao();
            RoomDatabase db = (RoomDatabase) dao.database;
            db.assertNotSuspendingTransaction();
            SharedSQLiteStatement shared = (SharedSQLiteStatement) dao.deleteStatementL;
            SupportSQLiteStatement statement = shared.acquire();
            statement.bindLong(1, targetEntityId);
            db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                shared.release(statement);
            }
        } else {
            Logger.error("ItemHelper", "applyAudit: unknown audit operation = " + e.operation);
        }
    }

    // Income values other than 0 and 1 select items of both kinds
    public static CountAmount sumNumbers(String where, int income, long startTime, long endTime, String searchKey) {
        // Builds one aggregate query that counts items and sums their Number values. Items must
        // match the where clause, an optional Income filter and the half-open DateTime range. With
        // a search key, the query also joins ItemsFts and adds a MATCH condition. where is pasted
        // into the SQL as text, so it must be a complete expression, such as the output of
        // buildNextNStatement.
        String THIS_FILE = "ItemHelper";
        String statement = "";

        // The formatter only feeds the log line and uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Logger.debug(THIS_FILE, "sumNumbers_db: startTime = " + sdf.format(new Date(startTime))
                + ", endTime = " + sdf.format(new Date(endTime)));

        if (TextUtils.isEmpty(searchKey)) {
            // The ternary sits inside the parentheses, so the Income clause is appended to its
            // false branch only. Example: where " (LedgerId=3) ", income 1, start 100, end 200
            // gives "WHERE  (LedgerId=3) AND Income = 1 AND DateTime >= 100 AND DateTime < 200".
            // Income 2 drops the Income clause and counts items of both kinds.
            statement = String.format(Locale.US,
                    ((income != 0 && income != 1) ?
                            "SELECT COUNT(*) AS TotalCount, SUM(Number) AS TotalSum FROM Items WHERE %1$s "
                            : "SELECT COUNT(*) AS TotalCount, SUM(Number) AS TotalSum FROM Items WHERE %1$s "
                            + "AND Income = " + income + " ")
                            + "AND DateTime >= %2$d AND DateTime < %3$d "
                    , where, startTime, endTime
            );
        } else {
            // Same shape, with columns qualified by Items because two tables are joined. The
            // fourth format argument is the match expression from FtsQueryHelper, inserted as
            // text.
            statement = String.format(Locale.US,
                    ((income != 0 && income != 1) ?
                            "SELECT COUNT(*) AS TotalCount, SUM(Items.Number) AS TotalSum FROM Items JOIN ItemsFts ON Items.Id = ItemsFts.Id WHERE %1$s "
                            : "SELECT COUNT(*) AS TotalCount, SUM(Items.Number) AS TotalSum FROM Items JOIN ItemsFts ON Items.Id = ItemsFts.Id WHERE %1$s "
                            + "AND Items.Income = " + income + " ")
                            + "AND Items.DateTime >= %2$d AND Items.DateTime < %3$d "
                            + "AND ItemsFts MATCH %4$s "
                    , where, startTime, endTime, FtsQueryHelper.buildMatchQuery(searchKey, true)
            );
        }

        Logger.debug(THIS_FILE, "sumNumbers_db: statement = " + statement);
        SimpleSQLiteQuery query = new SimpleSQLiteQuery(
                statement
        );
        ItemDao dao = AppDatabase2.database.itemDao();

        CountAmount amount = null;

        RoomDatabase __db = (RoomDatabase) dao.database;

        __db.assertNotSuspendingTransaction();

        final Cursor _cursor = DBUtil.query(__db, query, false, null);
        try {
            // getColumnIndex returns -1 instead of throwing, so a missing alias leaves the
            // matching field at its default.
            final int _cursorIndexOfCount = CursorUtil.getColumnIndex(_cursor, "TotalCount");
            final int _cursorIndexOfAmount = CursorUtil.getColumnIndex(_cursor, "TotalSum");

            // An aggregate query without GROUP BY returns one row even when nothing matches, so
            // amount is created and count is then 0.
            if (_cursor.moveToFirst()) {
                amount = new CountAmount();

                if (_cursorIndexOfCount != -1) {
                    amount.count = _cursor.getInt(_cursorIndexOfCount);
                }
                if (_cursorIndexOfAmount != -1) {
                    amount.total = _cursor.getDouble(_cursorIndexOfAmount);
                }
            }
        } finally {
            _cursor.close();
        }

        // Null only when the cursor has no first row.
        return amount;
    }

    public static CountAmount sumNumbersPerLedgers(long[] ledgers, int income,
                                                   long startTime, long endTime, String searchKey) {
        String THIS_FILE = "ItemHelper";
        // The ids are matched against LedgerId, so sumNumbers receives text such as " (LedgerId=3
        // OR LedgerId=7) ".
        String where = buildNextNStatement("LedgerId=", ledgers);
        CountAmount amount = sumNumbers(where, income, startTime, endTime, searchKey);
        // amount.count and amount.total are read directly, which relies on sumNumbers returning an
        // object.
        Logger.debug(THIS_FILE, "sumNumbersPerLedgers_db: count = " + amount.count
                + ", sum = " + amount.total);

        return amount;
    }

    public static CountAmount sumNumbersPerCategories(long[] ledgers, int income,
                                                      long startTime, long endTime, String searchKey) {
        // The ids passed in ledgers are matched against CategoryId, not LedgerId. The log line
        // prints the CountAmount object itself.
        CountAmount amount = sumNumbers(buildNextNStatement("CategoryId=", ledgers), income,
                startTime, endTime, searchKey);
        Logger.debug("ItemHelper", "sumNumbersPerCategories_db: sum = " + amount);

        return amount;
    }

    // Builds " (key1 OR key2 ...) " for the given ids, or matches every non-negative id when none are given
    public static String buildNextNStatement(String queryKey, long[] categories) {
        // The result is wrapped in spaces and parentheses so it can sit between WHERE and AND
        // without changing precedence. Example: ("LedgerId=", {3, 7}) gives " (LedgerId=3 OR
        // LedgerId=7) ". An empty array logs an error and gives " (LedgerId>=0 ) ".
        StringBuilder builder = new StringBuilder(" (");
        if (categories.length > 0) {
            for (int i = 0; i < categories.length; i++) {
                builder.append(new StringBuilder(queryKey).append(categories[i]).toString());

                // The separator goes between ids only, never after the last one.
                if (i < categories.length - 1)
                    builder.append(" OR ");
            }
        } else {
            Logger.error("ItemHelper", "getWhereFromCategories: categories.size() = 0");
            // Strips a trailing "=" to get the column name, so "CategoryId=" becomes CategoryId. A
            // key without "=" is used as is.
            String column = queryKey.endsWith("=") ? queryKey.substring(0, queryKey.length() - 1) : queryKey;
            builder.append(column + ">=0 ");
        }
        builder.append(") ");

        return new String(builder);
    }

    // itemOrder: 0 = date ascending, 1 = date descending, 3 = number ascending, 4 = number descending
    public static String buildNextNStatement(long[] ledgers,
                                             int income, long startTime, long endTime,
                                             int itemOrder, String searchKey) {
        // Builds, without running it, a SELECT of whole item rows whose CategoryId is one of the
        // ids in ledgers. It applies the same optional Income filter and half-open range as
        // sumNumbers, with the sort chosen by itemOrder. With a search key, it joins ItemsFts,
        // adds MATCHINFO as MatchInfo and sorts by that first. An itemOrder not listed, such as 2,
        // is logged and leaves the statement without ORDER BY.
        String where = "", orderSpec = "";

        // Uses the qualified Items.CategoryId form when ItemsFts is joined, and the plain column
        // name otherwise.
        if (TextUtils.isEmpty(searchKey))
            where = buildNextNStatement("CategoryId=", ledgers);
        else
            where = buildNextNStatement("Items.CategoryId=", ledgers);

        String statement = "";
        if (TextUtils.isEmpty(searchKey)) {
            statement = ((income != 0 && income != 1) ?
                            "SELECT * FROM Items WHERE %1$s "
                            : "SELECT * FROM Items WHERE %1$s "
                            + "AND Income = " + income + " ")
                            + "AND DateTime >= %2$d AND DateTime < %3$d ";

            // Every order ends with Id ASC, so rows with equal dates or numbers come back in a
            // fixed order.
            if (itemOrder == 0)
                orderSpec="ORDER BY Items.DateTime ASC, Id ASC ";
            else if (itemOrder == 1) {
                orderSpec="ORDER BY DateTime DESC, Id ASC ";
            } else if (itemOrder == 3) {
                orderSpec="ORDER BY Number ASC, Id ASC ";
            } else if (itemOrder == 4) {
                orderSpec="ORDER BY Number DESC, Id ASC ";
            } else {
                Logger.error("ItemHelper", "getLastN_db: order type not defined in ChartViewModel => " + itemOrder);
            }

            statement = statement + orderSpec;

            // Formatting runs after the ORDER BY text is appended. None of the order strings
            // contain a % sign, so they pass through unchanged.
            statement = String.format(Locale.US, statement, where, startTime, endTime);
            Logger.info("ItemHelper", "buildNextNStatement: statement = " + statement);
        } else {
            statement = ((income != 0 && income != 1) ?
                            "SELECT *, MATCHINFO(ItemsFts) AS MatchInfo FROM Items JOIN ItemsFts ON Items.Id = ItemsFts.Id WHERE %1$s "
                            : "SELECT *, MATCHINFO(ItemsFts) AS MatchInfo FROM Items JOIN ItemsFts ON Items.Id = ItemsFts.Id WHERE %1$s "
                            + "AND Items.Income = " + income + " ")
                            + "AND Items.DateTime >= %2$d AND Items.DateTime < %3$d "
                            + "AND ItemsFts MATCH %4$s ";

            if (itemOrder == 0)
                orderSpec="ORDER BY MatchInfo DESC, Items.DateTime ASC, Items.Id ASC ";
            else if (itemOrder == 1) {
                orderSpec="ORDER BY MatchInfo DESC, Items.DateTime DESC, Items.Id ASC ";
            } else if (itemOrder == 3) {
                orderSpec="ORDER BY MatchInfo DESC, Items.Number ASC, Items.Id ASC ";
            } else if (itemOrder == 4) {
                orderSpec="ORDER BY MatchInfo DESC, Items.Number DESC, Items.Id ASC ";
            } else {
                Logger.error("ItemHelper", "getLastN_db: order type not defined in ChartViewModel => " + itemOrder);
            }

            statement = statement + orderSpec;

            // Same order of steps as the branch above, plus the match expression as the fourth
            // argument.
            statement = String.format(Locale.US, statement, where, startTime, endTime, FtsQueryHelper.buildMatchQuery(searchKey, true));
            Logger.info("ItemHelper", "buildNextNStatement: statement = " + statement);
        }

        return statement;
    }

    // The three categories with the highest totals of the ledger in the given time range
    public static ArrayList getTopCategories(int income, long ledgerId, long startTime, long endTime) {
        // Returns at most three ValueRecords, one per category of the ledger, for items with the
        // given Income value in the half-open range, largest Total first. The inner join with
        // Categories leaves out items whose category row does not exist.
        ItemDao dao = AppDatabase2.database.itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Items.CategoryId AS CategoryId, Categories.Name AS CategoryName, SUM(Items.Number) AS Total from Items JOIN Categories ON Items.CategoryId = Categories.Id WHERE Items.LedgerId = ? AND Items.Income = ? AND DateTime >= ? AND DateTime < ? GROUP BY Items.CategoryId ORDER BY Total DESC LIMIT ?", 5);
        query.bindLong(1, ledgerId);
        query.bindLong(2, income);
        query.bindLong(3, startTime);
        query.bindLong(4, endTime);
        // The LIMIT placeholder is the fifth of the five arguments declared in acquire and is
        // bound to 3.
        query.bindLong(5, 3);
        RoomDatabase db = (RoomDatabase) dao.database;
        db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(db, query, false, null);
        ArrayList<ValueRecord> records;
        try {
            records = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ValueRecord record = new ValueRecord();
                // Columns are read by position, following the SELECT list: 0 is CategoryId, 1 is
                // CategoryName, 2 is Total.
                record.id = cursor.getLong(0);
                if (cursor.isNull(1)) {
                    record.title = null;
                } else {
                    record.title = cursor.getString(1);
                }
                // Total stays null when SUM is NULL, as happens when every Number in the group is
                // NULL.
                if (cursor.isNull(2)) {
                    record.value = null;
                } else {
                    record.value = cursor.getDouble(2);
                }
                records.add(record);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return records;
    }

    // Audit types: 1 user, 2 ledger, 3 category, 4 item, 5 budget, 6 vip card, 7 vip card record.
    // Operations: 1 delete single, 2 delete with subtree.
    public static synchronized void addDeletion2(Object obj, boolean cascade) {
        // Synchronized on the class, like canIgnore2, so another thread's call to either method
        // waits until this check and insert finish. Calling canIgnore2 here re-enters the same
        // lock.
        if (canIgnore2(obj, cascade)) {
            return;
        }

        AuditRecord entity = new AuditRecord();
        // Users, ledgers, categories and VIP cards get operation 2 when cascade is set. Items,
        // budgets and VIP card records always get 1. Example: deleteCategory(c, true) stores type
        // 3, targetId c.id, operation 2.
        if (obj instanceof UserEntity) {
            entity.type = 1;
            entity.targetId = ((UserEntity) obj).userId;
            entity.operation = cascade ? 2 : 1;
        } else if (obj instanceof Ledger) {
            entity.type = 2;
            entity.targetId = ((Ledger) obj).ledgerId;
            entity.operation = cascade ? 2 : 1;
        } else if (obj instanceof Category) {
            entity.type = 3;
            entity.targetId = ((Category) obj).id;
            entity.operation = cascade ? 2 : 1;
        } else if (obj instanceof LedgerItem) {
            entity.type = 4;
            entity.targetId = ((LedgerItem) obj).id;
            entity.operation = 1;
        } else if (obj instanceof BudgetEntity) {
            entity.type = 5;
            entity.targetId = ((BudgetEntity) obj).id;
            entity.operation = 1;
        } else if (obj instanceof VipCard) {
            entity.type = 6;
            entity.targetId = ((VipCard) obj).cardId;
            entity.operation = cascade ? 2 : 1;
        } else if (obj instanceof VipCardRecord) {
            entity.type = 7;
            entity.targetId = ((VipCardRecord) obj).id;
            entity.operation = 1;
        } else {
            Logger.error("AuditHelper", "addDeletion(): unknown type = " + obj);
        }

        // The timestamp is the time of this call, not the deleted object's lastModified.
        entity.timestamp = AppUtils.now();

        // Insert or replace: a record that clashes with a stored one on a unique key replaces it
        // instead of failing.
        AppDatabase2.database.auditDao().insertOrReplace(entity);
    }

    /**
     * Decides whether a deletion can go without an audit record. With no active subscription it
     * answers false, so every addDeletion2 call writes a record. Otherwise the object's id is
     * compared with the stored count from AppPrefs. For a single deletion, true means the id is
     * greater than that count; for example, stored 100 and id 120 give true, while id 90 or 100
     * gives false.
     */
    public static synchronized boolean canIgnore2(Object obj, boolean cascade) {
        if (!AppPrefs.isSubscriptionActive()) {
            return false;
        }

        boolean ignore = false;
        long lastSync = AppPrefs.getStoredCount();
        // For single deletions, VIP cards and VIP card records reach the final else branch, which
        // returns true, so addDeletion2 writes no record for them.
        if (!cascade) {
            long itemLastModified = 0;
            if (obj instanceof UserEntity) {
                itemLastModified = ((UserEntity) obj).userId;
            } else if (obj instanceof Ledger) {
                itemLastModified = ((Ledger) obj).ledgerId;
            } else if (obj instanceof Category) {
                itemLastModified = ((Category) obj).id;
            } else if (obj instanceof LedgerItem) {
                itemLastModified = ((LedgerItem) obj).id;
            } else if (obj instanceof BudgetEntity) {
                itemLastModified = ((BudgetEntity) obj).id;
            } else {
                Logger.error("AuditHelper", "canIgnore(): delete single - unknown object type => " + obj);
                return true;
            }

            ignore = (lastSync >= itemLastModified) ? false : true;
        } else {
            // With cascade, an id above the stored count still gets a record when baseline is
            // non-zero, that is, when one of the DAO counts taken with the id and the stored count
            // returns rows. The counts stop at the first non-zero result. For a user the order is
            // ledgers, categories, items, VIP cards, VIP card records; for a ledger it is
            // categories, then items.
            long itemModified = 0;
            int baseline = 0;
            if (obj instanceof UserEntity) {
                itemModified = ((UserEntity) obj).userId;
                if (lastSync < itemModified) {
                    baseline = AppDatabase.getDatabase().ledgerDao().countByUserAfterId(itemModified, lastSync);
                    if (baseline == 0)
                        baseline = AppDatabase.getDatabase().categoryDao().countByUserAfterId(itemModified, lastSync);
                    if (baseline == 0)
                        baseline = AppDatabase.getDatabase().itemDao().countByUserAfter(itemModified, lastSync);
                    if (baseline == 0)
                        baseline = AppDatabase.getDatabase().vipCardDao().countByUserAfterId(itemModified, lastSync);
                    if (baseline == 0)
                        baseline = AppDatabase.getDatabase().vipCardRecordDao().countByUserIdAfter(itemModified, lastSync);
                }
            } else if (obj instanceof Ledger) {
                itemModified = ((Ledger) obj).ledgerId;
                if (lastSync < itemModified) {
                    baseline = AppDatabase.getDatabase().categoryDao().countByLedgerAfterId(itemModified, lastSync);
                    if (baseline == 0)
                        baseline = AppDatabase.getDatabase().itemDao().countByLedgerAfter(itemModified, lastSync);
                }
            } else if (obj instanceof Category) {
                itemModified = ((Category) obj).id;
                if (lastSync < itemModified) {
                    baseline = AppDatabase.getDatabase().itemDao().countByCategoryAfter(itemModified, lastSync);
                }
            } else if (obj instanceof VipCard) {
                itemModified = ((VipCard) obj).cardId;
                if (lastSync < itemModified) {
                    baseline = AppDatabase.getDatabase().vipCardRecordDao().countByCardIdAfter(itemModified, lastSync);
                }
            } else {
                Logger.error("AuditHelper", "canIgnore(): delete with subtree - unknown object type => " + obj);
                return true;
            }

            // Example: stored count 100 and ledger id 120 with a baseline of 2 give false, so the
            // record is written. The same ledger with a baseline of 0 gives true. Any id of 100 or
            // less gives false without running the counts.
            ignore = (lastSync >= itemModified || baseline != 0) ? false : true;
        }

        return ignore;
    }
}
