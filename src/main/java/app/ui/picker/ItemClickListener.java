/*
 * Callback for a tapped row, given its adapter position and its Category.
 */
package app.ui.picker;

import app.db.dao.Category;

public interface ItemClickListener {
   void onItemClick(int position, Category category);

}
