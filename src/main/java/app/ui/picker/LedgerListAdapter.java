/*
 * Lists one user's ledgers inside a jumbo user row. Each row shows a colored icon and a name, plus
 * a nested grid of the ledger's categories unless the outer JumboRecyclerView is in single-ledger
 * mode. In single-ledger mode, rows instead mark the selected ledger by tinting, based on the
 * outer view's chart state. The items list is replaced from outside by LedgerListUpdateTask, and a
 * missing view in the inflated layout raises a NullPointerException naming it.
 */
package app.ui.picker;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.db.dao.AuditChartBinding;
import app.db.dao.Ledger;
import app.util.BackgroundExecutor;
import app.core.AppUtils;
import app.settings.ui.ActionRunnable;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.JumboRecyclerView;

import java.util.ArrayList;

public final class LedgerListAdapter extends RecyclerView.Adapter {
    public final JumboRecyclerView recyclerView;
    public final ArrayList items;

    public LedgerListAdapter(JumboRecyclerView view) {
        this.recyclerView = view;
        this.items = new ArrayList();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LedgerViewHolder holder = (LedgerViewHolder) viewHolder;
        Ledger ledger = (Ledger) this.items.get(position);
        // setColorFilter tints the icon with the ledger's own color.
        holder.iconView.setColorFilter(ledger.color);
        String name = ledger.name;
        holder.nameView.setText(name);
        JumboRecyclerView recycler = this.recyclerView;
        RecyclerView categories;
        JumboCategoryListAdapter adapter;
        if (!recycler.singleLedger) {
            categories = holder.recyclerView;
            if (categories.getAdapter() == null) {
                adapter = new JumboCategoryListAdapter(recycler);
                categories.setAdapter(adapter);
            } else {
                adapter = (JumboCategoryListAdapter) categories.getAdapter();
            }

            // The nested list is emptied and notified at once, so a rebound row shows no
            // categories, rather than those of the ledger it showed before, until its items are
            // filled again.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            BackgroundExecutor.getInstance().post(new ActionRunnable(17, adapter, ledger));
        } else {
            // Only single-ledger mode shows selection: the selected ledger's row gets the
            // gray_50_300 color, and every other row gets tint 0, which clears any tint left from
            // an earlier bind.
            boolean selected = recycler.chartState.isLedgerSelected(ledger.ledgerId);
            Drawable background = holder.background;
            if (selected) {
                AppUtils.tintDrawable(background, ContextCompat.getColor(recycler.getContext(), R.color.gray_50_300));
            } else {
                AppUtils.tintDrawable(background, 0);
            }

        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jumbo_ledger_holder, parent, false);
        // Same lookup pattern as the user rows: missingId always holds the ID being looked up, so
        // the exception names the first missing child.
        int missingId = R.id.CategoryListRecyclerView;
        RecyclerView categoryList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.CategoryListRecyclerView);
        if (categoryList != null) {
            missingId = R.id.IconImageView2ItemLedgerListItem;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView2ItemLedgerListItem);
            if (iconView != null) {
                missingId = R.id.NameTextView2ItemLedgerListItem;
                TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView2ItemLedgerListItem);
                if (nameView != null) {
                    // LedgerViewHolder reads these back as secondary (category list), tertiary
                    // (icon) and extra (name), so this order has to match.
                    AuditChartBinding binding = new AuditChartBinding((ConstraintLayout) view, categoryList, iconView, nameView, 9);
                    return new LedgerViewHolder(this, binding);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
