/*
 * Runs one of nineteen background or UI tasks, chosen by `kind`, and casts `target` and `payload`
 * to the types that branch expects. Many branches do blocking work, such as HTTP requests through
 * ApiClient, Room queries and DAO writes. They then pass the result back through runOnUiThread or
 * a main-looper Handler, wrapped in another ActionRunnable, a DelayedRunnable or a task object.
 * Kinds 2 and 3 are a pair: kind 2 sends the activation request and posts kind 3 with the JSON
 * reply. Any kind without its own case, negative ones included, ends in updateChartView.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardEditorActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;
import com.dorrano.superledger.view.CategoryPicker;
import com.dorrano.superledger.view.JumboRecyclerView;

import app.chart.viewmodel.ChartQueryState;
import app.util.ActionClickListener;
import app.db.dao.AppDatabase;
import app.db.dao.Category2;
import app.db.dao.CategoryDao;
import app.db.dao.CategoryHolder;
import app.db.dao.CategoryMatch;
import app.db.dao.FtsQueryHelper;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.ledger.ui.CategoryCache;
import app.ledger.ui.UserLedgerWizardRunnable;
import app.membership.ServiceSaleAdapter;
import app.membership.ServiceSaleCallback;
import app.membership.ServiceSaleItem;
import app.core.AppUtils2;
import app.net.ApiClient;
import app.budget.list.ClickAdapterListener;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.ui.picker.CategoryLoadTask;
import app.ui.picker.CategoryPickerUpdateTask;
import app.ui.picker.ItemListFilterCallback;
import app.ui.picker.JumboCategoryListAdapter;
import app.ui.picker.LedgerListAdapter;
import app.ui.picker.LedgerListUpdateTask;
import app.ui.picker.LedgerViewHolder;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.Prompter;
import app.util.MarketHelper;
import app.vipcard.CardListAdapter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

// 执行某个后台操作的Runnable对象
public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run(). Values 0 through 18 have their own case, and every other value
     * goes to updateChartView. The caller must pass a target and payload of the types that branch
     * casts to, or run() throws ClassCastException.
     */
    public final int kind;

    /**
     * The object the task acts on, such as an activity, adapter, callback or entity, depending on
     * kind.
     */
    public final Object target;
    /**
     * The data for the task, such as a message string, JSON reply, list, Intent or entity,
     * depending on kind.
     */
    public final Object payload;

    public ActionRunnable(final int kind, final Object target, final Object payload) {
        super();

        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Each case reads the fields it needs and casts them itself. There is no shared state
        // between cases apart from the three final fields.
        switch (kind) {
            case 0: { // Show the dialog to ask for a gift
                RequestGiftEventActivity activity = (RequestGiftEventActivity) target;
                String message = (String) payload;
                // 显示申请礼物活动的对话框
                DialogUtils.showYesNoDialog(activity.binding.root,
                        message,
                        activity.getResources().getString(R.string.GotIt), null, null);
            }
            break;

            case 1: { // Save record day data to server
                WeeklyUseActivity activity = (WeeklyUseActivity) target;
                // The date to store once the server accepts the points. It is saved only when the
                // request succeeds.
                String newRecordDate = (String) payload;

                try {
                    // Locale.US keeps the %d values in ASCII digits whatever the device locale is.
                    // The uid and token are URL-encoded so that characters such as & or = cannot
                    // break the query string.
                    String uri = String.format(Locale.US, "/point/addIncentivePoints?uid=%s&token=%s&points=%d&reqId=%d",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                            activity.incentivePoints,
                            AppUtils.now());

                    JSONObject root = ApiClient.request(uri);
                    int rc = ApiClient.getReturnCode(root);
                    // Return codes 0 and 14 are both handled as success here. Any other code is
                    // only logged, so neither the points nor the record date change.
                    if (rc != 0 && rc != 14) {
                        Logger.warn("WeeklyUseActivity", "unknown Rc = " + ApiClient.getReturnCode(root));
                    } else {
                        // The server's Data field becomes the new local points total. A missing or
                        // non-integer Data throws, which sends control to the catch block before
                        // the date is saved.
                        AppPrefs.setPoints(root.getInt("Data"));
                        // 保存最后一次记录的日期
                        synchronized (AppPrefs.class) {
                            // Locking on AppPrefs.class keeps this edit from interleaving with
                            // other writers that lock the same class. commit() writes
                            // synchronously, so the date is on disk before the block exits.
                            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                            editor.putString("WEEKLY_USE_LAST_RECORD_DATE", newRecordDate);
                            editor.commit();
                        }
                    }
                } catch (Exception e) {
                    // A network, encoding or JSON failure is only logged. The record date stays
                    // unchanged, so the points can be tried again later.
                    Logger.exception("WeeklyUseActivity", "quit: failed to add points to server", e);
                }
            }
            break;

            case 2: {
                ServiceSaleActivity activity = (ServiceSaleActivity) target;
                String keyword = (String) payload;

                try {
                    // The keyword is the account identifier the user typed. It is URL-encoded
                    // because it goes straight into the query string.
                    String uri = String.format("/pay/activateVipFromAPlan?uid=%s&token=%s&aPlanAccount=%s&type=1",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                            URLEncoder.encode(keyword, "UTF-8")
                    );

                    JSONObject root = ApiClient.request(uri);
                    // The reply is handled as kind 3 on the UI thread, because that branch touches
                    // views.
                    activity.runOnUiThread(new ActionRunnable(3, activity, root));
                } catch (Exception e) {
                    Logger.exception("ServiceSaleActivity", "activateVip: failed", e);
                    // On failure the mask is hidden here, because kind 3 is never posted. Without
                    // this the loading overlay would stay up.
                    activity.loadingView.hideMask();
                }
            }
            break;

            case 3: {
                ServiceSaleActivity activity = (ServiceSaleActivity) target;
                JSONObject root = (JSONObject) payload;

                // On success the returned Data array replaces the user's stored services. The
                // screen then waits 3000 ms, the same length as the prompt, before DelayedRunnable
                // 19 runs.
                if (ApiClient.isSuccess(root)) {
                    Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.PermanentVipActivated), 3000L);
                    try {
                        JSONArray objects = root.getJSONArray("Data");
                        AppPrefs.setServices(AppPrefs.getUid(), objects);
                    } catch (Exception e) {
                        Logger.exception("ServiceSaleActivity", "Config.setServices: failed", e);
                    }
                    // The mask is not hidden on this path, so the overlay stays until
                    // DelayedRunnable 19 acts.
                    activity.binding.getRoot().postDelayed(new DelayedRunnable(19, activity), 3000L);
                } else {
                    int rc = ApiClient.getReturnCode(root);
                    // Each known return code picks its own message. Any other code, including an
                    // unreadable reply, gets the generic contact-service text. All failure prompts
                    // stay for 10000 ms.
                    switch (rc) {
                        case 19: {
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.APlanAccountAlreadyUsed), 10000L);
                        }
                        break;
                        case 20:
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.APlanAccountAlreadyUsedForOther), 10000L);
                            break;
                        case 21:
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.APlanAccountInvalidForActivation), 10000L);
                            break;
                        case 4:
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.APlanAccountNotExisted), 10000L);
                            break;
                        default:
                            Prompter.show(activity.binding.getRoot(), activity.getResources().getString(R.string.ContactServiceToActivate), 10000L);
                            break;
                    }
                    // The mask is hidden only on the failure path. The success path leaves it to
                    // the delayed runnable.
                    activity.loadingView.hideMask();
                }
            }
            break;

            case 4: {
                ServiceSaleCallback callback = (ServiceSaleCallback) target;
                List<ServiceSaleItem> statusList = (List<ServiceSaleItem>) payload;
                ServiceSaleActivity act = callback.activity;
                // A null list stands for a failed load and only shows a retry prompt. The mask is
                // still hidden below.
                if (statusList == null) {
                    Prompter.show(act.binding.getRoot(), act.getResources().getString(R.string.TryLater), 10000L);
                } else {
                    // 增加一个虚拟的服务信息项，用于自助激活会员
                    ServiceSaleItem vipStatus = new ServiceSaleItem();
                    // Integer.MIN_VALUE marks this entry as a local item that cannot clash with
                    // server service ids.
                    vipStatus.serviceId = Integer.MIN_VALUE;
                    vipStatus.serviceName = "自助激活会员";
                    vipStatus.detail = "从有个计划购买的大小记账会员由此激活。点击[详情]查看步骤。";
                    vipStatus.priceFen = 0;
                    vipStatus.originPriceFen = 0;
                    vipStatus.recommended = false;
                    vipStatus.rules = "<h3>激活步骤</h3><p>1. 勾选<b>自助激活会员</b>。</p>" +
                            "<p>2. 从<b>有个计划</b>的<b>设置</b> - <b>账户信息</b> - 找到<b>登录号</b>并长按复制。</p>" +
                            "<p>3. 粘贴输入<b>有个计划</b>的<b>登录号</b>。</p>" +
                            "<p>4. 点击按钮<b>开始激活</b>。</p>";
                    // The placeholder goes first, so every server item moves down one position.
                    // For example, server items [A, B] become [placeholder, A, B].
                    statusList.add(0, vipStatus);
                    ServiceSaleAdapter adapter = act.serviceAdapter;
                    adapter.items = statusList;
                    adapter.notifyDataSetChanged();

                    // Only the first preselected id is used. If it matches no item, storeIndex
                    // stays -1 and no scroll happens.
                    int storeIndex = -1;
                    ServiceSaleActivity saleActivity = adapter.activity;
                    if (saleActivity.selectedIds.size() > 0) {
                        int id = (Integer) saleActivity.selectedIds.get(0);
                        int i;
                        // This is a linear search for the first item whose serviceId equals the
                        // preselected id. For example, with items whose ids are [MIN_VALUE, 3, 7]
                        // and a selected id of 7, the loop stops at i = 2 and the list scrolls to
                        // position 2.
                        for (i = 0; i < adapter.items.size(); ++i) {
                            int s = ((ServiceSaleItem) adapter.items.get(i)).serviceId;
                            if (s == id) {
                                break;
                            }
                        }
                        if (i < adapter.items.size()) {
                            storeIndex = i;
                        }
                        if (storeIndex != -1) { // Scroll to the preselected service
                            saleActivity.recyclerView.smoothScrollToPosition(storeIndex);
                        }
                    }
                }
                // The mask is hidden in both the null and non-null cases.
                act.loadingView.hideMask();
            }
            break;
            case 5: {
                UserEntity user = (UserEntity) target;
                Intent data = (Intent) payload;
                UserModel model = UserModel.getInstance();

                // The in-memory list and the database are updated under the model's lock. This
                // keeps other code that locks the model from seeing one changed without the other.
                synchronized (model) {
                    user.lastModified = AppUtils.now();
                    int index;
                    // The loop has no break, so every entry with the same userId is replaced by
                    // this instance, not just the first one.
                    for (index = 0; index < model.users.size(); ++index) {
                        if (((UserEntity) model.users.get(index)).userId == user.userId) {
                            model.users.set(index, user);
                        }
                    }
                    // The database row gets the same lastModified value that was set on the
                    // in-memory copy.
                    model.db.userDao().update(user);
                }

                // The user id is put on the result Intent after the save finishes, so whoever
                // reads it sees the stored user.
                data.putExtra("EXTRA_USER_ID", user.userId);
            }
            break;
            case 6: {
                UserLedgerWizardActivity activity = (UserLedgerWizardActivity) target;
                Ledger ledger = (Ledger) payload;

                DataHelper.updateLedger(ledger);
                // A clone is cached rather than the instance that was just saved.
                CategoryCache.cacheLedger((Ledger) ledger.clone());
                // Editing an existing ledger goes on at step 2, and every other action goes to
                // step 3. UserLedgerWizardRunnable 6 then updates the UI on the main thread.
                if (activity.action.equals("ACTION_EDIT_LEDGER")) {
                    activity.step = 2;
                } else {
                    activity.step = 3;
                }

                activity.runOnUiThread(new UserLedgerWizardRunnable(activity, 6));
            }
            break;
            case 7: {
                UserLedgerWizardActivity activity = (UserLedgerWizardActivity) target;
                Intent data = (Intent) payload;

                // During first-time setup the wizard opens the main screen instead of returning a
                // result to a caller.
                if (activity.action.equals("ACTION_INIT_ACCOUNT")) {
                    // Initial ledging
                    AppUtils2.goActivity(activity, null, MainActivity.class, true);
                } else {
                    activity.finishWithResult(data);
                }
            }
            break;
            case 8: {
                MarketHelper callback = (MarketHelper) target;
                UserEntity user = (UserEntity) payload;
                // The user is saved before DelayedRunnable 21 is posted, so that runnable sees the
                // stored state. The owner must be a UserLedgerWizardActivity.
                UserModel.getInstance().saveUser(user);
                ((UserLedgerWizardActivity) callback.owner).runOnUiThread(new DelayedRunnable(21, callback));
            }
            break;
            case 9: {
                CategoryHolder dao = (CategoryHolder) target;
                Ledger ledger = (Ledger) payload;
                DataHelper.deleteLedger(ledger);
                Logger.warn("UserLedgerWizardActivity", "removeLedger() failed to delete ledger = " + ledger);
                ((UserLedgerWizardActivity) dao.host).runOnUiThread((new DelayedRunnable(22, dao)));
            }
            break;

            // 返回结果并关闭会员卡编辑界面
            case 10: {
                VipCardEditorActivity activity = (VipCardEditorActivity) target;
                Intent returnData = (Intent) payload;

                // A null Intent skips setResult, so the activity finishes with whatever result it
                // already had.
                if (returnData != null) {
                    activity.setResult(Activity.RESULT_OK, returnData);
                }
                // finish() comes before overridePendingTransition, because the fade applies to the
                // transition that was just requested.
                activity.finish();
                // 用淡入淡出的动画让界面缓缓消失
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;

            case 11: {
                VipCardManagementActivity activity = (VipCardManagementActivity) target;
                List cardList = (List) payload;

                // The header adapter is notified before the card list is replaced, and the main
                // adapter after, so the main list rebinds against the new cards.
                activity.headerAdapter.notifyDataSetChanged();
                activity.cards = cardList;
                activity.adapter.notifyDataSetChanged();
                activity.loadingView.hideMask();
            }
            break;

            case 12: {
                CardListAdapter adapter = (CardListAdapter) target;
                List cardList = (List) payload;
                VipCardManagementActivity activity = adapter.activity;

                activity.cards = cardList;
                // This is the same work as kind 11, started from the card adapter itself. Only
                // that adapter is refreshed, and the header adapter is left alone.
                adapter.notifyDataSetChanged();
                activity.loadingView.hideMask();
            }
            break;

            case 13: {
                VipCardRecordsManagementActivity activity = (VipCardRecordsManagementActivity) target;
                List recordList = (List) payload;

                activity.records = recordList;
                activity.recordAdapter.notifyDataSetChanged();
                activity.loadingView.hideMask();
            }
            break;

            case 14: {
                ActivityCallbackHandler listener = (ActivityCallbackHandler) target;
                VipCardRecord record = (VipCardRecord) payload;

                // The record is stamped and inserted before the card total is changed, so the
                // stored usage history includes this entry.
                record.lastModified = AppUtils.now();
                AppDatabase.getDatabase().vipCardRecordDao().insertRecord(record);
                // 更新显示的用量
                ActionClickListener callback = (ActionClickListener) listener.target;
                VipCard card = ((VipCardRecordsManagementActivity) callback.object).vipCard;
                // 已用量加上本次使用量
                card.usedAmount += record.usedAmount;
                // The new total is written back, as in used 5 plus this record's 2 giving 7.
                // DelayedRunnable 23 then refreshes the screen on the UI thread.
                DataHelper.updateSubscription(card);

                ((VipCardRecordsManagementActivity) callback.object).runOnUiThread(new DelayedRunnable(23, listener));
            }
            break;

            case 15: {
                CategoryPicker picker = (CategoryPicker) target;
                String keyword = (String) payload;
                // 生成全文检索用的查询串
                String query = FtsQueryHelper.buildMatchQuery(keyword, false);
                CategoryDao dao = AppDatabase.getDatabase().categoryDao();
                // Two placeholders take the same match string, one for each full-text table. The
                // union is grouped by name so a category found in both tables appears once. Rows
                // are ordered by MatchInfo descending, then Description ascending.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM (SELECT XCCategories.Name, XCCategories.IconName, XCCategories.Description, XCCategories.Id, MATCHINFO(XCCategoryFts) AS MatchInfo FROM XCCategories JOIN XCCategoryFts ON XCCategories.Name = XCCategoryFts.Name WHERE XCCategoryFts MATCH ?  UNION SELECT Categories.Name, Categories.IconName, Categories.Name, Categories.Id, MATCHINFO(CategoryFts) AS MatchInfo FROM Categories JOIN CategoryFts ON Categories.Name = CategoryFts.Name WHERE CategoryFts MATCH ? ) GROUP BY NAME ORDER BY MatchInfo DESC, Description ASC",
                        2);
                // A null match string binds SQL NULL instead of calling bindString.
                if (query == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, query);
                }
                if (query == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, query);
                }
                ((RoomDatabase) dao.__db).assertNotSuspendingTransaction();
                // Room checks that the call is not inside a suspending transaction before the
                // blocking query runs on this thread.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.__db, statement, false, null);
                ArrayList<CategoryMatch> matches;
                try {
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
                    int iconNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "IconName");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
                    int matchInfoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "MatchInfo");
                    // The list is sized from the row count to avoid resizing while the rows are
                    // read.
                    matches = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Category2 item;
                        // A row whose name, icon, description and id are all NULL yields a null
                        // category. That null is still added to the results.
                        if (cursor.isNull(nameIndex) && cursor.isNull(iconNameIndex)
                                && cursor.isNull(descriptionIndex) && cursor.isNull(idIndex)) {
                            item = null;
                        } else {
                            item = new Category2();
                            if (cursor.isNull(nameIndex)) {
                                item.name = null;
                            } else {
                                item.name = cursor.getString(nameIndex);
                            }
                            if (cursor.isNull(iconNameIndex)) {
                                item.iconName = null;
                            } else {
                                item.iconName = cursor.getString(iconNameIndex);
                            }
                            if (cursor.isNull(descriptionIndex)) {
                                item.description = null;
                            } else {
                                item.description = cursor.getString(descriptionIndex);
                            }
                            item.id = cursor.getLong(idIndex);
                        }
                        CategoryMatch match = new CategoryMatch();
                        if (!cursor.isNull(matchInfoIndex)) {
                            cursor.getBlob(matchInfoIndex);
                        }
                        match.category = item;
                        matches.add(match);
                    }
                } finally {
                    // The cursor is closed and the pooled statement released even when a column
                    // lookup throws. Without this, both would leak on error.
                    cursor.close();
                    statement.release();
                }
                // The match wrappers are reduced to their categories in query order before being
                // handed to the picker.
                List<Category2> categories = new ArrayList<>();
                for (CategoryMatch match : matches) {
                    categories.add(match.category);
                }
                // The picker is updated on the main looper with mode 1 of
                // CategoryPickerUpdateTask.
                new android.os.Handler(Looper.getMainLooper()).post(new CategoryPickerUpdateTask(picker, categories, 1));
            }
            break;

            case 16: {
                JumboRecyclerView recyclerView = (JumboRecyclerView) target;
                ChartQueryState chartQuery = (ChartQueryState) payload;
                // The state swap and the list rebuild happen under the view's lock. Kind 18 locks
                // the same view, so neither sees a half-updated state.
                synchronized (recyclerView) {
                    // A null payload keeps the current chart state and only rebuilds the list.
                    if (chartQuery != null) {
                        recyclerView.chartState = chartQuery;
                    }
                    recyclerView.setUserList();
                }
            }
            break;

            case 17: {
                JumboCategoryListAdapter adapter = (JumboCategoryListAdapter) target;
                Ledger newLedger = (Ledger) payload;
                // Categories for the new ledger are appended, not substituted, so the existing
                // items stay. DelayedRunnable 26 refreshes the adapter on the main looper.
                ArrayList categories = adapter.recyclerView.chartState.getCategoriesForLedger(newLedger.ledgerId);
                adapter.items.addAll(categories);
                new android.os.Handler(Looper.getMainLooper()).post(new DelayedRunnable(26, adapter));
            }
            break;

            case 18: {
                LedgerListAdapter handler = (LedgerListAdapter) target;
                UserEntity user = (UserEntity) payload;

                // The lock is held while choosing the source and building the list, so the mode
                // and chart state cannot change midway.
                synchronized (handler.recyclerView) {
                    JumboRecyclerView recyclerView = handler.recyclerView;
                    // In ledger mode the user's ledgers come from DataHelper and are posted with
                    // mode 0. Otherwise they come from the chart state and are posted with mode 1.
                    if (recyclerView.ledgerMode) {
                        List categories = DataHelper.getLedgers(user);
                        new android.os.Handler(Looper.getMainLooper()).post(new LedgerListUpdateTask(handler, categories, 0));
                    } else {
                        ArrayList categories = recyclerView.chartState.getLedgersForUser(user.userId);
                        new android.os.Handler(Looper.getMainLooper()).post(new LedgerListUpdateTask(handler, categories, 1));
                    }
                }
            }
            break;

            default:
                // Any kind not listed above ends here, so an unexpected kind is treated as a
                // ledger tap in the chart filter.
                updateChartView();
        }
    }

    /**
     * Handles a ledger choice in the chart filter. Nothing happens while either the ledger picker
     * or the category picker is on screen. Otherwise it works out whether exactly one ledger is
     * selected and starts a CategoryLoadTask.
     */
    private void updateChartView() {
        ClickAdapterListener listener = (ClickAdapterListener) target;
        Ledger newLedger = (Ledger) payload;
        JumboRecyclerView recyclerView = ((LedgerViewHolder) listener.holder).adapter.recyclerView;
        ItemListFilterCallback callback = recyclerView.pickListener;
        ArrayList categories = recyclerView.chartState.getCategoriesForLedger(newLedger.ledgerId);
        ItemListFilterCallback chartCallback = callback;
        // If either picker is showing, the tap is ignored, and the categories fetched above are
        // dropped.
        if (!chartCallback.view.ledgerPicker.isShown() && !chartCallback.view.categoryPicker.isShown()) {
            ChartQueryState queryState = chartCallback.view.filterState;
            boolean onlyOne;
            // The selection size is read under the query state's lock. A null selection logs a
            // warning and counts as not exactly one.
            synchronized (queryState) {
                if (queryState.selectedLedgers == null) {
                    Logger.warn("ChartViewModel", "sizeOfSelectedLedgers: selectedLedgers is not initialized");
                }
                // If selectedLedgers is null the warning is logged and it counts as not exactly one.
                onlyOne = queryState.selectedLedgers != null && queryState.selectedLedgers.size() == 1;
            }
            // Ledger categories that are not loaded yet are fetched through the background
            // executor with mode 0. Categories that are already present go straight to the main
            // looper with mode 1.
            if (newLedger.categories == null) {
                BackgroundExecutor.getInstance().post(new CategoryLoadTask(chartCallback, newLedger, categories, onlyOne, 0));
            } else {
                new android.os.Handler(Looper.getMainLooper()).post(new CategoryLoadTask(chartCallback, newLedger, categories, onlyOne, 1));
            }
        }
    }
}
