/*
 * Supplies the SQL and parameter binding that delete or fully update one Categories row keyed by
 * Id. Room's EntityDeletionOrUpdateAdapter compiles the text from createQuery and then calls bind
 * for each entity before executing it. The variant fixed at construction selects both the SQL text
 * and the binding, so the two switches must stay in step.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class CategoryDeletionOrUpdateAdapter extends EntityDeletionOrUpdateAdapter {
   // 0 builds the delete, any other value the update
   public final int variant;

   public CategoryDeletionOrUpdateAdapter(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "DELETE FROM `Categories` WHERE `Id` = ?";
      default:
         return "UPDATE OR ABORT `Categories` SET `UserId` = ?,`LedgerId` = ?,`Name` = ?,`Id` = ?,`CustomOrder` = ?,`IconName` = ?,`LastModified` = ? WHERE `Id` = ?";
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
    * For the update, the eight placeholders follow the SET list and then the WHERE clause.
    * category.id is bound twice: at 4 it rewrites Id, and at 8 it finds the row, so the key stays
    * the same. A null name or iconName is bound as SQL NULL.
    */
   public final void bindCategory(SupportSQLiteStatement supportSQLiteStatement, Category category) {
      switch(this.variant) {
      case 0:
         // The delete only needs the key, so the other fields are ignored here.
         supportSQLiteStatement.bindLong(1, category.id);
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
         supportSQLiteStatement.bindLong(8, category.id);
      }

   }
}
