/*
 * Supplies the SQL for three reusable delete statements on VipCardRecords, with kind choosing
 * among them. Room compiles each query once, and VipCardDao2 binds any parameter before executing
 * it.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class VipCardDeleteStatement2 extends SharedSQLiteStatement {
    /**
     * 0 按 Id 删除，1 按 CardId 删除，其他值删除全部。
     */
    public final int kind;

    public VipCardDeleteStatement2(AppDb roomDatabase, int i) {
        super(roomDatabase);
        this.kind = i;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0:
                return "DELETE FROM VipCardRecords WHERE Id = ?";
            case 1:
                return "DELETE FROM VipCardRecords WHERE CardId = ?";
            default:
                return "DELETE FROM VipCardRecords";
        }
    }
}
