/*
 * Gives Room the insert statement for a Ledger and binds the Ledger's eight fields to its
 * placeholders in column order. The kind set at construction picks only the conflict rule; the
 * bindings are the same for every kind.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class LedgerInsertionAdapter extends EntityInsertionAdapter {
  public final int kind;

  public LedgerInsertionAdapter(final AppDb appDb, final int kind) {
    super(appDb);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    boolean conflictStrategyFlag = kind == 0;
    // With kind 0, an insert that breaks a uniqueness constraint aborts with an error; with any
    // other kind, the conflicting row is deleted and replaced by the new values.
    return conflictStrategyFlag
        ? "INSERT OR ABORT INTO `Ledgers` (`UserId`,`Name`,`Id`,`CustomOrder`,`Color`,`Image`,`Tag`,`LastModified`) VALUES (?,?,?,?,?,?,?,?)"
        : "INSERT OR REPLACE INTO `Ledgers` (`UserId`,`Name`,`Id`,`CustomOrder`,`Color`,`Image`,`Tag`,`LastModified`) VALUES (?,?,?,?,?,?,?,?)";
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
      statement.bindLong(1, ledger.userId);
      // Null strings are bound as SQL NULL rather than an empty string, and Name, Image and Tag
      // all follow this rule.
      String value = ledger.name;
      if (value == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, value);
      }

      // The Id is bound as given, so a ledgerId of 0 is inserted as the value 0 rather than
      // letting SQLite choose one.
      statement.bindLong(3, ledger.ledgerId);
      statement.bindLong(4, ledger.customOrder);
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
    } else {
      // This branch binds exactly as the one above; only the query text from createQuery differs.
      statement.bindLong(1, ledger.userId);
      String value = ledger.name;
      if (value == null) {
        statement.bindNull(2);
      } else {
        statement.bindString(2, value);
      }

      statement.bindLong(3, ledger.ledgerId);
      statement.bindLong(4, ledger.customOrder);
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
    }
  }
}
