/*
 * Builds the insert for a Category row in one of two conflict modes picked by the constructor's
 * variant. Variant 0 aborts the statement when a constraint, such as a duplicate Id, is hit. Any
 * other value replaces the conflicting row. Room's EntityInsertionAdapter compiles the text from
 * createQuery and calls bind for each entity before executing it.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class CategoryInsertionAdapter extends EntityInsertionAdapter {
   // 0 builds the abort-on-conflict insert, any other value the replacing insert
   public final int variant;

   public CategoryInsertionAdapter(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "INSERT OR ABORT INTO `Categories` (`UserId`,`LedgerId`,`Name`,`Id`,`CustomOrder`,`IconName`,`LastModified`) VALUES (?,?,?,?,?,?,?)";
      default:
         return "INSERT OR REPLACE INTO `Categories` (`UserId`,`LedgerId`,`Name`,`Id`,`CustomOrder`,`IconName`,`LastModified`) VALUES (?,?,?,?,?,?,?)";
      }
   }

   @Override
   public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object object) {
      switch(this.variant) {
      case 0:
         this.bindCategory(supportSQLiteStatement, (Category)object);
         return;
      default:
         this.bindCategory(supportSQLiteStatement, (Category)object);
      }
   }

   /**
    * Both branches bind the same seven values in the column order of the INSERT list, from userId
    * at 1 to lastModified at 7. A column added to the query needs a matching bind at the same
    * index in each branch.
    */
   public final void bindCategory(SupportSQLiteStatement supportSQLiteStatement, Category category) {
      switch(this.variant) {
      case 0:
         supportSQLiteStatement.bindLong(1, category.userId);
         supportSQLiteStatement.bindLong(2, category.ledgerId);
         // A null name is bound as SQL NULL instead of being passed to bindString. iconName at
         // index 6 is handled the same way.
         if (category.name == null) {
            supportSQLiteStatement.bindNull(3);
         } else {
            supportSQLiteStatement.bindString(3, category.name);
         }

         supportSQLiteStatement.bindLong(4, category.id);
         supportSQLiteStatement.bindLong(5, category.customOrder);
         if (category.iconName == null) {
            supportSQLiteStatement.bindNull(6);
         } else {
            supportSQLiteStatement.bindString(6, category.iconName);
         }

         supportSQLiteStatement.bindLong(7, category.lastModified);
         // Without this break, variant 0 would fall through and bind the same seven values a
         // second time.
         break;
      default:
         supportSQLiteStatement.bindLong(1, category.userId);
         supportSQLiteStatement.bindLong(2, category.ledgerId);
         if (category.name == null) {
            supportSQLiteStatement.bindNull(3);
         } else {
            supportSQLiteStatement.bindString(3, category.name);
         }

         supportSQLiteStatement.bindLong(4, category.id);
         supportSQLiteStatement.bindLong(5, category.customOrder);
         if (category.iconName == null) {
            supportSQLiteStatement.bindNull(6);
         } else {
            supportSQLiteStatement.bindString(6, category.iconName);
         }

         supportSQLiteStatement.bindLong(7, category.lastModified);
      }

   }
}
