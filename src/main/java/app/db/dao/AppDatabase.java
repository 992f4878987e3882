package app.db.dao;

import android.content.Context;

import androidx.room.Room;

import com.dorrano.superledger.db.AppDb;

import app.util.AppPrefs;
import app.util.Logger;

/** Helper class to get instance of Room database. */
public abstract class AppDatabase {
  /** Database instance. */
  public static AppDb database;
  /** Database name. */
  public static String dbName = "SuperLedger";
  /** Database version. */
  public static int version = 1;
  /** Database callback object. */
  public static DbCallback callback;
  /** The instance a reopen replaced, closed at the next reopen or close. */
  public static AppDb retired;

  public static synchronized int getVersion() {
    return version;
  }

  /** Initializes the database. */
  public static synchronized void initialize(Context context) {
    // Builds the database only once per process. Later calls change nothing, even if the working
    // database name in preferences has changed.
    if (database == null) {
      callback = new DbCallback(context);

      // The file name comes from preferences, so dbName holds its preset value only until the
      // first initialize.
      AppDatabase.dbName = AppPrefs.getWorkingDbName();
      AppDatabase.database =
          Room.databaseBuilder(context, AppDb.class, AppDatabase.dbName)
              .addMigrations(AppDbConfigHelper.migrations)
              .addCallback(callback)
              .build();
    }
  }

  /** Returns the database. */
  public static synchronized AppDb getDatabase() {
    return database;
  }

  /** Closes the database. The next initialize opens it again, under the working name. */
  public static synchronized void close() {
    if (retired != null) {
      retired.close();
      retired = null;
    }
    if (database != null) {
      Logger.warn("AppDbMgr", "close(): " + dbName);
      database.close();
      database = null;
    }
  }

  /**
   * Opens the database again under the working name, in the context it was opened in. The old
   * instance is closed only at the next reopen or close: work still running on it on other
   * threads (a sync) finishes there.
   */
  public static synchronized void reopen() {
    Logger.warn("AppDbMgr", "reopen(): " + dbName);
    if (retired != null) {
      retired.close();
    }
    retired = database;
    database = null;
    initialize(callback.context);
  }

  /** Deletes all data from tables. */
  public static synchronized void deleteAll2() {
    // Requires initialize to have run first, since database stays null until then.
    Logger.warn("AppDbMgr", "deleteAll() *** CLEARED ALL DATA IN DATABASE " + dbName + " *** ");
    database.auditDao().deleteAll();
    database.itemDao().deleteAll();
    database.userDao().deleteAll();
    database.budgetDao().deleteAll();
    database.categoryDao().deleteAll();
    database.ledgerDao().deleteAll();
    database.vipCardDao().deleteAll();
    database.vipCardRecordDao().deleteAll();
  }

}
