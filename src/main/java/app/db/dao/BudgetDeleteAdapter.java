/*
 * Gives Room a delete or update statement and its parameter binding, chosen by variant: 0 deletes
 * a budget by Id, 1 updates every budget column by Id, and any other value deletes an audit row.
 * bind casts its object to the entity type that variant expects, so each variant must only receive
 * objects of that type.
 */
package app.db.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class BudgetDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  public final int variant;
  
  public final Object owner;
  
  public BudgetDeleteAdapter(Object owner, AppDb database, int variant) {
    super(database);
    this.variant = variant;
    this.owner = owner;
  }
  
  @Override
  public final String createQuery() {
    // Variant 0 breaks out of the switch and reaches the budget delete after it.
    switch (variant) {
      default:
        return "DELETE FROM `Audits` WHERE `Type` = ? AND `Id` = ? AND `Operation` = ? AND `AuditDate` = ?";
      case 1:
        return "UPDATE OR ABORT `Budgets` SET `UserId` = ?,`LedgerId` = ?,`Id` = ?,`BudgetIncome` = ?,`BudgetExpense` = ?,`BudgetRevenue` = ?,`Interval` = ?,`Year` = ?,`Month` = ?,`Day` = ?,`LastModified` = ? WHERE `Id` = ?";
      case 0:
        break;
    } 
    return "DELETE FROM `Budgets` WHERE `Id` = ?";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statementObj, Object object) {
    // Variants 0 and 1 both go to bindBudget, which switches on variant again to choose how many
    // parameters to bind.
    if (variant != 0) {
      if (variant != 1) {
        // Matches an audit on four columns. Id2 is not part of the match, so ledgerId is not bound
        // here.
        AuditRecord entity = (AuditRecord)object;
        statementObj.bindLong(1, entity.type);
        statementObj.bindLong(2, entity.targetId);
        statementObj.bindLong(3, entity.operation);
        statementObj.bindLong(4, entity.timestamp);
      } else {
        bindBudget(statementObj, (BudgetEntity)object);
      } 
    } else {
      bindBudget(statementObj, (BudgetEntity)object);
    } 
  }
  
  public final void bindBudget(SupportSQLiteStatement statementObj, BudgetEntity entity) {
    switch (variant) {
      // Binds twelve parameters for the update: eleven SET values, then the id again for WHERE.
      // For example, a budget with id 7 binds 7 at positions 3 and 12, so the row keeps its id.
      default:
        statementObj.bindLong(1, entity.userId);
        statementObj.bindLong(2, entity.ledgerId);
        statementObj.bindLong(3, entity.id);
        statementObj.bindDouble(4, entity.budgetIncome);
        statementObj.bindDouble(5, entity.budgetExpense);
        statementObj.bindDouble(6, entity.budgetRevenue);
        statementObj.bindLong(7, entity.interval);
        statementObj.bindLong(8, entity.year);
        statementObj.bindLong(9, entity.month);
        statementObj.bindLong(10, entity.day);
        statementObj.bindLong(11, entity.lastModified);
        statementObj.bindLong(12, entity.id);
        break;
      case 0:
        statementObj.bindLong(1, entity.id);
        break;
    } 
    return;
  }
}
