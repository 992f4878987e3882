/*
 * Feeds a pager of year pages whose count never runs out. Binding a position maps it to
 * activity.yearItems, growing that list one year at a time past its end. It also queues the year
 * before the first page in activity.cachedItems and sets the year label. It then posts a
 * BudgetItemLoader for that year to the background executor to fill the page's nested PageHelper
 * list. New holders are inflated from budget_page_holder and rejected if a required child view is
 * missing.
 */
package app.budget.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AuditChartBinding;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;

import java.util.ArrayList;

public final class YearPagerAdapter extends RecyclerView.Adapter<BudgetPageHolder> {
    public final BudgetMgrActivity activity;

    public YearPagerAdapter(final BudgetMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // A count of Integer.MAX_VALUE lets the pager keep scrolling forward; the matching years
        // exist only once onBindViewHolder creates them.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(final BudgetPageHolder budgetPageHolder, final int n) {
        Logger.warn("BudgetMgrActivity", "PagerAdapter:onBindViewHolder() position = " + n);
        final YearItem yearItem;
        if (n < this.activity.yearItems.size()) {
            yearItem = this.activity.yearItems.get(n);
        }
        else {
            // Pages past the known years are created on demand, each one year after the last one
            final ArrayList<YearItem> yearItems = this.activity.yearItems;
            // yearItems must already hold at least one year, or get(size - 1) throws. Years are
            // appended until the bound position is covered, so positions stay aligned with years
            while (yearItems.size() <= n) {
                // For example, if the list ends with kind k and position size + 1 is bound, kinds
                // k + 1 and k + 2 are appended and the page shows k + 2.
                final int kind = yearItems.get(yearItems.size() - 1).kind;
                yearItems.add(new YearItem(kind + 1, null));
            }
            yearItem = yearItems.get(n);
        }
        if (n == 0 && this.activity.cachedItems.isEmpty()) {
            final ArrayList<YearItem> cachedItems = this.activity.cachedItems;
            // A bind of page 0 queues the year before the first one, once until the next drag
            // merges the queue
            cachedItems.add(0, new YearItem(yearItem.kind - 1, null));
        }
        budgetPageHolder.yearText.setText((CharSequence)String.format(this.activity.getResources().getString(R.string.Yyyy), yearItem.kind));
        final RecyclerView monthBudgetsRecycler = budgetPageHolder.monthBudgetsRecycler;
        PageHelper adapter;
        // The nested adapter survives holder recycling, so only the first bind of a holder creates
        // a PageHelper; later binds reuse it.
        if ((adapter = (PageHelper)monthBudgetsRecycler.getAdapter()) == null) {
            adapter = new PageHelper(this.activity);
            monthBudgetsRecycler.setAdapter((RecyclerView.Adapter)adapter);
        }
        // Each bind reloads the year's month budgets, including rebinds of a year already shown.
        BackgroundExecutor.getInstance().post(new BudgetItemLoader(adapter, yearItem.kind, 2));
    }

    @Override
    public BudgetPageHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final View inflate = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(viewGroup, R.layout.budget_page_holder, viewGroup, false);
        // missingId follows the lookup order of recycler, divider and year label, so the exception
        // names the first child view that is absent.
        int missingId = R.id.MonthBudgetsRecyclerView;
        final RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(inflate, R.id.MonthBudgetsRecyclerView);
        if (recyclerView != null) {
            missingId = R.id.TopDivider;
            final View childViewById = ViewBindings.findChildViewById(inflate, R.id.TopDivider);
            if (childViewById != null) {
                missingId = R.id.YearTextView;
                final TextView textView = (TextView)ViewBindings.findChildViewById(inflate, R.id.YearTextView);
                if (textView != null) {
                    return new BudgetPageHolder(new AuditChartBinding((ConstraintLayout)inflate, recyclerView, childViewById, textView, 5));
                }
            }
        }
        final String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
