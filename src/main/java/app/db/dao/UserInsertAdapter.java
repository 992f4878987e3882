/*
 * Gives Room a Users insert and its binding: variant 0 aborts on a key conflict, and every other
 * variant replaces the conflicting row. The six parameters follow the column list, and bindUser
 * fills them the same way in both branches, so only the conflict rule differs.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class UserInsertAdapter extends EntityInsertionAdapter {
  public final int variant;
  
  public UserInsertAdapter(AppDb database, int variant) {
    super(database);
    this.variant = variant;
  }
  
  @Override
  public final String createQuery() {
    switch(variant) {
      default:
        return "INSERT OR REPLACE INTO `Users` (`Name`,`Id`,`CustomOrder`,`AvatarBackgroundColor`,`AvatarPhotoBase64`,`LastModified`) VALUES (?,?,?,?,?,?)";
      case 0:
        break;
    }
    return "INSERT OR ABORT INTO `Users` (`Name`,`Id`,`CustomOrder`,`AvatarBackgroundColor`,`AvatarPhotoBase64`,`LastModified`) VALUES (?,?,?,?,?,?)";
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
        // Null strings are stored as SQL NULL. The field defaults are empty strings, so this path
        // matters only when a caller has set null.
        if (str == null) {
          statementObj.bindNull(1);
        } else {
          statementObj.bindString(1, str);
        } 
        // customOrder and avatarBackgroundColor are ints widened to long, so a color with the top
        // bit set, such as the default, is stored as a negative number.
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
        break;
      case 0:
        str = entity.name;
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
        break;
    } 
    return;
  }
}
