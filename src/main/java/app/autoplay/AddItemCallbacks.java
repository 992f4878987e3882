/*
 * Receives the add-item screen's callbacks for category checks, category changes, yes/no dialogs
 * and sync progress, and passes the work to background tasks or the activity. Category edits and
 * creations are posted to the background executor, while sync start and finish show and hide the
 * activity's progress indicator. Creating an item shows progress and posts an AddItemTask, which
 * then stores and displays the item.
 */
package app.autoplay;

import android.content.SharedPreferences;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.sync.PullStatusListener;
import app.ui.picker.CategoryListener;
import app.ui.picker.CategoryValidator;
import app.util.DialogListener;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.util.Logger;
import app.util.Prompter;

public final class AddItemCallbacks implements CategoryValidator,
  CategoryListener,DialogListener,PullStatusListener {

  /**
   * The activity whose adapters, views and resources every callback reads; it is set once, at
   * construction.
   */
  public final AddItemActivity activity;

  public AddItemCallbacks(AddItemActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean validate(Category category, boolean isEdit) {
    Ledger ledger = activity.labelAdapter.getSelectedLedger();
    if (!isEdit) {
      Category category2 = new Category();
      category2.id = AppUtils.newId();
      category2.ledgerId = ledger.ledgerId;
      category2.name = category.name;
      category = category2;
    } else {
      SelectedItem selectedItem = activity.itemAdapter;
      Category oldCate = DataHelper.findCategory(category.id, selectedItem.ledger);
      if (oldCate == null) {
        Logger.warn("AddItemActivity", "customCategoryView.setOnCustomValidator.validate: editCate is NULL");
        return false;
      } else if (oldCate.name.equals(category.name)) {
        return true;
      }
    }
    if (!DataHelper.isCategoryNameUnique(category, ledger)) {
      Prompter.show(activity.viewBinding.rootLayout, activity.getResources().getString(R.string.NameExisted), 3000L);
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void onCategoryUpdated(Category category) {
    // LedgerUpdateTask mode 0 replaces the category in the holder's ledger and stores it off the
    // UI thread.
    SelectedItem selectedItem = activity.itemAdapter;
    BackgroundExecutor.getInstance().post(new LedgerUpdateTask(0, category, selectedItem));
  }

  @Override
  public void onCategoryCreated(Category category) {
    BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(14, this, category));
  }

  @Override
  public void onNo() {}

  @Override
  public void onStart() {
    activity.setProgressVisible(true);
  }

  @Override
  public void onFinished(int statusCode) {
    // The progress indicator is hidden first, whatever the status code.
    activity.setProgressVisible(false);
    Logger.debug("AddItemActivity", "DataPusher.PushListener:onResult() => "+statusCode);
    // The demo is over: DelayedRunnable kind 12 clears the flag that swallows the back key.
    TransitionQueue queue = new TransitionQueue(activity.viewBinding.rootLayout);
    queue.listener = this;
    activity.runOnUiThread(new DelayedRunnable(12, queue));
  }

  @Override
  public void onProgress(int current, int total) {}

  @Override
  public void onYes() {
    // Answering yes stores false under AUTO_HELP_ADD_ITEM. The lock on AppPrefs.class keeps this
    // write apart from other code that locks the same class, and commit writes synchronously, so
    // the value is stored when onYes returns.
    synchronized (AppPrefs.class) {
      SharedPreferences.Editor editor = AppPrefs.prefs.edit();
      editor.putBoolean("AUTO_HELP_ADD_ITEM", false);
      editor.commit();
    }
  }

  public void handleOnCreateItem(LedgerItem item, boolean finish) {
    // A null item with finish set still posts a SaveAndFinishTask with no item; with finish unset
    // it only logs a warning.
    if (item == null) {
      if (finish) {
        BackgroundExecutor.getInstance().post(new SaveAndFinishTask(activity, null,0));
      } else {
        Logger.warn("AddItemActivity", "handleOnCreateItem: item == null but finish==false ???");
      }
      return;
    }
    // Progress shown here is hidden by the UI pass of AddItemTask, after the insert.
    activity.setProgressVisible(true);
    BackgroundExecutor.getInstance().post(new AddItemTask(activity, item, finish, 0));
  }
}
