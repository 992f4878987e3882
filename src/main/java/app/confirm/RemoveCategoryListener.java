/*
 * Handles the yes or no answer through onLoginChecked. A yes posts a DeferredCategoryRemoval,
 * carrying this listener, the category and its list position, to the background executor; a no
 * does nothing at all.
 */
package app.confirm;

import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.ledger.ui.DeferredCategoryRemoval;
import app.util.BackgroundExecutor;
import app.util.ToggleListener;

/**
 * Answer to the question whether a category that still holds items is to be removed from the
 * ledger being edited; yes removes it (its items go when the wizard saves), no keeps it.
 */
public final class RemoveCategoryListener implements ToggleListener {
    // The category row's holder (host is the CategoryViewHolder)
    public final CategoryHolder host;
    public final Category category;
    public final int position;

    public RemoveCategoryListener(CategoryHolder host, Category category, int position) {
        this.host = host;
        this.category = category;
        this.position = position;
    }

    @Override
    public final void onLoginChecked(boolean yes) {
        if (yes) {
            // The removal runs on the background executor, not on the calling thread. position is
            // the value captured at construction, not re-read from the holder.
            BackgroundExecutor.getInstance().post(new DeferredCategoryRemoval(this, category, position));
        }
    }
}
