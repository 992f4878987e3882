/*
 * Holds one ledger row for LedgerListAdapter. A tap on the row goes to a ClickAdapterListener with
 * code 11. Touches on the nested category list go to MultiModeTouchListener mode 0, which expects
 * that list's adapter to be the JumboCategoryListAdapter set at bind time.
 */
package app.ui.picker;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.budget.list.ClickAdapterListener;
import app.db.dao.AuditChartBinding;

import com.dorrano.superledger.R;

public final class LedgerViewHolder extends RecyclerView.ViewHolder {
    public final LedgerListAdapter adapter;
    public final Drawable background;
    public final ImageView iconView;
    public final TextView nameView;
    public final RecyclerView recyclerView;

    public LedgerViewHolder(final LedgerListAdapter ledgerAdapter, AuditChartBinding binding) {
        super(binding.getRootLayout());
        this.adapter = ledgerAdapter;
        View root = binding.getRootLayout();
        root.setOnClickListener(new ClickAdapterListener(this, 11));
        Drawable drawable = root.getBackground();
        // A root with no background gets rectangle_solid, so the adapter always has a drawable to
        // tint.
        if (drawable == null) {
            root.setBackgroundResource(R.drawable.rectangle_solid);
            drawable = root.getBackground();
        }

        this.background = drawable;
        this.iconView = (ImageView) binding.tertiary;
        this.nameView = (TextView) binding.extra;
        this.recyclerView = (RecyclerView) binding.secondary;
        // A span count of 2 with orientation 0 (StaggeredGridLayoutManager.HORIZONTAL) lays the
        // categories out in two rows that scroll sideways.
        this.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, 0));
        this.recyclerView.setOnTouchListener(new MultiModeTouchListener(0, this));
    }
}
