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
    if (database != null) {
      Logger.warn("AppDbMgr", "close(): " + dbName);
      database.close();
      database = null;
    }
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
  }

}
