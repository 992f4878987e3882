/*
 * Holds the name, time and value text views of one row in ServicePaidAdapter's list, taken from a
 * BudgetMgrBinding. Clicks on the row root go to a ClickAdapterListener of kind 7 that is given
 * this holder.
 */
package app.settings.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.BudgetMgrBinding;
import app.budget.list.ClickAdapterListener;

public final class TextRowHolder extends RecyclerView.ViewHolder {
    public final ServicePaidAdapter adapter;
    public final TextView nameText;
    public final TextView timeText;
    public final TextView valueText;

    public TextRowHolder(ServicePaidAdapter adapter, BudgetMgrBinding binding) {
        super(binding.getRoot());
        this.adapter = adapter;
        // These casts narrow the binding fields to TextView, so the layout must use TextView or a
        // subclass for all three views.
        nameText = (TextView) binding.nameText;
        timeText = (TextView) binding.timeText;
        valueText = (TextView) binding.valueText;
        binding.getRoot().setOnClickListener(new ClickAdapterListener(this, 7));
    }
}
