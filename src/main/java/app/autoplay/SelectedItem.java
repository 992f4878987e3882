/*
 * Lists the categories of one Ledger for AddItemActivity and highlights the one at
 * selectedPosition. setLedger swaps the ledger, handling null at once on the calling thread and
 * otherwise posting work to BackgroundExecutor. Long presses on rows, routed through
 * CategoryViewHolder and LongClickHandler, call showCategoryMenu to offer edit or delete. Rows are
 * built from CategoryItemBinding and show the category's icon and name.
 */
package app.autoplay;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.Category;
import app.db.dao.Ledger;
import app.helper.DataHelper;
import app.menu.ActionItem;
import app.databinding.CategoryItemBinding;
import app.core.AppUtils;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.MarketHelper;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import java.util.List;

public final class SelectedItem extends RecyclerView.Adapter {

    public int selectedPosition = 0;
    public Ledger ledger = null;
    public final AddItemActivity activity;

    public SelectedItem(AddItemActivity activity) {
        this.activity = activity;
    }

    public final void setLedger(Ledger ledger) {
        this.ledger = ledger;
        // With no ledger the list drops to zero rows immediately, and the activity's userAdapter
        // is asked to load with a null id.
        if (ledger == null) {
            notifyDataSetChanged();
            activity.userAdapter.loadItems(null);
        } else {
            // A non-null ledger is handed, together with this adapter, to an a_2 task of kind 15
            // run by the BackgroundExecutor singleton.
            BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(15, this, ledger));
        }
    }

    public final void showCategoryMenu(View view, Category entry) {
        // Delete is offered only when the ledger has more than one category, so the last one can't
        // be removed from this menu; for example, two categories give Edit and Delete, and one
        // gives only Edit.
        int count = ledger.categories.size();
        ActionItem[] options;
        AddItemActivity host = activity;
        if (count > 1) {
            options = new ActionItem[]{
                    new ActionItem(0, R.drawable.ic_pencil, host.getResources().getString(R.string.EditCategory)),
                    new ActionItem(1, R.drawable.ic_trashcan32, host.getResources().getString(R.string.DeleteCategory)),
            };
        } else {
            options = new ActionItem[]{
                    new ActionItem(0, R.drawable.ic_pencil, host.getResources().getString(R.string.EditCategory)),
            };
        }
        // The choice is handled by a MarketHelper of kind 7 that carries this adapter and the
        // chosen category.
        AppUtils.showActionPopup(view, options, new MarketHelper(this, entry, 7));
    }

    @Override
    public int getItemCount() {
        Ledger ledger = this.ledger;
        int count = 0;
        // A null ledger or a null category list counts as zero rows.
        if (ledger != null) {
            List entries = ledger.categories;
            if (entries != null) {
                count = entries.size();
            }
        }
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder holder1 = (CategoryViewHolder) holder;
        Category entry = DataHelper.getCategoryAt(ledger, position);

        Drawable bg = holder1.itemLayout.getBackground();
        if (bg == null) {
            ConstraintLayout layout = holder1.itemLayout;
            layout.setBackgroundResource(R.drawable.rectangle_solid_r4);
            bg = layout.getBackground();
        }

        int colorId = selectedPosition == position
                ? R.color.gray_50_200
                : 0;
        if (colorId != 0) {
            AppUtils.tintDrawable(bg, ContextCompat.getColor(activity, colorId));
        } else {
            AppUtils.tintDrawable(bg, colorId);
        }

        AddItemActivity host1 = activity;
        // The icon resource is resolved from the category's stored icon name.
        int iconId = AppUtils.getIconResId(host1, entry.iconName);
        holder1.iconView.setImageResource(iconId);
        String name = entry.name;
        holder1.nameView.setText(name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater host = LayoutInflater.from(parent.getContext());
        CategoryItemBinding binding = CategoryItemBinding.inflate(host, parent);
        return new CategoryViewHolder(this, binding);
    }
}
