/*
 * Gives Room the delete or update statement for a Ledger row and binds a Ledger's fields into it.
 * The kind set at construction picks the mode: 0 deletes by Id, and any other value rewrites every
 * column of the row with that Id.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class LedgerDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
  public final int kind;

  public LedgerDeletionOrUpdateAdapter(final AppDb appDb, final int kind) {
    super(appDb);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    boolean conflictStrategyFlag = kind == 0;
    return conflictStrategyFlag
        ? "DELETE FROM `Ledgers` WHERE `Id` = ?"
        : "UPDATE OR ABORT `Ledgers` SET `UserId` = ?,`Name` = ?,`Id` = ?,`CustomOrder` = ?,`Color` = ?,`Image` = ?,`Tag` = ?,`LastModified` = ? WHERE `Id` = ?";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, Object obj) {
    boolean conflictStrategyFlag = kind == 0;
    if (conflictStrategyFlag) {
      bindValues(statement, (Ledger) obj);
    } else {
      bindValues(statement, (Ledger) obj);
    }
  }

  public final void bindValues(final SupportSQLiteStatement statement, final Ledger ledger) {
    boolean conflictStrategyFlag = kind == 0;
    if (conflictStrategyFlag) {
      // For a ledger with ledgerId 7, the delete binds only 7 into its single placeholder.
      statement.bindLong(1, ledger.ledgerId);
    } else {
      statement.bindLong(1, ledger.userId);
      String value = ledger.name;
      if (value == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, value);
      }

      statement.bindLong(3, ledger.ledgerId);
      statement.bindLong(4, ledger.customOrder);
      // The int colour widens to a long with its sign, so the default 0xFF329664 is stored as a
      // negative number.
      statement.bindLong(5, ledger.color);
      value = ledger.image;
      if (value == null) {
        statement.bindNull(6);
      } else {
        statement.bindString(6, value);
      }

      value = ledger.tag;
      if (value == null) {
        statement.bindNull(7);
      } else {
        statement.bindString(7, value);
      }

      statement.bindLong(8, ledger.lastModified);
      // The Id is bound twice: at 3 as the value written and at 9 to find the row, so the update
      // leaves Id unchanged.
      statement.bindLong(9, ledger.ledgerId);
    }
  }
}
