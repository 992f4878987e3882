/*
 * Holds process-wide static state for a category editing session: the cached ledger, its original
 * categories, and pending lists of added, updated and deleted categories that the editing
 * callbacks fill. Callers lock CategoryCache.class around list reads and changes, the same monitor
 * the static synchronized getters use.
 */
package app.ledger.ui;

import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.util.Logger;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public abstract class CategoryCache {
    public static String categoryName = "";
    public static synchronized String getCategoryName() {
        return categoryName;
    }

    public static Ledger ledger;
    public static synchronized Ledger getLedger() {
        return ledger;
    }

    public static synchronized void cacheLedger(@NonNull Ledger ledger) {
        CategoryCache.ledger = ledger;
        if (ledger.categories != null) {
            // Keeps the ledger's own list reference as the originals, not a copy; a null list
            // becomes an empty one so later lookups simply find no match.
            categories = ledger.categories;
        } else {
            Logger.error("WizardDelegator","cacheOriginCategories: ledger.categories == null so create an empty list here");
            categories = new ArrayList<>();
        }
    }

    public static List<Category> categories = new ArrayList<>();


    public static UserEntity account;
    public static synchronized UserEntity getAccount() {
        return account;
    }

    public static final ArrayList<Category> addedCategories = new ArrayList<>();
    public static final ArrayList<Category> updatedCategories = new ArrayList<>();
    public static final ArrayList<Category> deletedCategories = new ArrayList<>();
    /**
     * Returns the index of the first entry with an equal name or the same id, and on a match
     * overwrites the argument's id with that entry's. Example: list [{id 5, Food}] and argument
     * {id 9, Food} returns 0 and leaves the argument with id 5; a null list returns -1.
     */
    public static int indexOfCategory(List<Category> categories, Category newOrModified) {
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                Category original = categories.get(i);
                if (original.name.equals(newOrModified.name) ||
                        original.id == newOrModified.id) {
                    //注意将新的分类id改成原列表中的id
                    newOrModified.id = original.id;
                    return i;
                }
            }
        }
        return -1;
    }
    /**
     * Drops at most one match from each pending list; callers run this before recording a category
     * so it is not left in an earlier list.
     */
    public static void removeFromPendingLists(Category category) {
        int index = indexOfCategory(addedCategories, category);
        if (index != -1) {
            addedCategories.remove(index);
        }
        index = indexOfCategory(updatedCategories, category);
        if (index != -1) {
            updatedCategories.remove(index);
        }
        index = indexOfCategory(deletedCategories, category);
        if (index != -1) {
            deletedCategories.remove(index);
        }
    }
}
