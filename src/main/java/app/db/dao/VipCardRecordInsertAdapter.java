/*
 * Lets Room insert VipCardRecord objects into the VipCardRecords table: createQuery supplies an
 * INSERT statement with ten placeholders, and bind fills them from one record's fields in the same
 * column order. The kind chosen at construction picks the conflict clause and cannot change
 * afterwards, so aborting and replacing inserts need separate instances. Both binding branches are
 * identical, so kind changes only the SQL text.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

/**
 * Insertion adapter for the VipCardRecords table. Kind 0 aborts on conflict, any other kind replaces.
 */
public final class VipCardRecordInsertAdapter extends EntityInsertionAdapter {
    public final int kind;

    public VipCardRecordInsertAdapter(AppDb db, int kind) {
        super(db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        // The column list order must match the placeholder indices used in bindRecord; adding a
        // column means updating both query strings and both bind branches.
        switch (kind) {
            case 0:
                return "INSERT OR ABORT INTO `VipCardRecords` (`UserId`,`CardId`,`Id`,`DateTime`,`TimeUsed`,`Comment`,`CardType`,`UsedAmount`,`ProofImage`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            default:
                return "INSERT OR REPLACE INTO `VipCardRecords` (`UserId`,`CardId`,`Id`,`DateTime`,`TimeUsed`,`Comment`,`CardType`,`UsedAmount`,`ProofImage`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 0:
                bindRecord(statement, (VipCardRecord) entity);
                return;
            default:
                bindRecord(statement, (VipCardRecord) entity);
                return;
        }
    }

    public final void bindRecord(SupportSQLiteStatement statement, VipCardRecord record) {
        switch (kind) {
            case 0:
                {
                    // Placeholder indices are 1-based, running from 1 for UserId to 10 for
                    // LastModified.
                    statement.bindLong(1, record.userId);
                    statement.bindLong(2, record.cardId);
                    statement.bindLong(3, record.id);
                    statement.bindLong(4, record.dateTime);
                    statement.bindLong(5, record.timeUsed);
                    String comment = record.comment;
                    // A null string is bound as SQL NULL, so null is never passed to bindString;
                    // the record's fields default to an empty string, so NULL appears only if a
                    // caller set them to null.
                    if (comment == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, comment);
                    }
                    // The int cardType widens to long for binding.
                    statement.bindLong(7, record.cardType);
                    statement.bindDouble(8, record.usedAmount);
                    String proofImage = record.proofImage;
                    if (proofImage == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, proofImage);
                    }
                    statement.bindLong(10, record.lastModified);
                    return;
                }
            default:
                {
                    // Same binding as kind 0; only the conflict clause in the SQL differs.
                    statement.bindLong(1, record.userId);
                    statement.bindLong(2, record.cardId);
                    statement.bindLong(3, record.id);
                    statement.bindLong(4, record.dateTime);
                    statement.bindLong(5, record.timeUsed);
                    String comment = record.comment;
                    if (comment == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindString(6, comment);
                    }
                    statement.bindLong(7, record.cardType);
                    statement.bindDouble(8, record.usedAmount);
                    String proofImage = record.proofImage;
                    if (proofImage == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindString(9, proofImage);
                    }
                    statement.bindLong(10, record.lastModified);
                    return;
                }
        }
    }
}
