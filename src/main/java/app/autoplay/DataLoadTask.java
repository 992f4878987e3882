/*
 * Runs one of five jobs chosen by mode, and the mode also decides how target, count and data are
 * read. Modes 0, 2 and 3 show a yes/no dialog whose message is formatted with count and whose
 * answer goes to a CategoryHolder or a MarketHelper. Mode 1 fetches a chat's messages over the
 * network and reports the outcome on the UI thread. Any other mode merges one user's ledger choice
 * into the chart filter state and then posts a refresh to the main looper.
 */
package app.autoplay;

import android.os.Handler;
import android.os.Looper;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.ApiClient;
import app.chart.viewmodel.ChartQueryState;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.ChatMessage;
import app.helper.DataHelper;
import app.helper.FeedbackModel;
import app.helper.UserModel;
import app.settings.ui.FeedbackActivityHolder;
import app.task.UiTaskRunnable;
import app.ui.picker.ItemListFilterCallback;
import app.util.AppPrefs;
import app.util.DelayedRunnable;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.MarketHelper;

public final class DataLoadTask implements Runnable {
  // 0: confirm removing a category that still has items
  // 1: load the messages of a feedback chat
  // 2: confirm removing a user
  // 3: confirm removing a ledger
  // other: update the filter selection for a user's ledgers
  public final int mode;
  /**
   * The mode's receiver: a SelectedItem, FeedbackModel, UserLedgerWizardActivity or
   * ItemListFilterCallback.
   */
  public final Object target;
  /**
   * Its meaning depends on mode: an item count for the dialogs, a chat id in mode 1, and a user id
   * in the default mode.
   */
  public final long count;
  /**
   * The mode's payload: a Category, FeedbackActivityHolder, UserEntity, Ledger or list of Ledger.
   */
  public final Object data;

  public DataLoadTask(Object target, long count, Object data, int mode) {
    this.mode = mode;
    this.target = target;
    this.count = count;
    this.data = data;
  }

