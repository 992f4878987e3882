/*
 * Holds one service group row, made of a clickable root, an icon, a title and a nested list. The
 * constructor sets up the nested list and ties the row's click to ClickAdapterListener mode 4.
 */
package app.settings.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BudgetMgrBinding;
import app.budget.list.ClickAdapterListener;

// 服务项名称和信息指定的对象
public final class ServiceGroupHolder extends RecyclerView.ViewHolder {
    public final MergeLedgerAdapter2 adapter;
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView titleView;
    public final RecyclerView listView;

    public ServiceGroupHolder(final MergeLedgerAdapter2 adapter, final BudgetMgrBinding binding) {
        super(binding.getRoot());

        this.adapter = adapter;
        this.root = (ConstraintLayout) binding.root;
        this.iconView = (ImageView) binding.iconView;
        this.titleView = (TextView) binding.titleView;
        this.listView = (RecyclerView) binding.listView;

        // With HORIZONTAL orientation the span count of 4 sets the number of rows, so the items
        // flow sideways in columns of four.
        listView.setLayoutManager(new GridLayoutManager(adapter.activity, 4, RecyclerView.HORIZONTAL, false));

        listView.setAdapter(new MergeLedgerAdapter(adapter.activity));
        // The listener gets this holder, so it can reach the adapter and the row's position when
        // the row is tapped.
        root.setOnClickListener(new ClickAdapterListener(this, 4));
    }
}
