/*
 * Supplies Room with a reusable delete of a whole table, chosen by kind when the statement is
 * built: kind 0 clears Audits, and every other value clears XCCategories.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class AuditDeleteStatement extends SharedSQLiteStatement {
  public final int kind;
  public final Object dao;

  public AuditDeleteStatement(Object dao, AppDb appDb, int kind) {
    super(appDb);
    this.kind = kind;
    this.dao = dao;
  }

  @Override
  public final String createQuery() {
    String query;
    switch(this.kind) {
      case 0:
        query = "DELETE FROM Audits";
        break;
      default:
        query = "DELETE FROM XCCategories";
    }

    return query;
  }
}
