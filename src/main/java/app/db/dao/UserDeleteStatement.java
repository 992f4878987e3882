/*
 * Builds a reusable Users delete: variant 0 deletes the one row whose Id the caller binds, and
 * every other variant clears the whole table with no parameters.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class UserDeleteStatement extends SharedSQLiteStatement {
  public final int variant;
  
  public UserDeleteStatement(AppDb database, int variant) {
    super(database);
    this.variant = variant;
  }
  
  @Override
  public final String createQuery() {
    if (variant != 0) {
      if (variant != 1) {
        return "DELETE FROM Users";
      }
      return "DELETE FROM Users";
    } 
    return "DELETE FROM Users WHERE Id = ?";
  }
}
