/*
 * Applies small updates for several screens, reading target, position and data according to mode.
 * The three-argument constructor always builds mode 1, the category refresh posted by
 * LedgerUpdateTask; the other constructor takes the mode. Modes 2 and 3 show the first position +
 * 1 characters of a string: position 2 of "Lunch" gives "Lun". The default mode removes items from
 * a paged list and flags loading in the chart view model.
 */
package app.autoplay;

import android.view.KeyEvent;
import android.widget.EditText;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.view.LabelEditText;

import java.util.List;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.chart.viewmodel.ChartSelectionViewModel;
import app.chart.viewmodel.ChartFragment;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.DataHelper;

public final class UiUpdateTask implements Runnable {
  // 0: loads a user's ledger at a position and passes it to the activity
  // 1: refreshes a changed category
  // 2: sets a prefix of the text on a LabelEditText
  // 3: sets a prefix of the text on an EditText
  // other: removes items from a PagedItemListView
  public final int mode;
  public final Object target;
  public final int position;
  public final Object data;

  public UiUpdateTask(int position, Category category, SelectedItem ledgerHolder) {
    this.mode = 1;
    this.target = ledgerHolder;
    this.position = position;
    this.data = category;
  }

  public UiUpdateTask(KeyEvent.Callback target, Object data, int position, int mode) {
    this.mode = mode;
    this.target = target;
    this.data = data;
    this.position = position;
  }

  @Override
  public void run() {
    SelectedItem ledgerHolder;
    Category category;
    AddItemActivity activity;
    switch (mode) {
      case 0:
        activity = (AddItemActivity) target;
        // The ledger lookup runs on the thread where this task runs, and the result is then passed
        // to the activity on the UI thread.
        Ledger ledger = DataHelper.getLedgerAt((UserEntity) data, position);
        activity.runOnUiThread(new androidx.core.content.res.a_2(12,activity,ledger));
        break;
      case 1:
        ledgerHolder = (SelectedItem) target;
        category = (Category) data;
        ledgerHolder.notifyItemChanged(position);
        activity = ledgerHolder.activity;
        activity.userAdapter.notifyDataSetChanged();
        activity.keyboardView.setCategory(category, true);
        break;
      case 2:
        LabelEditText labelEdit = (LabelEditText) target;
        String text = (String) data;
        // position + 1 must not exceed the text length, or substring throws; position -1 gives an
        // empty string.
        labelEdit.setInput(text.substring(0, position + 1));
        break;
      case 3:
        EditText editText = (EditText) target;
        String fullText = (String) data;
        editText.setText(fullText.substring(0, position + 1));
        break;
      default:
        PagedItemListView view = (PagedItemListView) target;
        List<LedgerItem> itemsToRemove = (List<LedgerItem>) data;
        int n = itemsToRemove.size();
        // A single removed item is animated at position, which must be its index before removal.
        // Several items redraw the whole list and scroll to the row before position, only when
        // that row is above 0, so only when position is at least 2.
        if (n == 1) {
          view.items.removeAll(itemsToRemove);
          view.adapter.notifyItemRemoved(position);
        } else {
          view.items.removeAll(itemsToRemove);
          view.adapter.notifyDataSetChanged();
          int pos = position - 1;
          if (pos > 0) view.itemListRecyclerView.smoothScrollToPosition(pos);
        }
        // With an update listener set, loadingLive of its ChartFragment's view model is set to
        // true.
        if (view.updateListener != null) {
          ActivityCallbackHandler callback = view.updateListener;
          ChartSelectionViewModel viewModel = ((ChartFragment) callback.target).viewModel;
          viewModel.loadingLive.setValue(Boolean.TRUE);
        }
        break;
    }
  }
}
