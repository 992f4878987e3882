/*
 * Gives Room the SQL and bindings for deleting or updating one VipCardRecord, with kind choosing
 * which. createQuery and bindRecord must agree on placeholder count and order: kind 0 has one
 * placeholder, bound to the record's Id, while any other kind has eleven. Room calls bind for each
 * record it writes, and bind forwards to bindRecord.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class VipCardWriteAdapter extends EntityDeletionOrUpdateAdapter {
    /**
     * 0 为按 Id 删除，其他值为更新整条记录。
     */
    public final int kind;

    public VipCardWriteAdapter(AppDb roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM `VipCardRecords` WHERE `Id` = ?";
            default:
                // OR ABORT makes a constraint violation fail this statement and back out its own
                // change, while earlier statements in the same transaction are kept.
                return "UPDATE OR ABORT `VipCardRecords` SET `UserId` = ?,`CardId` = ?,`Id` = ?,`DateTime` = ?,`TimeUsed` = ?,`Comment` = ?,`CardType` = ?,`UsedAmount` = ?,`ProofImage` = ?,`LastModified` = ? WHERE `Id` = ?";
        }
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Both branches forward the same way; the actual switch on kind happens in bindRecord.
        switch (this.kind) {
            case 0:
                bindRecord(supportSQLiteStatement, (VipCardRecord) obj);
                return;
            default:
                bindRecord(supportSQLiteStatement, (VipCardRecord) obj);
                return;
        }
    }

    public final void bindRecord(SupportSQLiteStatement supportSQLiteStatement, VipCardRecord vipCardRecord) {
        switch (this.kind) {
            case 0:
                supportSQLiteStatement.bindLong(1, vipCardRecord.id);
                return;
            default:
                // Positions 1 to 10 follow the SET column order. Id is bound at 3 as the new value
                // and at 11 as the WHERE key, both from the same field, so the matching row is
                // rewritten with its Id unchanged.
                supportSQLiteStatement.bindLong(1, vipCardRecord.userId);
                supportSQLiteStatement.bindLong(2, vipCardRecord.cardId);
                supportSQLiteStatement.bindLong(3, vipCardRecord.id);
                supportSQLiteStatement.bindLong(4, vipCardRecord.dateTime);
                supportSQLiteStatement.bindLong(5, vipCardRecord.timeUsed);
                String str = vipCardRecord.comment;
                // A null string is bound explicitly as SQL NULL, so every placeholder position
                // still receives a value.
                if (str == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, str);
                }
                supportSQLiteStatement.bindLong(7, vipCardRecord.cardType);
                supportSQLiteStatement.bindDouble(8, vipCardRecord.usedAmount);
                String str2 = vipCardRecord.proofImage;
                if (str2 == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, str2);
                }
                supportSQLiteStatement.bindLong(10, vipCardRecord.lastModified);
                supportSQLiteStatement.bindLong(11, vipCardRecord.id);
                return;
        }
    }
}
