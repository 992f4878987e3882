/*
 * Stores a new ledger item and then shows it on the add-item screen, in two passes of the same
 * Runnable. Mode 0 runs on the background executor: it stamps the item, inserts it in one Room
 * transaction and posts mode 1 to the UI thread. The UI pass puts the item's trimmed label at the
 * top of the label list when the label is new, puts the item at the top of the item list, and can
 * post SaveAndFinishTask before it hides progress.
 */
package app.autoplay;

import android.text.TextUtils;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.ItemDao;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.core.AppUtils;
import app.util.BackgroundExecutor;

// 0: stores a new item in the background, other: shows it in the label and item lists
public final class AddItemTask implements Runnable {
  public final int mode;
  public final AddItemActivity activity;
  public final LedgerItem item;
  public final boolean finish;

  public AddItemTask(AddItemActivity activity, LedgerItem item, boolean finish, int mode) {
    this.mode = mode;
    this.activity = activity;
    this.item = item;
    this.finish = finish;
  }

  @Override
  public void run() {
    LabelAdapter ledgersAdapter;
    VisibilityController categoryAdapter;
    switch (mode) {
      case 0:
        // The category at the item adapter's selected position; only its icon name is used below.
        Category category = DataHelper
          .getCategoryAt(activity.itemAdapter.ledger,activity.itemAdapter.selectedPosition);
        // lastModified takes a fresh value from AppUtils.newId, the same generator used for new
        // ids.
        item.lastModified = AppUtils.newId();
        ItemDao itemDao = AppDatabase2.database.itemDao();
        RoomDatabase database = (RoomDatabase) itemDao.database;
        database.assertNotSuspendingTransaction();
        // The insert commits only once setTransactionSuccessful is reached, and endTransaction in
        // finally closes the transaction even if the insert throws; in that case the exception
        // leaves run and mode 1 is never posted.
        database.beginTransaction();
        try {
          ((EntityInsertionAdapter) itemDao.insertAdapter).insertAndReturnId(item);
          database.setTransactionSuccessful();
        } finally {
          database.endTransaction();
        }
        AppUtils.getIconResId(activity, category.iconName);
        // Mode 1 carries the same item and finish flag to the UI thread, where the adapters are
        // changed.
        activity.runOnUiThread(new AddItemTask(activity, item, finish, 1));
        break;
      default:
        ledgersAdapter = activity.ledgerAdapter;
        String label = item.label;
        // A null or empty label leaves the label list as it is.
        if (!TextUtils.isEmpty(label)) {
          int oldPos = -1;
          boolean existed = false;
          for(int i=0, n=ledgersAdapter.labels.size(); i<n; i++){
            String existing = (String) ledgersAdapter.labels.get(i);
            // Labels are compared after trim, so " Food " matches an existing "Food" and is not
            // added twice.
            if (existing.equals(label.trim())) {
              existed = true;
              break;
            }
          }
          if (!existed) {
            oldPos = ledgersAdapter.selectedPosition;
            // The new label goes to position 0 and becomes the selection; the row selected before
            // is redrawn unless nothing was selected (-1).
            ledgersAdapter.selectedPosition = 0;
            ledgersAdapter.labels.add(0, label.trim());
            if (oldPos != -1)
              ledgersAdapter.notifyItemChanged(oldPos);
            if (ledgersAdapter.selectedPosition != -1) {
              ledgersAdapter.notifyItemInserted(ledgersAdapter.selectedPosition);
              AddItemActivity ledgersActivity = ledgersAdapter.activity;
              ledgersActivity.ledgerListRecyclerView.requestLayout();
              ledgersActivity.ledgerListRecyclerView.smoothScrollToPosition(ledgersAdapter.selectedPosition);
            }
          }
        }

        categoryAdapter = activity.userAdapter;
        // The item goes to the top and the selection is cleared to -1, so the row selected before
        // is redrawn and the list scrolls to show the new item.
        categoryAdapter.items.add(0, item);
        int oldSel = categoryAdapter.selectedPosition;
        categoryAdapter.selectedPosition = -1;
        categoryAdapter.notifyItemChanged(oldSel);
        categoryAdapter.notifyItemInserted(0);
        categoryAdapter.activity.userListRecyclerView.smoothScrollToPosition(0);

        // With finish set, SaveAndFinishTask is posted with no item, only after both lists are
        // updated.
        if (finish) BackgroundExecutor.getInstance().post(new SaveAndFinishTask(activity, null, 0));
        activity.setProgressVisible(false);
        break;
    }
  }
}
