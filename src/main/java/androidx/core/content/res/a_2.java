/*
 * Runs one of many small jobs for the login, add-item, chart, export, gift and merge screens,
 * chosen by kind when run is called. Background kinds mostly load or change data and then post
 * another a_2 to the UI thread: 15 and 16 post 13, 17, 27 and 28 post 18, and 19 posts 18 and 12.
 * The caller decides the thread by where it posts the task, because run itself never checks it.
 * paramValue reads one field out of the login result text.
 */
package androidx.core.content.res;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.AuthTask;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.autoplay.AddItemCallbacks;
import app.autoplay.LedgerAdapter;
import app.autoplay.LedgerUpdateTask;
import app.autoplay.DelayedTask;
import app.autoplay.SelectedItem;
import app.autoplay.TransitionQueue;
import app.autoplay.VisibilityController;
import app.chart.viewmodel.ChartQueryState;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.net.ApiCallback;
import app.net.ApiClient;
import app.settings.ui.ExportFileEntry;
import app.settings.ui.MergeLedgerAdapter;
import app.settings.ui.MergeLedgerAdapter2;
import app.task.LoginUserCountTask;
import app.ui.legacy.ResultCallback;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.util.MarketHelper;
import app.util.Prompter;
import app.util.ViewState;

/**
 * The app's multi-purpose task (its minified name stands in this package): kind picks the job and
 * first / second hold what that job casts them to. Kinds marked [bg] run on BackgroundExecutor,
 * the others on the UI thread.
 * 5 [bg] Alipay login, the result to the login callback; 7 [bg] a server request, the reply to an
 * ApiCallback; 8 continue after the login prompt; 9 and 10 end of the data pull after a login;
 * 11 long press in the demo; 12 show a ledger on the add-item screen; 13 categories of the
 * add-item screen changed; 14 [bg] add a custom category on the add-item screen; 15 [bg] load the
 * categories of a ledger; 16 [bg] delete a category with its items; 17 [bg] load the items entered
 * on the add-item screen; 18 an adapter's data was reloaded; 19 [bg] load a user's ledgers and
 * show the selected one; 21 [bg] run queued view changes in order; 22 [bg] query a paged item
 * list; 25 an export is done; 26 the gift result; 27 [bg] the categories of a ledger to merge;
 * 28 [bg] the ledgers of a user to merge.
 */
