/*
 * Holds one year page of the budget pager, exposing the binding's extra view as the year label and
 * its secondary view as the month budget list.
 */
package app.budget.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.AuditChartBinding;

public final class BudgetPageHolder extends RecyclerView.ViewHolder {
    public final TextView yearText;
    public final RecyclerView monthBudgetsRecycler;

    public BudgetPageHolder(final AuditChartBinding binding) {
        super(binding.getRootLayout());
        final View layout = binding.getRootLayout();
        this.yearText = (TextView)binding.extra;
        this.monthBudgetsRecycler = (RecyclerView)binding.secondary;
        // The vertical, non-reversed layout is set once here, so recycled holders keep it.
        this.monthBudgetsRecycler.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager(layout.getContext(), 1, false));
    }
}
