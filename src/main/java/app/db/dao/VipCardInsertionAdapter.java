/*
 * Builds the insert for a VipCard row into the sixteen-column VipCards table. It aborts on a
 * constraint conflict for variant 0 and replaces the conflicting row for any other value. Room's
 * EntityInsertionAdapter compiles the text from createQuery and calls bind for each card. bind
 * casts the object to VipCard, so passing any other type throws ClassCastException.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class VipCardInsertionAdapter extends EntityInsertionAdapter {
   // 0 builds the abort-on-conflict insert, any other value the replacing insert
   public final int variant;

   public VipCardInsertionAdapter(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "INSERT OR ABORT INTO `VipCards` (`UserId`,`Id`,`Name`,`Description`,`Color`,`DurationStart`,`DurationEnd`,`RemindTime`,`Rrule`,`EventId`,`ReminderId`,`Type`,`Price`,`TotalAmount`,`UsedAmount`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      default:
         return "INSERT OR REPLACE INTO `VipCards` (`UserId`,`Id`,`Name`,`Description`,`Color`,`DurationStart`,`DurationEnd`,`RemindTime`,`Rrule`,`EventId`,`ReminderId`,`Type`,`Price`,`TotalAmount`,`UsedAmount`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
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

   /**
    * Values reach columns by index, not by name. cardId fills Id, cardNo fills Name, cardName
    * fills Description and level fills Color. startDate and endDate fill the Duration columns,
    * createdAt fills RemindTime and note fills Rrule. points fills EventId, lastModified fills
    * ReminderId, status fills Type and updatedAt fills LastModified. Reordering either the column
    * list or these binds changes which field lands where.
    */
   public final void bindVipCard(SupportSQLiteStatement supportSQLiteStatement, VipCard card) {
      switch(this.variant) {
      case 0:
         supportSQLiteStatement.bindLong(1, card.userId);
         supportSQLiteStatement.bindLong(2, card.cardId);
         // The three string fields, cardNo, cardName and note, are null-checked so that a null is
         // stored as SQL NULL instead of being passed to bindString.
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
         // Indices 13 to 15 use bindDouble, so price, totalAmount and usedAmount keep their
         // fractional parts. The other numeric fields go through bindLong.
         supportSQLiteStatement.bindDouble(13, card.price);
         supportSQLiteStatement.bindDouble(14, card.totalAmount);
         supportSQLiteStatement.bindDouble(15, card.usedAmount);
         supportSQLiteStatement.bindLong(16, card.updatedAt);
         // Without this break, variant 0 would fall through and bind all sixteen values a second
         // time.
         break;
      // The default branch repeats the same sixteen binds, so a change to one branch must be
      // copied to the other.
      default:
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
         supportSQLiteStatement.bindDouble(13, card.price);
         supportSQLiteStatement.bindDouble(14, card.totalAmount);
         supportSQLiteStatement.bindDouble(15, card.usedAmount);
         supportSQLiteStatement.bindLong(16, card.updatedAt);
      }

   }
}
