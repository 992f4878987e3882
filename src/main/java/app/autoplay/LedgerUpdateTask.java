/*
 * Changes a category of the ledger held by a SelectedItem and brings the screen up to date, with
 * background and UI modes chaining into each other. Update (0) and add (1) write to the database
 * off the UI thread, then post a UiUpdateTask or mode 3 to the UI thread. Removal starts at mode
 * 2, which counts the category's items and either asks for confirmation through DataLoadTask mode
 * 0 or goes straight to mode 4, the deletion. Mode 3 and the default mode only touch views, so
 * they run on the UI thread.
 */
package app.autoplay;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import java.util.ArrayList;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.Ledger;
import app.helper.DataHelper;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.util.Logger;

public final class LedgerUpdateTask implements Runnable {
  // 0: update a category in its ledger
  // 1: add a new category to the ledger
  // 2: count the category's items before removing it
  // 3: show an added category
  // 4: delete the category
  // other: refresh the list
  public final int mode;
  /**
   * Supplies the ledger, the selected position, the activity and the notify methods used to redraw
   * the list.
   */
  public final SelectedItem ledgerHolder;
  public final Category category;

  public LedgerUpdateTask(int mode, Category category, SelectedItem ledger) {
    this.mode = mode;
    this.ledgerHolder = ledger;
    this.category = category;
  }

  @Override
  public void run() {
    Category newCate;
    int i;
    Ledger ledger2;
    AddItemActivity activity;
    switch (mode) {
      case 0:
        Category newCate2 = category;
        ledger2 = ledgerHolder.ledger;
        newCate2.lastModified = AppUtils.newId();
        i = -1;
        if (ledger2.categories != null) {
          // Categories are matched by id, and only the first match is replaced, both in memory and
          // through Room's update adapter inside a transaction.
          for (int j = 0; j < ledger2.categories.size(); j++) {
            if (ledger2.categories.get(j).id == newCate2.id) {
              newCate2.lastModified = AppUtils.newId();
              ledger2.categories.set(j, newCate2);
              CategoryDao categoryDao = AppDatabase2.database.categoryDao();
              RoomDatabase database = (RoomDatabase) categoryDao.__db;
              database.assertNotSuspendingTransaction();
              database.beginTransaction();
              try {
                ((EntityDeletionOrUpdateAdapter) categoryDao.__updateAdapterOfCategory).handle(newCate2);
                database.setTransactionSuccessful();
              } finally {
                database.endTransaction();
              }
              i = j;
              break;
            }
          }
        } else {
          Logger.warn("CategoryHelper", "updateByLedger_db: ledger.categories is NULL");
        }
        // When no category matched, or the list is null, i stays -1 and nothing is posted, so the
        // screen is left as it was.
        if (i >= 0) {
          // i is the list index of the replaced category, which UiUpdateTask redraws as that row.
          ledgerHolder.activity.runOnUiThread(new UiUpdateTask(i, newCate2, ledgerHolder));
          break;
        }
        break;
      case 1:
        SelectedItem ledgerHolder2 = ledgerHolder;
        newCate = category;
        // A new category always gets a fresh id and takes its user and ledger ids from the held
        // ledger, so any values set by the caller are overwritten.
        newCate.id = AppUtils.newId();
        ledger2 = ledgerHolder2.ledger;
        newCate.userId = ledger2.userId;
        newCate.ledgerId = ledger2.ledgerId;
        newCate.lastModified = AppUtils.newId();
        AppDatabase2.database.categoryDao().insert(newCate);
        // The list is created when missing so the new category can go in front; index 0 matches
        // the row that mode 3 announces as inserted.
        if (ledgerHolder2.ledger.categories == null) {
          ledgerHolder2.ledger.categories = new ArrayList<>();
        }
        ledgerHolder2.ledger.categories.add(0, newCate);
        ledgerHolder2.activity.runOnUiThread(new LedgerUpdateTask(3, newCate, ledgerHolder2));
        break;
      case 2:
        long count = DataHelper.countItemsInCategory(category.id);
        // A category with items needs confirmation through DataLoadTask mode 0; an empty one is
        // deleted at once by mode 4 on the background executor.
        if (count > 0L) {
          ledgerHolder.activity.runOnUiThread(new DataLoadTask(ledgerHolder, count, category, 0));
        } else {
          BackgroundExecutor.getInstance().post(new LedgerUpdateTask(4, category, ledgerHolder));
        }
        break;
      case 3:
        int oldPos2 = ledgerHolder.selectedPosition;
        // The new top row becomes selected, the row selected before is redrawn, and row 0 is
        // announced as inserted, matching the add at index 0 in mode 1.
        ledgerHolder.selectedPosition = 0;
        ledgerHolder.notifyItemChanged(oldPos2);
        ledgerHolder.notifyItemInserted(ledgerHolder.selectedPosition);
        activity = ledgerHolder.activity;
        activity.itemListRecyclerView.smoothScrollToPosition(ledgerHolder.selectedPosition);
        activity.userAdapter.loadItems(category.ledgerId);
        activity.keyboardView.setCategory(category, true);
        break;
      case 4:
        DataHelper.deleteCategory(this.category, false);
        // DelayedRunnable kind 7 receives the holder on the UI thread after the delete.
        ledgerHolder.activity.runOnUiThread(new DelayedRunnable(7, ledgerHolder));
        break;
      default:
        // Unlike mode 3, every row is redrawn rather than a single one.
        ledgerHolder.notifyDataSetChanged();
        activity = ledgerHolder.activity;
        activity.userAdapter.loadItems(category.ledgerId);
        activity.keyboardView.setCategory(category, true);
        break;

    }
  }
}