public final class a_2 implements Runnable {
    /**
     * kind, first and second are final, so running an instance again repeats the same job on the
     * same objects.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public a_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ResultCallback callback = (ResultCallback) first;
                LoginActivity activity = (LoginActivity) second;
                // Both start as failure. Only Rc 0 sets success, and a non-zero Rc passes that
                // code on in a ViewState.
                boolean success = false;
                ViewState state = null;
                try {
                    // Alipay answers "9000" with an auth code, which the server turns into the
                    // account, as for the WeChat login.
                    Map<String, String> result = new AuthTask(activity).authV2("", true);
                    if ("9000".equals(result.get("resultStatus"))) {
                        // The auth code is read out of the result text with paramValue, and each
                        // value is URL-encoded as UTF-8 before it goes into the query.
                        String api = String.format(
                                "/auth/getAuthUserInfo?channel=%1$s&authCode=%2$s&invitationCode=%3$s&appStore=%4$s",
                                "alipay",
                                URLEncoder.encode(paramValue(result.get("result"), "auth_code"), "UTF-8"),
                                URLEncoder.encode(AppPrefs.getInvitationCode(), "UTF-8"),
                                URLEncoder.encode(MarketHelper.getInstance(activity.getApplicationContext()).getChannel2(), "UTF-8"));
                        // The invitation code is sent at most once.
                        AppPrefs.setInvitationCode("");
                        // The code has already been cleared at this point, so a request that fails
                        // still uses it up.
                        JSONObject json = ApiClient.request(api);
                        if (json != null) {
                            int rc = json.getInt("Rc");
                            if (rc == 0) {
                                state = AppPrefs.signOn(json.getJSONObject("Data"));
                                // success comes from the signed-on state's editRequestLock, not
                                // from Rc alone.
                                success = state.editRequestLock;
                            } else {
                                state = new ViewState(rc);
                            }
                        } else {
                            Logger.error("LoginActivity", "alipayLogin: http response is null");
                        }
                    } else {
                        Logger.warn("LoginActivity", "alipayLogin: resultStatus = " + result.get("resultStatus"));
                    }
                } catch (Exception e) {
                    Logger.exception("LoginActivity", "alipayLogin: failed", e);
                }
                // This line is reached on every path, including after a caught exception. The
                // callback gets the outcome and the state, which may be null.
                callback.postResult(success, state);
                return;
            }
            case 7: {
                ApiCallback callback = (ApiCallback) first;
                // second is the request path. onError receives the same reply object that failed
                // the check.
                JSONObject json = ApiClient.request((String) second);
                if (ApiClient.isSuccess(json)) {
                    callback.onResponse(json);
                } else {
                    callback.onError(json);
                }
                return;
            }
            case 8:
                ((LoginActivity) first).proceedAfterLogin((ViewState) second);
                return;
            case 9: {
                // The returning user's data is in: count the users and go on to the main screen.
                LoginActivity activity = (LoginActivity) ((MarketHelper) first).owner;
                // The mask is hidden here on the UI thread, and the user count is then handed to
                // the background executor.
                activity.progressMask.hideMask();
                BackgroundExecutor.getInstance().post(new LoginUserCountTask(activity, 1));
                return;
            }
            case 10: {
                // The data is in: the login screen closes back to where it was opened from.
                LoginActivity activity = (LoginActivity) ((CategoryHolder) first).host;
                activity.progressMask.hideMask();
                // overridePendingTransition must come right after finish to apply the fade to this
                // close.
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            case 11: {
                View view = (View) second;
                // If second is null, nothing is pressed.
                if (view != null) {
                    view.performLongClick();
                }
                return;
            }
            case 12: {
                AddItemActivity activity = (AddItemActivity) first;
                Ledger ledger = (Ledger) second;
                // This runs on the UI thread, posted by case 19 and b_2 kind 1. The ledger is
                // stored on the screen and its item adapter before the progress is hidden.
                activity.dataLoader = ledger;
                activity.itemAdapter.setLedger(ledger);
                activity.setProgressVisible(false);
                return;
            }
            case 13: {
                SelectedItem categories = (SelectedItem) first;
                // Cases 15 and 16 post this to the UI thread after their background work. The list
                // redraws first, then the items are reloaded for the ledger's id, or for null when
                // there is no ledger.
                categories.notifyDataSetChanged();
                Ledger ledger = categories.ledger;
                categories.activity.userAdapter.loadItems(ledger == null ? null : ledger.ledgerId);
                // The highlighted category is the keypad's until another is tapped (a tapped one
                // moves to the front and is selected; the selected one takes no tap).
                categories.activity.keyboardView.setCategory(DataHelper.getCategoryAt(ledger, categories.selectedPosition), false);
                return;
            }
            case 14: {
                // The custom category made on the add-item screen is added to its ledger and
                // selected, as LedgerUpdateTask mode 1 does for a picked one.
                AddItemCallbacks callbacks = (AddItemCallbacks) first;
                // The update task runs directly on this background thread instead of being posted.
                new LedgerUpdateTask(1, (Category) second, callbacks.activity.itemAdapter).run();
                return;
            }
            case 15: {
                SelectedItem categories = (SelectedItem) first;
                // The categories load here, off the UI thread, and case 13 then redraws them on
                // it.
                DataHelper.getCategories((Ledger) second);
                categories.activity.runOnUiThread(new a_2(13, categories, null));
                return;
            }
            case 16: {
                // first holds the category list as its host, and the category to delete is in
                // second.
                SelectedItem categories = (SelectedItem) ((CategoryHolder) first).host;
                // The deletion finishes before case 13 is posted, so the redraw comes after it.
                DataHelper.deleteCategory((Category) second, true);
                categories.activity.runOnUiThread(new a_2(13, categories, null));
                return;
            }
            case 17: {
                // The items entered while the screen is open, of the given ledger (all for none).
                VisibilityController list = (VisibilityController) first;
                Long ledgerId = (Long) second;
                ArrayList items = new ArrayList();
                for (Object object : AppDatabase.getDatabase().itemDao().getItemsModifiedSince(list.createdAt)) {
                    LedgerItem item = (LedgerItem) object;
                    if (ledgerId == null || item.ledgerId == ledgerId) {
                        items.add(item);
                    }
                }
                // The whole list is replaced at once on this thread, and case 18 then notifies the
                // adapter on the UI thread.
                list.items = items;
                list.activity.runOnUiThread(new a_2(18, list, null));
                return;
            }
            case 18:
                ((RecyclerView.Adapter) first).notifyDataSetChanged();
                return;
            case 19: {
                // The ledgers of the user the adapter was just bound to; the selected one is shown.
                DataHelper.getLedgers((UserEntity) second);
                // Both posts reach the main thread in the order they were queued. The adapter
                // therefore redraws before case 12 shows the selected ledger.
                new Handler(Looper.getMainLooper()).post(new a_2(18, first, null));
                LedgerAdapter ledgers = (LedgerAdapter) first;
                ledgers.activity.runOnUiThread(new a_2(12, ledgers.activity, ledgers.getSelectedLedger()));
                return;
            }
            case 21: {
                TransitionQueue queue = (TransitionQueue) first;
                // busy stays true for as long as this run is still posting tasks.
                queue.busy = true;
                for (DelayedTask task : (DelayedTask[]) second) {
                    // The delays add up, since each sleep starts after the previous post. For
                    // example, startTimes 200, 0 and 300 post the three tasks at about 200, 200
                    // and 500 ms.
                    if (task.startTime > 0) {
                        try {
                            Thread.sleep(task.startTime);
                        } catch (InterruptedException e) {
                            // An interrupt drops the remaining tasks, but busy is still set back
                            // to false below.
                            break;
                        }
                    }
                    // Each task runs on the parent view's thread, in the order of the array.
                    queue.parent.post(task.task);
                }
                queue.busy = false;
                return;
            }
            case 22: {
                PagedItemListView view = (PagedItemListView) first;
                // The query is stored before loading, so the loaded page follows it.
                view.pageQuery = (ChartQueryState) second;
                view.loadMoreItems(true);
                return;
            }
            case 25: {
                // The new export goes on top of the history.
                ExportDataActivity activity = (ExportDataActivity) first;
                // Index 0 puts the new file first. The empty-history text is hidden because the
                // list now has an entry, and the progress reads 100% before the mask goes.
                activity.historyItems.add(0, new ExportFileEntry((File) second));
                activity.historyAdapter.notifyDataSetChanged();
                activity.noHistoryTextView.setVisibility(View.GONE);
                activity.progressIndicator.setProgress(100);
                activity.progressTextView.setText("100%");
                activity.maskView.setVisibility(View.GONE);
                return;
            }
            case 26: {
                GiftEventsActivity activity = (GiftEventsActivity) first;
                activity.requestGiftView.setVisibility(View.GONE);
                // second is the message, shown for 10000 ms on the screen's root layout after the
                // request view is hidden.
                Prompter.show(activity.binding.rootLayout, (String) second, 10000L);
                return;
            }
            case 27: {
                MergeLedgerAdapter adapter = (MergeLedgerAdapter) first;
                // The loaded categories are copied into a new list so the adapter holds its own.
                // The redraw is posted to the UI thread as case 18.
                adapter.items = new ArrayList<>(DataHelper.getCategories((Ledger) second));
                adapter.activity.runOnUiThread(new a_2(18, adapter, null));
                return;
            }
            case 28: {
                MergeLedgerAdapter2 adapter = (MergeLedgerAdapter2) first;
                // This works like case 27, but for the ledgers of the user in second.
                adapter.items = new ArrayList((List) DataHelper.getLedgers((UserEntity) second));
                adapter.activity.runOnUiThread(new a_2(18, adapter, null));
                return;
            }
            default:
                // Any other kind only logs, and nothing runs.
                Logger.error("a_2", "run: unknown kind = " + kind);
        }
    }

    // The value of key in a "k1=v1&k2=v2" result; "" when it is missing.
    public static String paramValue(String result, String key) {
        // A null result gives "". Pairs are split on '&', and the first pair that starts with key
        // and '=' wins. For "a=1&auth_code=xyz" and the key auth_code, this cuts key.length() + 1
        // characters and returns xyz. The value is returned as it is, without URL-decoding.
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return "";
    }
}
