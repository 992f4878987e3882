/*
 * Builds a reusable Budgets delete chosen by variant: 0 deletes by Id, 1 by UserId, 2 by LedgerId,
 * and any other value clears the table. Callers bind parameter 1 for the first three, and the last
 * takes no parameters.
 */
package app.db.dao;

import androidx.room.SharedSQLiteStatement;

import com.dorrano.superledger.db.AppDb;

public final class BudgetDeleteStatement extends SharedSQLiteStatement {
  public final int variant;
  
  public BudgetDeleteStatement(AppDb database, int variant) {
    super(database);
    this.variant = variant;
  }
  
  @Override
  public final String createQuery() {
    switch (variant) {
      default:
        return "DELETE FROM Budgets";
      case 2:
        return "DELETE FROM Budgets WHERE LedgerId = ? ";
      case 1:
        return "DELETE FROM Budgets WHERE UserId = ? ";
      case 0:
        break;
    } 
    return "DELETE FROM Budgets WHERE Id = ? ";
  }
}
