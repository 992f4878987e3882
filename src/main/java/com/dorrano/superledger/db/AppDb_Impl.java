/*
 * Implements AppDb for Room. It creates the SQLite open helper around a schema delegate and tells
 * the invalidation tracker which tables to watch. It also supplies the auto-migration and
 * type-converter lists Room asks for, and hands out one lazily built instance per DAO. The public
 * setDatabase, initInvalidationTracker and getCallbacks expose protected RoomDatabase state to the
 * AppDbSchemaDelegate built with this instance. clearAllTables empties all twelve tables in one
 * transaction and then compacts the file.
 */
package com.dorrano.superledger.db;

import app.db.dao.AppDbSchemaDelegate;
import app.db.dao.AuditChartBinding;
import app.db.dao.BudgetDao;
import app.db.dao.BuiltinMigration;
import app.db.dao.CategoryDao;
import app.db.dao.CategoryHolder;
import app.db.dao.ItemDao;
import app.db.dao.LedgerDao;
import app.db.dao.UserDao;
import app.db.dao.VipCardDao;
import app.db.dao.VipCardDao2;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDb_Impl extends AppDb {

  // Each DAO field is volatile, so the unlocked null check in its getter sees a fully constructed
  // object once another thread has assigned it.
  public volatile UserDao userDao;

  public volatile LedgerDao ledgerDao;

  public volatile CategoryDao categoryDao;

  public volatile ItemDao itemDao;

  public volatile BudgetDao budgetDao;

  public volatile AuditChartBinding auditDao;

  public volatile CategoryHolder xcCategoryDao;

  public volatile VipCardDao vipCardDao;

  public volatile VipCardDao2 vipCardRecordDao;

  /** The callbacks given to the builder, which AppDbSchemaDelegate tells of each open. */
  public final List<? extends RoomDatabase.Callback> getCallbacks() {
    return mCallbacks;
  }

  /** Keeps the connection that RoomOpenHelper has just opened; isOpen and close read it. */
  public final void setDatabase(final SupportSQLiteDatabase database) {
    mDatabase = database;
  }

  /** Sets up the invalidation tracker on the connection that has just been opened. */
  public final void initInvalidationTracker(final SupportSQLiteDatabase database) {
    internalInitInvalidationTracker(database);
  }

  @Override
  @NonNull
  public final SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // Room compares these two hash strings with the schema record in an existing file when it
    // opens it, so a schema change without a new version and migration makes the open fail.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new AppDbSchemaDelegate(this), "abf1be9de7b867b05f16416fadac9d42", "fd189c4386bf602d4a55a86067d6fa28");
    // RoomOpenHelper is the SQLite callback, so create, upgrade and open all pass through it and
    // the delegate; the file name comes from the builder's configuration.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openHelper).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  public final InvalidationTracker createInvalidationTracker() {
    // Maps each FTS table to its content table, so an observer of ItemsFts, for example, is also
    // told when Items changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(3);
    _shadowTablesMap.put("ItemsFts", "Items");
    _shadowTablesMap.put("CategoryFts", "Categories");
    _shadowTablesMap.put("XCCategoryFts", "XCCategories");
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Every table an observer may watch must be listed here; an entity table left out never
    // triggers invalidation.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Users","Ledgers","Categories","Items","ItemsFts","Budgets","Audits","CategoryFts","XCCategories","XCCategoryFts","VipCards","VipCardRecords");
  }

  @Override
  @NonNull
  public final List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns one BuiltinMigration; AppDb declares a single AutoMigration, from 2 to 3.
    return Arrays.asList(new Migration[]{new BuiltinMigration()});
  }

  @Override
  @NonNull
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because that AutoMigration names no spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _specsSet;
  }

  @Override
  @NonNull
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO is registered with an empty list, so none requires a type converter supplied
    // through the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(LedgerDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ItemDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BudgetDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(AuditChartBinding.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CategoryHolder.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VipCardDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(VipCardDao2.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All twelve deletes share one transaction, so a failure partway through leaves every table
      // as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Users`");
      _db.execSQL("DELETE FROM `Ledgers`");
      _db.execSQL("DELETE FROM `Categories`");
      _db.execSQL("DELETE FROM `Items`");
      _db.execSQL("DELETE FROM `ItemsFts`");
      _db.execSQL("DELETE FROM `Budgets`");
      _db.execSQL("DELETE FROM `Audits`");
      _db.execSQL("DELETE FROM `CategoryFts`");
      _db.execSQL("DELETE FROM `XCCategories`");
      _db.execSQL("DELETE FROM `XCCategoryFts`");
      _db.execSQL("DELETE FROM `VipCards`");
      _db.execSQL("DELETE FROM `VipCardRecords`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, after the transaction ends, whether or not the deletes succeeded; the
      // full checkpoint copies the write-ahead log into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot run VACUUM inside a transaction, so it is skipped while an outer transaction
      // on this connection is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked locking: the first null check skips the lock once the DAO exists. The second
  // check, made under the lock on this database, stops two threads that both saw null from
  // building two instances.
  @Override
  public final AuditChartBinding auditDao() {
    if (auditDao != null) {
      return auditDao;
    } else {
      synchronized(this) {
        if(auditDao == null) {
          auditDao = new AuditChartBinding(this);
        }
        return auditDao;
      }
    }
  }

  // Same lazy, locked construction as auditDao; the new instance is given this database.
  @Override
  public final BudgetDao budgetDao() {
    if (budgetDao != null) {
      return budgetDao;
    } else {
      synchronized(this) {
        if(budgetDao == null) {
          budgetDao = new BudgetDao(this);
        }
        return budgetDao;
      }
    }
  }

  @Override
  public final CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new CategoryDao(this);
        }
        return categoryDao;
      }
    }
  }

  // Built at most once per database object; later calls return the cached ItemDao.
  @Override
  public final ItemDao itemDao() {
    if (itemDao != null) {
      return itemDao;
    } else {
      synchronized(this) {
        if(itemDao == null) {
          itemDao = new ItemDao(this);
        }
        return itemDao;
      }
    }
  }

  @Override
  public final LedgerDao ledgerDao() {
    if (ledgerDao != null) {
      return ledgerDao;
    } else {
      synchronized(this) {
        if(ledgerDao == null) {
          ledgerDao = new LedgerDao(this);
        }
        return ledgerDao;
      }
    }
  }

  // Built at most once per database object; later calls return the cached UserDao.
  @Override
  public final UserDao userDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public final VipCardDao vipCardDao() {
    if (vipCardDao != null) {
      return vipCardDao;
    } else {
      synchronized(this) {
        if(vipCardDao == null) {
          vipCardDao = new VipCardDao(this);
        }
        return vipCardDao;
      }
    }
  }

  // VipCardDao2 backs vipCardRecordDao and is cached in the field of that name.
  @Override
  public final VipCardDao2 vipCardRecordDao() {
    if (vipCardRecordDao != null) {
      return vipCardRecordDao;
    } else {
      synchronized(this) {
        if(vipCardRecordDao == null) {
          vipCardRecordDao = new VipCardDao2(this);
        }
        return vipCardRecordDao;
      }
    }
  }

  // CategoryHolder backs xcCategoryDao; like every getter here, it never returns null.
  @Override
  public final CategoryHolder xcCategoryDao() {
    if (xcCategoryDao != null) {
      return xcCategoryDao;
    } else {
      synchronized(this) {
        if(xcCategoryDao == null) {
          xcCategoryDao = new CategoryHolder(this);
        }
        return xcCategoryDao;
      }
    }
  }
}
