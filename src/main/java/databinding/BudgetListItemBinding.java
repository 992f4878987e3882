/*
 * Stores every view of a budget row in final fields, all taken from the caller with no lookups
 * here. getRoot returns the LinearLayout the row is built on. The expense, income and revenue
 * blocks each carry the same three view types in the same order. Code that fills one block can
 * therefore mirror the others by switching the field prefix.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * One month row of budget_list_item: an expense, an income and a revenue block, each with its
 * goal, progress bar and progress text.
 */
public final class BudgetListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView expenseGoalText;

  @NonNull
  public final ConstraintLayout expenseLayout;

  @NonNull
  public final ImageView expenseProgressImage;

  @NonNull
  public final TextView expenseProgressText;

  @NonNull
  public final TextView incomeGoalText;

  @NonNull
  public final ConstraintLayout incomeLayout;

  @NonNull
  public final ImageView incomeProgressImage;

  @NonNull
  public final TextView incomeProgressText;

  @NonNull
  public final TextView monthText;

  /**
   * Only stored; whether this text or the three blocks are shown is decided by whoever fills the
   * row.
   */
  @NonNull
  public final TextView noBudgetText;

  @NonNull
  public final TextView revenueGoalText;

  @NonNull
  public final ConstraintLayout revenueLayout;

  @NonNull
  public final ImageView revenueProgressImage;

  @NonNull
  public final TextView revenueProgressText;

  public BudgetListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView expenseGoalText, @NonNull final ConstraintLayout expenseLayout,
      @NonNull final ImageView expenseProgressImage, @NonNull final TextView expenseProgressText,
      @NonNull final TextView incomeGoalText, @NonNull final ConstraintLayout incomeLayout,
      @NonNull final ImageView incomeProgressImage, @NonNull final TextView incomeProgressText,
      @NonNull final TextView monthText, @NonNull final TextView noBudgetText,
      @NonNull final TextView revenueGoalText, @NonNull final ConstraintLayout revenueLayout,
      @NonNull final ImageView revenueProgressImage, @NonNull final TextView revenueProgressText) {
    // Each block's parameters run goal text, layout, progress image, progress text, so an argument
    // from one block placed in another block's slot still compiles and binds the wrong view.
    this.root = rootView;
    this.expenseGoalText = expenseGoalText;
    this.expenseLayout = expenseLayout;
    this.expenseProgressImage = expenseProgressImage;
    this.expenseProgressText = expenseProgressText;
    this.incomeGoalText = incomeGoalText;
    this.incomeLayout = incomeLayout;
    this.incomeProgressImage = incomeProgressImage;
    this.incomeProgressText = incomeProgressText;
    this.monthText = monthText;
    this.noBudgetText = noBudgetText;
    this.revenueGoalText = revenueGoalText;
    this.revenueLayout = revenueLayout;
    this.revenueProgressImage = revenueProgressImage;
    this.revenueProgressText = revenueProgressText;
  }

  /**
   * Returns the row's LinearLayout as passed to the constructor.
   */
  @Override
  @NonNull
  public final LinearLayout getRoot() {
    return root;
  }
}
