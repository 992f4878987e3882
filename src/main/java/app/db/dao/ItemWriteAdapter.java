package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

/**
 * Room delete/update adapter for the Items table. Each instance serves one statement, chosen by
 * mode. bindValues must fill exactly the placeholders that createQuery produced for that mode.
 */
public final class ItemWriteAdapter extends EntityDeletionOrUpdateAdapter {
    // 0 deletes by Id, any other value updates the whole row
    public final int mode;

    public ItemWriteAdapter(AppDb appDb, int i) {
        super(appDb);
        this.mode = i;
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter, androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        switch (this.mode) {
            case 0:
                return "DELETE FROM `Items` WHERE `Id` = ?";
            default:
                return "UPDATE OR ABORT `Items` SET `UserId` = ?,`LedgerId` = ?,`CategoryId` = ?,`Id` = ?,`DateTime` = ?,`TimeUsed` = ?,`Number` = ?,`Currency` = ?,`Income` = ?,`Label` = ?,`Detail` = ?,`LastModified` = ? WHERE `Id` = ?";
        }
    }

    @Override // androidx.room.EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        switch (this.mode) {
            case 0:
                bindValues(supportSQLiteStatement, (LedgerItem) obj);
                return;
            default:
                bindValues(supportSQLiteStatement, (LedgerItem) obj);
                return;
        }
    }

    public final void bindValues(SupportSQLiteStatement supportSQLiteStatement, LedgerItem ledgerItem) {
        switch (this.mode) {
            case 0:
                supportSQLiteStatement.bindLong(1, ledgerItem.id);
                return;
            default:
                // Placeholder indexes follow the SET column order in the update query. Reordering
                // either side silently writes values into the wrong columns.
                supportSQLiteStatement.bindLong(1, ledgerItem.userId);
                supportSQLiteStatement.bindLong(2, ledgerItem.ledgerId);
                supportSQLiteStatement.bindLong(3, ledgerItem.categoryId);
                supportSQLiteStatement.bindLong(4, ledgerItem.id);
                supportSQLiteStatement.bindLong(5, ledgerItem.dateTime);
                supportSQLiteStatement.bindLong(6, ledgerItem.timeUsed);
                supportSQLiteStatement.bindDouble(7, ledgerItem.number);
                supportSQLiteStatement.bindLong(8, ledgerItem.currency);
                supportSQLiteStatement.bindLong(9, ledgerItem.income);
                // bindString refuses null, so a missing label is bound as SQL NULL instead.
                if (ledgerItem.label == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, ledgerItem.label);
                }
                if (ledgerItem.detail == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, ledgerItem.detail);
                }
                supportSQLiteStatement.bindLong(12, ledgerItem.lastModified);
                // The WHERE placeholder gets the same id as the SET Id column, so this update
                // never moves a row to a new Id.
                supportSQLiteStatement.bindLong(13, ledgerItem.id);
                return;
        }
    }
}
