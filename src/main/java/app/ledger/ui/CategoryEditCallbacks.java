/*
 * Handles the category editor's events for one fragment: picking a preset from the picker,
 * validating a name, and finishing an edit or a custom creation. Each change is first recorded in
 * CategoryCache's pending lists under its class lock, then applied to the fragment's ledger list
 * with a matching adapter notification. New categories get the ledger's user and ledger ids and a
 * fresh id, though the cache lookup can swap that id for an original category's id when the names
 * match.
 */
package app.ledger.ui;

import app.db.dao.Category;
import app.db.dao.Category2;
import app.helper.DataHelper;
import app.ui.picker.CategoryListener;
import app.ui.picker.CategoryValidator;
import app.ui.picker.ItemClickListener;
import app.core.AppUtils;
import app.util.Logger;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.CategoryPicker;

public final class CategoryEditCallbacks implements ItemClickListener, CategoryValidator,
        CategoryListener {
    public final EditLedgerCategoryFragment host;

    public CategoryEditCallbacks(EditLedgerCategoryFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(int position, Category category) {
        EditLedgerCategoryFragment host = this.host;
        // A name already in the ledger only shows a three-second prompt; the picker entry stays.
        if (!DataHelper.isCategoryNameUnique(category, host.ledger)) {
            Prompter.show(host.binding.root,
                    host.getResources().getString(R.string.NameExisted),
                    3000L);
        } else {
            category.userId = host.ledger.userId;
            category.ledgerId = host.ledger.ledgerId;
            category.id = AppUtils.newId();

            synchronized (CategoryCache.class) {
                // 1. 从其他列表删除增加的这个分类
                CategoryCache.removeFromPendingLists(category);
                // 2. 保存新增的分类
                if (CategoryCache.indexOfCategory(CategoryCache.categories, category) == -1) {
                    CategoryCache.addedCategories.add(category);
                }
            }

            // The row is appended at the end, so the inserted index is size - 1 and the list
            // scrolls there.
            host.ledger.categories.add(category);
            host.adapter.notifyItemInserted(host.ledger.categories.size() - 1);
            host.categoryList.smoothScrollToPosition(host.adapter.getItemCount() - 1);

            CategoryPicker iconPicker = host.picker;
            // The picked preset leaves the picker and the picker selection resets to its first
            // entry.
            iconPicker.items.remove(position);
            iconPicker.adapter.notifyItemRemoved(position);
            iconPicker.setSelectedPosition(0);
        }
    }

    @Override
    public boolean validate(Category category, boolean isEditing) {
        EditLedgerCategoryFragment host = this.host;
        // When editing, the category is found in the ledger list by id; no match fails validation,
        // and an unchanged name passes at once without the picker check.
        if (isEditing) {
            CategoryAdapter adapter = host.adapter;
            long cid = category.id;
            Category editCat = null;
            for (Category cat : adapter.fragment.ledger.categories) {
                if (cat.id == cid) {
                    editCat = cat;
                    break;
                }
            }
            if (editCat == null) {
                Logger.warn("EditLedgerCategoryFragment", "customCategoryView.setOnCustomValidator.validate: editCat is NULL");
                return false;
            }
            if (editCat.name.equals(category.name)) {
                return true;
            }
        } else {
            // New names compare exactly against every ledger name; only the picker comparison
            // below trims the input.
            for (Category cat : host.ledger.categories) {
                if (cat.name.equals(category.name)) {
                    Prompter.show(host.binding.root,host.getResources().getString(R.string.NameExisted),3000L);
                    return false;
                }
            }
        }
        CategoryPicker iconPicker = host.picker;
        String name = category.name;
        boolean unique = true;
        // Example: entering " Food " while the picker still offers Food fails here with the
        // picker-specific prompt.
        for (Category2 category2 : iconPicker.items) {
            if (category2.name.equals(name.trim())) {
                unique = false;
                break;
            }
        }

        if (!unique) {
            Prompter.show(host.binding.root,host.getResources().getString(R.string.NameExistedInPicker),3000L);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onCategoryUpdated(Category category) {
        synchronized (CategoryCache.class) {
            // Only edits of an original category, matched by name or id, are recorded as updates;
            // editing a newly added one leaves its added entry in place.
            int index0 = CategoryCache.indexOfCategory(CategoryCache.categories, category);
            if (index0 >= 0) {
                // 1. 从其他列表删除这个分类
                CategoryCache.removeFromPendingLists(category);
                // 2. 保存修改的分类
                CategoryCache.updatedCategories.add(category);
            }
        }
        CategoryAdapter adapter = host.adapter;
        // Every ledger entry with the same id is replaced by the edited object and redrawn.
        for (int p = 0; p < adapter.fragment.ledger.categories.size(); p++) {
            if (adapter.fragment.ledger.categories.get(p).id == category.id) {
                adapter.fragment.ledger.categories.set(p, category);
                adapter.notifyItemChanged(p);
            }
        }
    }

    @Override
    public void onCategoryCreated(Category category) {
        EditLedgerCategoryFragment host = this.host;
        category.userId = host.ledger.userId;
        category.ledgerId = host.ledger.ledgerId;
        category.id = AppUtils.newId();

        synchronized (CategoryCache.class) {
            // 1. 从其他列表删除增加的这个分类
            CategoryCache.removeFromPendingLists(category);
            // 2. 保存新增的分类
            if (CategoryCache.indexOfCategory(CategoryCache.categories, category) == -1) {
                CategoryCache.addedCategories.add(category);
            }
        }

        host.ledger.categories.add(category);
        host.adapter.notifyItemInserted(host.ledger.categories.size() - 1);
        host.categoryList.smoothScrollToPosition(host.ledger.categories.size() - 1);
    }
}
