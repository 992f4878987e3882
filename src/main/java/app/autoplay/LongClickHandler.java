/*
 * One long-press listener class whose kind picks both the target type and the action: 0 for a
 * category row, 1 for a paged item row, and any other value for a KeyboardView. Returning true
 * consumes the long press so no click follows it, while returning false leaves it unhandled.
 */
package app.autoplay;

import android.view.View;

import app.db.dao.Category;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.pagination.AppSettings;
import app.pagination.PagedItemListAdapter;
import app.util.Logger;

import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.view.KeyboardView;

public final class LongClickHandler implements View.OnLongClickListener {
    public final int kind;
    public final Object target;

    public LongClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (kind) {
            case 0:
                CategoryViewHolder holder = (CategoryViewHolder) target;
                int pos = holder.getLayoutPosition();
                SelectedItem categoryAdapter = holder.adapter;
                Category entry = DataHelper.getCategoryAt(categoryAdapter.ledger, pos);
                // No category at this position means there is nothing to edit, so the press is
                // left unhandled.
                if (entry != null) {
                    categoryAdapter.showCategoryMenu(view, entry);
                    return true;
                }
                return false;
            case 1:
                AppSettings pagedHolder = (AppSettings) target;
                final PagedItemListAdapter pagedAdapter = pagedHolder.owner;
                final PagedItemListView v = pagedAdapter.listView;
                // While the actions are already visible, a long press acts like a tap on the row.
                if (v.isActionsVisible()) {
                    pagedHolder.rootLayout.performClick();
                    return true;
                }
                Logger.info("PagedItemListView", "rootView.setOnLongClickListener() triggered");
                // Otherwise the flagged value of the item at this row is flipped, the row is
                // redrawn, and the actions are shown.
                int pos2 = pagedHolder.getLayoutPosition();
                final PagedItemListView listView = pagedAdapter.listView;
                ((LedgerItem) listView.items.get(pos2)).flagged = !((LedgerItem) listView.items.get(pos2)).flagged;
                pagedAdapter.notifyItemChanged(pos2);
                listView.setActionsVisible(true);
                return true;
            default:
                // For any kind other than 0 or 1, this clears any error and calls
                // deleteChar(true).
                KeyboardView keyboardView = (KeyboardView) target;
                keyboardView.hideError();
                keyboardView.deleteChar(true);
                return true;
        }
    }
}
