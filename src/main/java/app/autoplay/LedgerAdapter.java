/*
 * Lists the ledgers held in a UserEntity for AddItemActivity and tracks which one is selected. The
 * count and each entry come from DataHelper applied to ledgerList, and getSelectedLedger reads the
 * entry at selectedPosition the same way, so other code can ask which ledger was picked. Each row
 * shows the ledger's color on its icon and its name, with a gray background when selected.
 */
package app.autoplay;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.databinding.CategoryItemBinding;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

public final class LedgerAdapter extends RecyclerView.Adapter {
    public int selectedPosition;
    /**
     * Stays null until assigned; the row count and every lookup go through DataHelper with this
     * value.
     */
    public UserEntity ledgerList;
    public final AddItemActivity activity;

    public LedgerAdapter(AddItemActivity hostToUse) {
        // Starts at 0, so the first ledger counts as selected before any tap.
        selectedPosition = 0;
        ledgerList = null;
        activity = hostToUse;
    }

    public final Ledger getSelectedLedger() {
        return DataHelper.getLedgerAt(ledgerList, selectedPosition);
    }

    @Override
    public int getItemCount() {
        return DataHelper.getLedgerCount(ledgerList);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LedgerViewHolder holder1 = (LedgerViewHolder) holder;
        Ledger ledger = DataHelper.getLedgerAt(ledgerList, position);

        // The rounded background is set once per row view and reused; later binds only change its
        // tint.
        Drawable bg = holder1.itemLayout.getBackground();
        if (bg == null) {
            ConstraintLayout layout = holder1.itemLayout;
            layout.setBackgroundResource(R.drawable.rectangle_solid_r4);
            bg = layout.getBackground();
        }

        // Resource ids are nonzero, so zero here means the row is unselected, and its background
        // is tinted with color value 0.
        int colorId = position == selectedPosition
                ? R.color.gray_50_200
                : 0;
        if (colorId != 0) {
            AppUtils.tintDrawable(bg, ContextCompat.getColor(activity, colorId));
        } else {
            AppUtils.tintDrawable(bg, colorId);
        }

        int color = ledger.color;
        // The icon is tinted with the ledger's own color value.
        holder1.iconView.setColorFilter(color);
        String name = ledger.name;
        holder1.nameView.setText(name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = androidx.appcompat.graphics.drawable.CommonHelpers.inflateLayout(parent, R.layout.item_ledger_list_item, parent, false);
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.IconImageView2ItemLedgerListItem);
        // Both the icon and the name views are required; the icon is checked first, and the first
        // one missing is named in the thrown exception.
        if (iconView != null) {
            TextView nameView = (TextView) ViewBindings.findChildViewById(view, R.id.NameTextView2ItemLedgerListItem);
            if (nameView != null) {
                CategoryItemBinding binding = new CategoryItemBinding((ConstraintLayout) view, iconView, nameView, 1);
                return new LedgerViewHolder(this, binding);
            }
            String resourceName = view.getResources().getResourceName(R.id.NameTextView2ItemLedgerListItem);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        String resourceName2 = view.getResources().getResourceName(R.id.IconImageView2ItemLedgerListItem);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
    }
}
