/*
 * Room insertion adapter for LedgerItem rows in Items: createQuery picks the conflict rule from
 * kind, and bind copies twelve item fields into the statement. Kind 0 uses INSERT OR ABORT, so an
 * insert hitting an existing key fails. Every other kind uses INSERT OR REPLACE, which deletes the
 * clashing row and writes the new one.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class ItemInsertAdapter extends EntityInsertionAdapter<LedgerItem> {
    /**
     * Only 0 is told apart; any other value gives the REPLACE form.
     */
    public final int kind;

    public ItemInsertAdapter(final AppDb appDb, final int n) {
        super(appDb);
        this.kind = n;
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            default: {
                return "INSERT OR REPLACE INTO `Items` (`UserId`,`LedgerId`,`CategoryId`,`Id`,`DateTime`,`TimeUsed`,`Number`,`Currency`,`Income`,`Label`,`Detail`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 0: {
                return "INSERT OR ABORT INTO `Items` (`UserId`,`LedgerId`,`CategoryId`,`Id`,`DateTime`,`TimeUsed`,`Number`,`Currency`,`Income`,`Label`,`Detail`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }

    @Override
    public void bind(final SupportSQLiteStatement supportSQLiteStatement, final LedgerItem ledgerItem) {
        // Both branches call bindItem, so kind changes nothing at this step.
        switch (this.kind) {
            case 0: {
                this.bindItem(supportSQLiteStatement, ledgerItem);
                return;
            }
            default: {
                this.bindItem(supportSQLiteStatement, ledgerItem);
                return;
            }
        }
    }

    /**
     * Binds by position 1 to 12 in the same order as the column list in createQuery, so reordering
     * either side breaks the mapping. Both branches bind identically.
     */
    public void bindItem(final SupportSQLiteStatement supportSQLiteStatement, final LedgerItem ledgerItem) {
        switch (this.kind) {
            case 0: {
                supportSQLiteStatement.bindLong(1, ledgerItem.userId);
                supportSQLiteStatement.bindLong(2, ledgerItem.ledgerId);
                supportSQLiteStatement.bindLong(3, ledgerItem.categoryId);
                supportSQLiteStatement.bindLong(4, ledgerItem.id);
                supportSQLiteStatement.bindLong(5, ledgerItem.dateTime);
                supportSQLiteStatement.bindLong(6, ledgerItem.timeUsed);
                // Number is the only value bound as a REAL; currency and income are bound as
                // integers.
                supportSQLiteStatement.bindDouble(7, ledgerItem.number);
                supportSQLiteStatement.bindLong(8, ledgerItem.currency);
                supportSQLiteStatement.bindLong(9, ledgerItem.income);
                // Label and detail are the only nullable fields and become SQL NULL; all other
                // values are bound as they are.
                if (ledgerItem.label == null) {
                    supportSQLiteStatement.bindNull(10);
                }
                else {
                    supportSQLiteStatement.bindString(10, ledgerItem.label);
                }
                if (ledgerItem.detail == null) {
                    supportSQLiteStatement.bindNull(11);
                }
                else {
                    supportSQLiteStatement.bindString(11, ledgerItem.detail);
                }
                // LastModified goes last to match the twelfth column.
                supportSQLiteStatement.bindLong(12, ledgerItem.lastModified);
                return;
            }
            default: {
                supportSQLiteStatement.bindLong(1, ledgerItem.userId);
                supportSQLiteStatement.bindLong(2, ledgerItem.ledgerId);
                supportSQLiteStatement.bindLong(3, ledgerItem.categoryId);
                supportSQLiteStatement.bindLong(4, ledgerItem.id);
                supportSQLiteStatement.bindLong(5, ledgerItem.dateTime);
                supportSQLiteStatement.bindLong(6, ledgerItem.timeUsed);
                supportSQLiteStatement.bindDouble(7, ledgerItem.number);
                supportSQLiteStatement.bindLong(8, ledgerItem.currency);
                supportSQLiteStatement.bindLong(9, ledgerItem.income);
                if (ledgerItem.label == null) {
                    supportSQLiteStatement.bindNull(10);
                }
                else {
                    supportSQLiteStatement.bindString(10, ledgerItem.label);
                }
                if (ledgerItem.detail == null) {
                    supportSQLiteStatement.bindNull(11);
                }
                else {
                    supportSQLiteStatement.bindString(11, ledgerItem.detail);
                }
                supportSQLiteStatement.bindLong(12, ledgerItem.lastModified);
                return;
            }
        }
    }
}
