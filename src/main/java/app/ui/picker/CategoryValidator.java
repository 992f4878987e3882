/*
 * Decides whether a category may be saved; editMode separates edits from new entries.
 */
package app.ui.picker;

import app.db.dao.Category;

public interface CategoryValidator {
    boolean validate(Category category, boolean editMode);
}
