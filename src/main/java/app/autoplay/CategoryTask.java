/*
 * Reloads the item list for a category's ledger on a background thread in mode 0, then in mode 1,
 * on the UI thread, hands the category to the keyboard view and hides the progress indicator.
 */
package app.autoplay;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import app.db.dao.Category;

public final class CategoryTask implements Runnable {
  public final int mode;
  public final AddItemActivity activity;
  public final Category category;

  public CategoryTask(AddItemActivity activity, Category category, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.category = category;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        activity.userAdapter.loadItems(category.ledgerId);
        activity.runOnUiThread(new CategoryTask(activity, category, 1));
        break;
      default:
        activity.keyboardView.setCategory(category, false);
        activity.setProgressVisible(false);
        break;
    }
  }
}
