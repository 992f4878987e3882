/*
 * Provides reusable delete statements on VipCards through Room's SharedSQLiteStatement. Variant 0
 * needs one Id bound at index 1, while any other value clears the whole table and binds nothing.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class VipCardDeleteStatement extends SharedSQLiteStatement {
   // 0 deletes one card by id, any other value deletes all cards
   public final int variant;

   public VipCardDeleteStatement(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "DELETE FROM VipCards WHERE Id = ?";
      default:
         return "DELETE FROM VipCards";
      }
   }
}
