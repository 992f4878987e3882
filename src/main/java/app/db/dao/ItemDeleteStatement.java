/*
 * Supplies one of ten fixed SQL statements on Items to Room's shared statement, chosen by kind.
 * Kind 0 deletes one item by Id, 1 deletes every row, and 2 to 4 delete by UserId, LedgerId or
 * CategoryId. Kinds 5 to 8, and any other value, reassign items by updating owner columns and
 * LastModified. The caller binds the placeholders in the order they appear.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class ItemDeleteStatement extends SharedSQLiteStatement {
    /**
     * Set once; createQuery depends on nothing else.
     */
    public final int kind;

    public ItemDeleteStatement(final AppDb appDb, final int n) {
        super(appDb);
        this.kind = n;
    }

    @Override
    public String createQuery() {
        switch (this.kind) {
            default: {
                // Used for every kind outside 0 to 8.
                return "UPDATE Items SET UserId = ?, LedgerId = ?, LastModified = ? WHERE CategoryId = ? ";
            }
            case 8: {
                return "UPDATE Items SET UserId = ?, LastModified = ? WHERE LedgerId = ? ";
            }
            case 7: {
                return "UPDATE Items SET UserId = ?, LastModified = ? WHERE UserId = ? ";
            }
            case 6: {
                return "UPDATE Items SET UserId = ?, LedgerId = ?, LastModified = ? WHERE LedgerId = ? ";
            }
            case 5: {
                // The only statement that also moves items to another CategoryId.
                return "UPDATE Items SET UserId = ?, LedgerId = ?, CategoryId = ?, LastModified = ? WHERE CategoryId = ? ";
            }
            case 4: {
                return "DELETE FROM Items WHERE CategoryId = ? ";
            }
            case 3: {
                return "DELETE FROM Items WHERE LedgerId = ? ";
            }
            case 2: {
                return "DELETE FROM Items WHERE UserId = ? ";
            }
            case 1: {
                return "DELETE FROM Items";
            }
            case 0: {
                return "DELETE FROM Items WHERE Id = ? ";
            }
        }
    }
}
