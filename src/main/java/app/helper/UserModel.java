/*
 * Caches user entities in memory on top of the database's user table, behind a lazily created
 * singleton. Lookups check the list first, and findOrFetchUser falls back to the database and adds
 * what it finds. The instance methods are synchronized on the instance, and execute resets the
 * singleton, the loaded flag, the database handle and the list.
 */
package app.helper;

import app.db.dao.AppDatabase;
import app.db.dao.AppDatabase2;
import app.db.dao.AuditRecord;
import app.db.dao.UserEntity;

import com.dorrano.superledger.db.AppDb;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.ActionRegistry;
import app.util.Logger;

public final class UserModel
    extends ActionRegistry
{
  public static boolean usersLoaded = false;
  public static UserModel instance;
  public ArrayList<UserEntity> users;
  public AppDb db;

  public UserModel()
  {
    this.db = AppDatabase.getDatabase();
    this.users = new ArrayList();
  }

  public static synchronized UserModel getInstance()
  {
    if (instance == null) {
      instance = new UserModel();
    }
    return instance;
  }

  public final synchronized void applyAudit(AuditRecord auditRecord) {
    long targetId = auditRecord.targetId;
    // operation 1 removes the user row, operation 2 removes the user's data
    if (auditRecord.operation == 1) {
      this.db.userDao().deleteById(targetId);
    }
    else if (auditRecord.operation == 2) {
      this.db.ledgerDao().deleteByUser(targetId);
      this.db.budgetDao().deleteByUser(targetId);
      this.db.itemDao().deleteByUserId(targetId);
      this.db.vipCardDao().deleteByUserId(targetId);
    }
    else {
      Logger.warn("UserModel", "applyAudit: unknown audit operation = " + auditRecord.operation);
    }
  }

  public final synchronized UserEntity getUserAt(int index) {
    if ((index >= 0) && (index < this.users.size())) {
      return (UserEntity) this.users.get(index);
    }

    return null;
  }

  /**
   * Returns the live cached list, not a copy. The database is read only on the first call or when
   * needReload is true, and that read replaces the list object.
   */
  public final synchronized List loadUsers(boolean needReload) {
    // The flag is static, so it outlives a reset instance; execute clears it.
    if ((needReload) || (!usersLoaded)) {
      this.users = this.db.userDao().getAll();
      usersLoaded = true;
    }
    return this.users;
  }

  public final synchronized UserEntity findUser(long id) {
    if (this.users != null) {
      for (Iterator localIterator = this.users.iterator(); localIterator.hasNext(); ) {
        UserEntity user = (UserEntity) localIterator.next();
        if (user.userId == id)
          return user;
      }
    }
    return null;
  }

  /**
   * A cache miss costs a database read. A user found there is appended so the next lookup hits the
   * list, while an unknown id returns null and caches nothing.
   */
  public final synchronized UserEntity findOrFetchUser(long id) {
    UserEntity user = findUser(id);
    if (user == null) {
      user = this.db.userDao().getById(id);
      if (user != null) {
        this.users.add(user);
      }
    }
    return user;
  }

  /**
   * Returns the first cached user whose customOrder is 0, or null if there is none.
   */
  public final synchronized UserEntity findPendingUser()
  {
    for (Iterator localIterator = this.users.iterator(); localIterator.hasNext();) {
      UserEntity user = (UserEntity) localIterator.next();
      if (user.customOrder == 0) {
        return user;
      }
    }
    return null;
  }

  /**
   * Gives the list position of the user with this id, or -1 when absent.
   */
  public final synchronized int indexOfUser(long id)
  {
    for (int i = 0; i < this.users.size(); i++) {
      if (getUserAt(i).userId == id)
        return i;
    }
    return -1;
  }

  /**
   * Removes the cached copy, the user row and the user's ledgers, categories and items, then
   * records a deletion; the user is not added back to the list.
   */
  public final synchronized void saveUser(UserEntity user)
  {
    UserEntity old = findUser(user.userId);
    if (old != null) {
      this.users.remove(old);
    }

    this.db.userDao().delete(user);
    // Ledger rows go through AppDatabase2's database and only when cachedList is set, while
    // categories and items always go through this model's db.
    if (user.cachedList != null) {
      AppDatabase2.database.ledgerDao().deleteByUser(user.userId);
    }
    this.db.categoryDao().deleteByUser(user.userId);
    this.db.itemDao().deleteByUserId(user.userId);
    DataHelper.addDeletion2(user, true);
  }

  public final synchronized int getUserCount() {
    return this.users.size();
  }

  @Override
  public final void execute() {
    instance = null;
    usersLoaded = false;
    this.db = null;
    this.users.clear();
  }
}
