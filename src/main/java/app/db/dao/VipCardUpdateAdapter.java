/*
 * Supplies Room's EntityDeletionOrUpdateAdapter with one of two statements. Variant 0 deletes one
 * VipCards row by Id, and any other value overwrites all sixteen columns of the row with that Id.
 * Room compiles the text from createQuery and calls bind for each card. The variant decides both,
 * so the two switches have to agree.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class VipCardUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 builds the delete, any other value the update
   public final int variant;

   public VipCardUpdateAdapter(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "DELETE FROM `VipCards` WHERE `Id` = ?";
      default:
         return "UPDATE OR ABORT `VipCards` SET `UserId` = ?,`Id` = ?,`Name` = ?,`Description` = ?,`Color` = ?,`DurationStart` = ?,`DurationEnd` = ?,`RemindTime` = ?,`Rrule` = ?,`EventId` = ?,`ReminderId` = ?,`Type` = ?,`Price` = ?,`TotalAmount` = ?,`UsedAmount` = ?,`LastModified` = ? WHERE `Id` = ?";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
      switch(this.variant) {
      case 0:
         this.bindVipCard(supportSQLiteStatement, (VipCard)object);
         return;
      default:
         this.bindVipCard(supportSQLiteStatement, (VipCard)object);
      }
   }

   public final void bindVipCard(SupportSQLiteStatement supportSQLiteStatement, VipCard card) {
      switch(this.variant) {
      case 0:
         // For the delete, only cardId is bound, at index 1, and the other fields are ignored.
         supportSQLiteStatement.bindLong(1, card.cardId);
         break;
      default:
         // Indices 1 to 16 follow the same field-to-column order as the insertion adapter. cardId
         // sets Id at 2 and, at 17, selects the row in the WHERE clause. A card whose cardId
         // matches no row updates nothing.
         supportSQLiteStatement.bindLong(1, card.userId);
         supportSQLiteStatement.bindLong(2, card.cardId);
         if (card.cardNo == null) {
            supportSQLiteStatement.bindNull(3);
         } else {
            supportSQLiteStatement.bindString(3, card.cardNo);
         }

         if (card.cardName == null) {
            supportSQLiteStatement.bindNull(4);
         } else {
            supportSQLiteStatement.bindString(4, card.cardName);
         }

         supportSQLiteStatement.bindLong(5, card.level);
         supportSQLiteStatement.bindLong(6, card.startDate);
         supportSQLiteStatement.bindLong(7, card.endDate);
         supportSQLiteStatement.bindLong(8, card.createdAt);
         if (card.note == null) {
            supportSQLiteStatement.bindNull(9);
         } else {
            supportSQLiteStatement.bindString(9, card.note);
         }

         supportSQLiteStatement.bindLong(10, card.points);
         supportSQLiteStatement.bindLong(11, card.lastModified);
         supportSQLiteStatement.bindLong(12, card.status);
         // price, totalAmount and usedAmount are bound as doubles. A null cardNo, cardName or note
         // becomes SQL NULL.
         supportSQLiteStatement.bindDouble(13, card.price);
         supportSQLiteStatement.bindDouble(14, card.totalAmount);
         supportSQLiteStatement.bindDouble(15, card.usedAmount);
         supportSQLiteStatement.bindLong(16, card.updatedAt);
         supportSQLiteStatement.bindLong(17, card.cardId);
      }

   }
}
