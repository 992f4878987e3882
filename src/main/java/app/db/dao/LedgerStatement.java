/*
 * Supplies Room with reusable Ledgers statements chosen by kind: 0 deletes by Id, 1 deletes by
 * UserId, 2 deletes every row, and 3 or any other value moves ledgers to a new user.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class LedgerStatement extends SharedSQLiteStatement {
  public final int kind;

  public LedgerStatement(final AppDb appDb, final int kind) {
    super(appDb);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    String query;
    switch(this.kind) {
      case 0:
        query = "DELETE FROM Ledgers WHERE Id = ?";
        break;
      case 1:
        query = "DELETE FROM Ledgers WHERE UserId = ?";
        break;
      case 2:
        query = "DELETE FROM Ledgers";
        break;
      case 3:
        // Binds the new UserId, then LastModified, then the UserId to match; the default query
        // matches by Id instead.
        query = "UPDATE Ledgers SET UserId = ?, LastModified = ? WHERE UserId = ? ";
        break;
      default:
        query = "UPDATE Ledgers SET UserId = ?, LastModified = ? WHERE Id = ? ";
    }

    return query;
  }
}
