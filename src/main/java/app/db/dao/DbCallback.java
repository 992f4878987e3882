/*
 * Hooks into Room's database lifecycle: on first creation it seeds built-in categories into the
 * new database, and on every open it copies the schema version into AppDatabase.version, which
 * AppDatabase.getVersion then returns.
 */
package app.db.dao;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.util.Logger;

/** Room callback for the app database. */
public final class DbCallback extends RoomDatabase.Callback {
  /**
   * Kept so AppDatabase.reopen can build the next instance in the same context.
   */
  public final Context context;

  public DbCallback(final Context context) {
    this.context = context;
  }

  @Override
  public final void onCreate(final SupportSQLiteDatabase db) {
    Logger.warn("AppDbMgr", "RoomDatabase.Callback():onCreate");
    AppDbConfigHelper.upsertBuiltinCategories(context, db, false);
  }

  @Override
  public final void onDestructiveMigration(final SupportSQLiteDatabase db) {
    Logger.warn("AppDbMgr", "RoomDatabase.Callback():onDestructiveMigration");
  }

  @Override
  public final void onOpen(final SupportSQLiteDatabase db) {
    AppDatabase.version = db.getVersion();
    Logger.warn(
        "AppDbMgr",
        "RoomDatabase.Callback():onOpen:db.getVersion() = " + db.getVersion());

  }
}
