/*
 * Writes one item change on a background thread and then posts an AddItemAutoPlayTask to the UI
 * thread, kind 21 after an update and kind 17 after a delete.
 */
package app.autoplay;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import app.db.dao.AppDatabase2;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;

// 0: updates the item, other: deletes it; both then notify the activity
public final class ItemStoreTask implements Runnable {
  public final int mode;
  public final AddItemActivity activity;
  public final LedgerItem item;

  public ItemStoreTask(AddItemActivity activity, LedgerItem item, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.item = item;
  }

  @Override
  public void run() {
    switch (mode) {
      case 0:
        DataHelper.updateItem(item);
        activity.runOnUiThread(new AddItemAutoPlayTask(activity, 21));
        break;
      default:
        AppDatabase2.database.itemDao().deleteItem(item);
        // The deletion is recorded through addDeletion2 only after the database row is gone.
        DataHelper.addDeletion2(item, false);
        activity.runOnUiThread(new AddItemAutoPlayTask(activity, 17));
        break;
    }
  }
}
