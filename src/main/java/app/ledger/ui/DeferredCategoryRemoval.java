/*
 * Removes a category in two steps that reuse one Runnable class. Constructor argument order picks
 * the step: category before position builds step 0, and position before category builds step 1.
 * Step 0 records the deletion in CategoryCache under its lock and posts step 1 to the fragment's
 * UI thread. Step 1 removes the row from the ledger list, notifies the adapter and hands the
 * category to the picker's addCategory.
 */
package app.ledger.ui;

import app.confirm.RemoveCategoryListener;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;

public final class DeferredCategoryRemoval implements Runnable {
    public final int listenerType;
    /**
     * Its host must be a CategoryHolder whose own host is a CategoryViewHolder; both steps reach
     * the fragment through these casts.
     */
    public final RemoveCategoryListener callback;
    public final int position;
    public final Category category;

    public DeferredCategoryRemoval(RemoveCategoryListener callback, Category category, int position) {
        this.listenerType = 0;
        this.callback = callback;
        this.category = category;
        this.position = position;
    }

    public DeferredCategoryRemoval(RemoveCategoryListener callback, int position, Category category) {
        this.listenerType = 1;
        this.callback = callback;
        this.position = position;
        this.category = category;
    }

    @Override
    public void run() {
        switch (listenerType) {
            case 0: {
                RemoveCategoryListener callback = this.callback;
                int position = this.position;
                Category category = this.category;
                synchronized (CategoryCache.class) {
                    CategoryCache.removeFromPendingLists(category);
                    // Only originals go to the deleted list; a category that was only pending as
                    // added is simply dropped from that list.
                    int index0 = CategoryCache.indexOfCategory(CategoryCache.categories, category);
                    if (index0 >= 0) {
                        CategoryCache.deletedCategories.add(category);
                    }
                }
                ((CategoryViewHolder) ((CategoryHolder) callback.host).host).adapter.fragment.requireActivity()
                        .runOnUiThread(new DeferredCategoryRemoval(callback, position, category));
                break;
            }
            default: {
                RemoveCategoryListener callback = this.callback;
                int position = this.position;
                Category category = this.category;
                CategoryHolder holder = (CategoryHolder) callback.host;
                ((CategoryViewHolder) holder.host).adapter.fragment.ledger.categories.remove(position);
                ((CategoryViewHolder) holder.host).adapter.fragment.adapter.notifyItemRemoved(position);

                //也从category picker中删除
                ((CategoryViewHolder) holder.host).adapter.fragment.picker.addCategory(category);
                break;
            }
        }
    }
}
