/*
 * Gives Room an insert statement and its parameter binding chosen by variant: 0 inserts a budget
 * and aborts on a key conflict, 1 inserts a budget and replaces any conflicting row, and any other
 * value inserts or replaces an audit row. The database role of AuditChartBinding builds it with
 * variant 2. bind casts its object to the entity type that the variant expects.
 */
package app.db.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class BudgetInsertAdapter extends EntityInsertionAdapter {
  public final int variant;
  
  public final Object owner;
  
  public BudgetInsertAdapter(Object owner, AppDb database, int variant) {
    super(database);
    this.variant = variant;
    this.owner = owner;
  }
  
  @Override
  public final String createQuery() {
    // Variants other than 0 and 1 break out of the switch and reach the Audits insert.
    switch (variant) {
      case 0:
        return "INSERT OR ABORT INTO `Budgets` (`UserId`,`LedgerId`,`Id`,`BudgetIncome`,`BudgetExpense`,`BudgetRevenue`,`Interval`,`Year`,`Month`,`Day`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      case 1:
        return "INSERT OR REPLACE INTO `Budgets` (`UserId`,`LedgerId`,`Id`,`BudgetIncome`,`BudgetExpense`,`BudgetRevenue`,`Interval`,`Year`,`Month`,`Day`,`LastModified`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      default:
        break;
    } 
    return "INSERT OR REPLACE INTO `Audits` (`Type`,`Id`,`Id2`,`Operation`,`AuditDate`) VALUES (?,?,?,?,?)";
  }
  
  @Override
  public final void bind(SupportSQLiteStatement statementObj, Object object) {
    // Both budget variants share bindBudget, so the only difference between them is the conflict
    // rule in the SQL text.
    if (variant != 0) {
      if (variant != 1) {
        // Binds five parameters in the Audits column order: targetId fills Id, ledgerId fills Id2,
        // and timestamp fills AuditDate.
        AuditRecord entity = (AuditRecord)object;
        statementObj.bindLong(1, entity.type);
        statementObj.bindLong(2, entity.targetId);
        statementObj.bindLong(3, entity.ledgerId);
        statementObj.bindLong(4, entity.operation);
        statementObj.bindLong(5, entity.timestamp);
      } else {
        bindBudget(statementObj, (BudgetEntity)object);
      } 
    } else {
      bindBudget(statementObj, (BudgetEntity)object);
    } 
  }
  
  public final void bindBudget(SupportSQLiteStatement statementObj, BudgetEntity entity) {
    // Both branches bind the same eleven parameters in column order, with amounts bound as doubles
    // and int fields widened to long.
    switch (variant) {
      case 0:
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
        break;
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
        break;
    } 
    return;
  }
}
