/*
 * Shows the merge screen's categories as RecyclerView rows, each with an icon and a name. On every
 * bind, the row container gets its Category as the view tag and is handed to the activity's drag
 * helper, so drag-and-drop code can read the category straight from the view.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.CategoryItemBinding;
import app.db.dao.Category;
import app.core.AppUtils;

import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

import java.util.ArrayList;
import java.util.List;

public final class MergeLedgerAdapter extends RecyclerView.Adapter {
    public final MergeLedgerActivity activity;
    /**
     * Callers replace or fill this list. The count and the binding both read it directly, so the
     * adapter must be notified after any change.
     */
    public List<Category> items = new ArrayList<>();

    public MergeLedgerAdapter(MergeLedgerActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MergeLedgerItemHolder.
        MergeLedgerItemHolder h = (MergeLedgerItemHolder) holder;
        Category category = items.get(position);
        MergeLedgerActivity a = activity;
        h.icon.setImageResource(AppUtils.getIconResId(a, category.iconName));
        h.title.setText(category.name);
        View c = h.container;
        // The tag is reset on every bind because RecyclerView reuses holders for different
        // positions, and a stale tag would point at the wrong category.
        c.setTag(category);
        a.dragHelper.setupDragAndDrop(c);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CategoryItemBinding binding = CategoryItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent
        );
        return new MergeLedgerItemHolder(this, binding);
    }
}
