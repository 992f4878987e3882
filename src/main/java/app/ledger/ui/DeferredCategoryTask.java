/*
 * Deletes a category after checking whether items still use it. Type 0 counts the category's items
 * through DataHelper; with any items it posts an ItemActionTask carrying the count to the UI
 * thread, otherwise it posts a type 1 task. Type 1 records the deletion in CategoryCache, removes
 * the row at the stored position, notifies the adapter and passes the category to the picker's
 * addCategory.
 */
package app.ledger.ui;

import app.autoplay.ItemActionTask;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.helper.DataHelper;

public final class DeferredCategoryTask implements Runnable {
    public final int listenerType;
    public final CategoryHolder callback;
    public final Category category;
    public final int position;

    public DeferredCategoryTask(CategoryHolder callback, Category category, int position, int listenerType) {
        this.listenerType = listenerType;
        this.callback = callback;
        this.category = category;
        this.position = position;
    }

    @Override
    public void run() {
        switch (listenerType) {
            case 0: {
                CategoryHolder holder = callback;
                Category category = this.category;
                int position = this.position;
                // Example: a count of 3 sends the ItemActionTask with 3; a count of 0 skips it and
                // deletes directly.
                long itemCount = DataHelper.countItemsInCategory(category.id);
                if (itemCount > 0) {
                    ((CategoryViewHolder) holder.host).adapter.fragment.requireActivity().runOnUiThread(
                            new ItemActionTask(holder, itemCount, category, position));
                } else {
                    ((CategoryViewHolder) holder.host).adapter.fragment.requireActivity().runOnUiThread(
                            new DeferredCategoryTask(holder, category, position, 1));
                }
                break;
            }
            default: {
                CategoryHolder holder = callback;
                Category category = this.category;
                int position = this.position;
                synchronized (CategoryCache.class) {
                    CategoryCache.removeFromPendingLists(category);
                    int idx = CategoryCache.indexOfCategory(CategoryCache.categories, category);
                    if (idx >= 0) {
                        CategoryCache.deletedCategories.add(category);
                    }
                }
                ((CategoryViewHolder) holder.host).adapter.fragment.ledger.categories.remove(position);
                ((CategoryViewHolder) holder.host).adapter.fragment.adapter.notifyItemRemoved(position);

                //也从category picker中删除
                ((CategoryViewHolder) holder.host).adapter.fragment.picker.addCategory(category);
                break;
            }
        }

    }
}
