/*
 * Receives each category that the custom-category form creates or updates.
 */
package app.ui.picker;

import app.db.dao.Category;

public interface CategoryListener {
    void onCategoryCreated(Category category);
    void onCategoryUpdated(Category category);
}