  @Override
  public void run() {
    SelectedItem ledgerHolder;
    Category category;
    Handler handler;
    Ledger ledger2;
    switch (mode) {
      case 0:
        ledgerHolder = (SelectedItem) target;
        category = (Category) data;
        AddItemActivity activity2 = ledgerHolder.activity;
        // count fills the format placeholder, so a category with 3 items gets the
        // RemoveCategorizeItems text with 3 in it; CategoryHolder kind 9 receives the answer.
        DialogUtils.showYesNoDialog(activity2.viewBinding.rootLayout,
          String.format(activity2.getResources().getString(R.string.RemoveCategorizeItems), count),activity2.getResources().getString(R.string.Confirm),
          activity2.getResources().getString(R.string.Cancel), new CategoryHolder(ledgerHolder, category, 9));
        break;
      case 1:
        FeedbackModel model = (FeedbackModel) target;
        long id = count;
        FeedbackActivityHolder holder = (FeedbackActivityHolder) data;
        boolean success = false;
        try {
          // Uid and token are URL-encoded so characters such as & or = cannot break the query
          // string; the chat id goes in as a decimal and the version is fixed at 1. Locale.US
          // keeps the digits ASCII under any device locale.
          String safeUid = URLEncoder.encode(AppPrefs.getUid(), "UTF-8");
          String safeToken = URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8");
          String query = String.format(Locale.US, "/chat/pullChatItems?uid=%s&token=%s&chatId=%d&version=%d", safeUid, safeToken, id, 1);
          JSONObject root = ApiClient.get(query);
          // Only a response that ApiClient.isSuccess accepts replaces the cached messages; any
          // other response leaves the old entry and success stays false.
          if (ApiClient.isSuccess(root)) {
            JSONArray array = root.getJSONArray("Data");
            List<ChatMessage> items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
              JSONObject obj = array.getJSONObject(i);
              items.add(new ChatMessage(obj));
            }
            // Entries are keyed by chat id, so a later fetch of the same chat overwrites this one.
            model.messagesByChat.put(id, items);
            success = true;
          }
        } catch (Exception e) {
          Logger.exception("FeedbackModel", "loadChatItemList: failed", e);
        }

        // The holder is told the result even on failure, an exception included.
        if (holder != null) {
          FeedbackChatActivity chatActivity = holder.activity;
          // UiTaskRunnable kind 4 gets the result on the UI thread, while hideMask is called on
          // the thread running this task.
          chatActivity.runOnUiThread(new UiTaskRunnable(4, holder, success));
          chatActivity.progressView.hideMask();
        }
        break;
      case 2:
        UserLedgerWizardActivity activity = (UserLedgerWizardActivity) target;
        UserEntity user = (UserEntity) data;
        DialogUtils.showYesNoDialog(activity.binding.getRoot(),
          String.format(activity.getResources().getString(R.string.AskRemoveUser), count), activity.getResources().getString(R.string.Confirm),
          activity.getResources().getString(R.string.Cancel), new MarketHelper(activity,user, 9));
        break;
      case 3:
        activity = (UserLedgerWizardActivity) target;
        ledger2 = (Ledger) data;
        // Same dialog as mode 2, with the AskRemoveLedger text, and CategoryHolder kind 11
        // receives the answer.
        DialogUtils.showYesNoDialog(activity.binding.getRoot(),
          String.format(activity.getResources().getString(R.string.AskRemoveLedger), count), activity.getResources().getString(R.string.Confirm),
          activity.getResources().getString(R.string.Cancel), new CategoryHolder(activity,ledger2,  11));
        break;
      default:
        ItemListFilterCallback callback = (ItemListFilterCallback) target;
        long userId = count;
        List<Ledger> ledgers5 = (List<Ledger>) data;
        // The ledgers the filter state already holds for this user. The lists count as the same
        // when they have equal size and each old ledger is in the new list, so order does not
        // matter: [A, B] and [B, A] match.
        List<Ledger> ledgers = callback.view.filterState.getLedgersForUser(userId);
        boolean pre_same = false;
        if (ledgers.size() == ledgers5.size()) {
          pre_same = true;
          for (Ledger l : ledgers) {
            if (!ledgers5.contains(l)) {
              pre_same = false;
              break;
            }
          }
        }
        // A difference only sets stateChanged, and a flag already set by earlier work still forces
        // the recomputation below.
        if (!pre_same) callback.view.stateChanged = true;
        // only if there is a change, we compute again selected categories
        if (callback.view.stateChanged) {
          ChartQueryState filterState = callback.view.filterState;
          // Locking filterState keeps the user, ledger and category selections consistent against
          // other code that locks the same object.
          synchronized (filterState) {
            Logger.debug("ChartViewModel", "setSelectedLedgersPerUser: enter");
            if (filterState.selectedLedgers != null) {
              List<Ledger> toRemoveLedgers = new ArrayList<>();
              // Each of this user's ledgers leaves the selection together with its categories, so
              // the new list replaces the user's choice rather than adding to it. The ledgers are
              // collected first and removed after the loop, so the list is not changed while it is
              // being iterated.
              for (Ledger l : filterState.selectedLedgers) {
                if (l.userId == userId) {
                  toRemoveLedgers.add(l);
                  filterState.selectedCategories.removeAll(l.categories);
                }
              }
              filterState.selectedLedgers.removeAll(toRemoveLedgers);
              // A non-empty choice adds the ledgers and makes sure the user is among
              // selectedUsers, fetching the user when absent; if no user is found, only a warning
              // is logged.
              if (ledgers5.size() > 0) {
                filterState.selectedLedgers.addAll(ledgers5);
                boolean containsUser = false;
                for (UserEntity user2 : filterState.selectedUsers) {
                  if (user2.userId == userId) { containsUser = true; break;}
                }
                if (!containsUser) {
                  UserEntity newUser = UserModel.getInstance().findOrFetchUser(userId);
                  if (newUser == null)  {
                    Logger.warn("ChartViewModel", "setSelectedLedgersPerUser: user not found for id = "+userId);
                  }
                  else filterState.selectedUsers.add(newUser);
                }
              } else { // remove this user
                // An empty choice removes the user from selectedUsers, and the break right after
                // remove ends the loop before the iterator is used again.
                for (UserEntity selectedUser : filterState.selectedUsers) {
                  if (selectedUser.userId == userId) { filterState.selectedUsers.remove(selectedUser); break; }
                }
              }
            } else {
              // With no ledger selection yet, the list passed in becomes selectedLedgers itself.
              filterState.selectedLedgers = ledgers5;
            }
            for (Ledger l : ledgers5) {
              // Ledgers without loaded categories have them loaded first, and then each ledger's
              // categories are added to selectedCategories.
              if (l.categories == null) DataHelper.getCategories(l);
              filterState.selectedCategories.addAll(l.categories);
            }
            Logger.debug("ChartViewModel", "setSelectedLedgersPerUser: exit => selectedUsers="+filterState.selectedUsers+
              ", selectedLedgers="+filterState.selectedLedgers+", selectedCategories="+filterState.selectedCategories);
          }
        }
        // DelayedRunnable kind 25 is posted to the main thread whether or not anything changed.
        handler = new Handler(Looper.getMainLooper());
        handler.post(new DelayedRunnable(25,callback));
        break;
    }
  }


}
