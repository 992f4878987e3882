/*
 * Holds the views of one budget list row, taken from a BudgetListItemBinding that PageHelper
 * builds and fills in on every bind. The three progress images are anchored at their left edge, so
 * a horizontal scale draws a bar that grows from the left. A tap on the row goes to
 * ClickAdapterListener with action type 0, which reads this holder's adapter and its layout
 * position.
 */
package app.budget.list;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import databinding.BudgetListItemBinding;

public final class BudgetViewHolder extends RecyclerView.ViewHolder {
    public final TextView monthText;
    public final TextView noBudgetText;
    public final ConstraintLayout expenseLayout;
    public final ImageView expenseProgressImage;
    public final TextView expenseProgressText;
    public final TextView expenseGoalText;
    public final ConstraintLayout incomeLayout;
    public final ImageView incomeProgressImage;
    public final TextView incomeProgressText;
    public final TextView incomeGoalText;
    public final ConstraintLayout revenueLayout;
    public final ImageView revenueProgressImage;
    public final TextView revenueProgressText;
    public final TextView revenueGoalText;
    /**
     * The owning adapter; the click handler reaches the items list and the activity through this
     * field.
     */
    public final PageHelper adapter;

    public BudgetViewHolder(PageHelper adapter, BudgetListItemBinding binding) {
        super(binding.root);

        this.adapter = adapter;

        this.monthText = binding.monthText;
        this.noBudgetText = binding.noBudgetText;

        this.expenseLayout = binding.expenseLayout;
        this.expenseProgressImage = binding.expenseProgressImage;
        // Pivot 0 keeps the left edge fixed when PageHelper sets scaleX to the ratio, so 0.4 shows
        // a bar 40% wide starting at the left rather than one centred in the row.
        this.expenseProgressImage.setPivotX(0.0f);
        this.expenseProgressText = binding.expenseProgressText;
        this.expenseGoalText = binding.expenseGoalText;

        this.incomeLayout = binding.incomeLayout;
        this.incomeProgressImage = binding.incomeProgressImage;
        this.incomeProgressImage.setPivotX(0.0f);
        this.incomeProgressText = binding.incomeProgressText;
        this.incomeGoalText = binding.incomeGoalText;

        this.revenueLayout = binding.revenueLayout;
        this.revenueProgressImage = binding.revenueProgressImage;
        this.revenueProgressImage.setPivotX(0.0f);
        this.revenueProgressText = binding.revenueProgressText;
        this.revenueGoalText = binding.revenueGoalText;

        // Type 0 selects the budget branch of ClickAdapterListener.perform, which casts the holder
        // back to BudgetViewHolder.
        binding.root.setOnClickListener(new ClickAdapterListener(this, 0));
    }
}
