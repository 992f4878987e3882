/*
 * Gives Room a Users statement and its binding: variant 0 deletes by Id, and any other value
 * updates every column by Id and aborts on a constraint conflict. Both paths bind through
 * bindUser, which switches on the same variant again, so the parameter count matches the SQL for
 * every variant.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class UserDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public final int variant;
  
  public UserDeleteAdapter(AppDb database, int variant) {
    super(database);
    this.variant = variant;
  }
  
  @Override
  public final String createQuery() {
    switch (variant) {
      default:
        return "UPDATE OR ABORT `Users` SET `Name` = ?,`Id` = ?,`CustomOrder` = ?,`AvatarBackgroundColor` = ?,`AvatarPhotoBase64` = ?,`LastModified` = ? WHERE `Id` = ?";
      case 0:
        break;
    } 
    return "DELETE FROM `Users` WHERE `Id` = ?";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statementObj, Object object) {
    switch (variant) {
      default:
        bindUser(statementObj, (UserEntity)object);
        break;
      case 0:
        bindUser(statementObj, (UserEntity)object);
        break;
    } 
    return;
  }
  
  public final void bindUser(SupportSQLiteStatement statementObj, UserEntity entity) {
    String str;
    switch (variant) {
      default:
        str = entity.name;
        // A null name or avatar string is bound as SQL NULL instead of being passed to bindString.
        if (str == null) {
          statementObj.bindNull(1);
        } else {
          statementObj.bindString(1, str);
        } 
        statementObj.bindLong(2, entity.userId);
        statementObj.bindLong(3, entity.customOrder);
        statementObj.bindLong(4, entity.avatarBackgroundColor);
        str = entity.avatarPhotoBase64;
        if (str == null) {
          statementObj.bindNull(5);
        } else {
          statementObj.bindString(5, str);
        } 
        statementObj.bindLong(6, entity.lastModified);
        // The id is bound twice, once as a SET value and once for WHERE, so an update keeps the
        // row's id.
        statementObj.bindLong(7, entity.userId);
        break;
      case 0:
        statementObj.bindLong(1, entity.userId);
        break;
    } 
    return;
  }
}
