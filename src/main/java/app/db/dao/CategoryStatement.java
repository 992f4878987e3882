/*
 * Holds one fixed SQL text for bulk deletes and reassignments of Categories rows. Room's
 * SharedSQLiteStatement compiles it once and lets callers reuse it, binding the placeholders in
 * the order they appear.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class CategoryStatement extends SharedSQLiteStatement {
   // Selects which delete or update statement this instance builds
   public final int variant;

   public CategoryStatement(AppDb appDatabase, int i) {
      super(appDatabase);
      this.variant = i;
   }

   @Override
   public final String createQuery() {
      switch(this.variant) {
      case 0:
         return "DELETE FROM Categories WHERE UserId = ? ";
      case 1:
         return "DELETE FROM Categories WHERE LedgerId = ? ";
      case 2:
         return "DELETE FROM Categories";
      // Variants 3 and 4 take four values: UserId, LedgerId, LastModified, then the match key.
      // Variants 5 and 6 take three. Any unlisted variant, including a negative one, deletes by
      // Id.
      case 3:
         return "UPDATE Categories SET UserId = ?, LedgerId = ?, LastModified = ? WHERE Id = ? ";
      case 4:
         return "UPDATE Categories SET UserId = ?, LedgerId = ?, LastModified = ? WHERE LedgerId = ? ";
      case 5:
         return "UPDATE Categories SET UserId = ?, LastModified = ? WHERE UserId = ? ";
      case 6:
         return "UPDATE Categories SET UserId = ?, LastModified = ? WHERE LedgerId = ? ";
      default:
         return "DELETE FROM Categories WHERE Id = ? ";
      }
   }
}
