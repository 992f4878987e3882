/*
 * Adapter for a list of ledgers, where each row shows the ledger's tinted icon and name above its
 * own nested list. Rows are inflated from merge_ledger_holder and wrapped in a ServiceGroupHolder.
 * Binding a row posts a background job for the ledger to the nested list's adapter and registers
 * the row with the activity's drag helper.
 */
package app.settings.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.Ledger;
import app.binding.BudgetMgrBinding;
import app.util.BackgroundExecutor;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

import java.util.ArrayList;
import java.util.List;

public final class MergeLedgerAdapter2 extends RecyclerView.Adapter {
    public final MergeLedgerActivity activity;
    /**
     * A raw list of Ledger objects that starts empty, so no rows show until it is filled.
     */
    public List items = new ArrayList();

    public MergeLedgerAdapter2(MergeLedgerActivity activity) {
        super();
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.merge_ledger_holder, parent, false);
        // i2 always holds the ID being looked up, so the exception below names the first view
        // missing from the layout. For example, a layout without the icon reports
        // IconImageView2ItemLedgerListItem.
        int i2 = R.id.CategoryListRecyclerView;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.CategoryListRecyclerView);
        if (recyclerView != null) {
            i2 = R.id.IconImageView2ItemLedgerListItem;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView2ItemLedgerListItem);
            if (imageView != null) {
                i2 = R.id.LedgerLayout2ItemLegerListItem;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.LedgerLayout2ItemLegerListItem);
                if (constraintLayout != null) {
                    i2 = R.id.NameTextView2ItemLedgerListItem;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView2ItemLedgerListItem);
                    if (textView != null) {
                        BudgetMgrBinding binding = new BudgetMgrBinding((ConstraintLayout) view, recyclerView, imageView, constraintLayout, textView, 12);
                        return new ServiceGroupHolder(this, binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceGroupHolder childHolder = (ServiceGroupHolder) holder;
        Ledger ledger = (Ledger) this.items.get(position);
        childHolder.iconView.setColorFilter(ledger.color);
        childHolder.titleView.setText(ledger.name);
        // The nested list's adapter must be a MergeLedgerAdapter here, or the cast throws.
        MergeLedgerAdapter adapter = (MergeLedgerAdapter) childHolder.listView.getAdapter();
        adapter.getClass();
        // The job is posted to the background executor, so the bind returns before that work runs.
        BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(27, adapter, ledger));
        // The root carries its Ledger as a tag, set before the row is registered with the drag
        // helper.
        childHolder.root.setTag(ledger);
        this.activity.dragHelper.setupDragAndDrop(childHolder.root);
    }
}
