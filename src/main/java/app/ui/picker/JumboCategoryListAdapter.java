/*
 * Shows one ledger's categories inside a ledger row of the jumbo list. Its items list is filled
 * from outside: LedgerListAdapter clears it and queues a background job with this adapter. Rows
 * use the category item layout through CategoryItemViewHolder.
 */
package app.ui.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.db.dao.Category;
import app.core.AppUtils;

import com.dorrano.superledger.view.JumboRecyclerView;

import java.util.ArrayList;

public final class JumboCategoryListAdapter extends RecyclerView.Adapter {

    public final JumboRecyclerView recyclerView;
    public final ArrayList items = new ArrayList();
    /**
     * Y of the last ACTION_DOWN on the category list, stored by MultiModeTouchListener mode 0 so
     * later moves can be compared against a 32-pixel threshold.
     */
    public float touchStartY = 0.0f;

    public JumboCategoryListAdapter(JumboRecyclerView view) {
        this.recyclerView = view;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryItemViewHolder itemHolder = (CategoryItemViewHolder) holder;
        Category category = (Category) this.items.get(position);
        // The tint is reset to 0 on every bind, so a recycled row never keeps a tint from an
        // earlier bind.
        AppUtils.tintDrawable(itemHolder.background, 0);
        position = AppUtils.getIconResId(this.recyclerView.getContext(), category.iconName);
        itemHolder.cover.setImageResource(position);
        itemHolder.nameView.setText(category.name);
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
        return new CategoryItemViewHolder(binding);
    }
}
