/*
 * Bundles many small, unrelated deferred actions into one Runnable. The constructor stores an
 * integer selector and a target object; run switches on the selector, casts the target to the type
 * that case expects and does that case's work. Many cases only refresh an adapter, clear a message
 * or close a screen, while others pass work to BackgroundExecutor, call the network or sleep
 * first. The class does not choose the thread run executes on; whoever posts it does. A selector
 * outside 0 to 28 falls to the default case.
 */
package app.util;

import app.core.AppUtils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;
import com.dorrano.superledger.view.BudgetGoalTripleRingsView;
import com.dorrano.superledger.view.CategoryPicker;
import com.dorrano.superledger.view.ItemListFilterView;
import com.dorrano.superledger.view.KeyboardView;
import com.dorrano.superledger.view.MultipleCategoryPicker;

import ads.AdHelper;
import app.auth.FingerprintSetupFragment;
import app.auth.PinCodeSetupFragment;
import base.BaseActivity;
import app.autoplay.AddItemCallbacks;
import app.autoplay.DelayedTask;
import app.autoplay.LabelAdapter;
import app.autoplay.SelectedItem;
import app.autoplay.TransitionQueue;
import app.autoplay.VisibilityController;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.db.dao.BudgetEntity;
import app.db.dao.Category;
import app.db.dao.CategoryHolder;
import app.helper.DataHelper;
import app.inout.BudgetFragment;
import app.membership.ServiceSaleCallback;
import app.membership.ServiceSaleHelper;
import app.membership.ServiceSaleItem;
import app.net.ApiClient;
import app.pagination.ItemListScrollListener;
import app.settings.ui.ActionRunnable;
import app.settings.ui.FeedbackResultCallback;
import app.settings.ui.SyncActionCallback;
import app.sync.DataPusher;
import app.task.ViewTaskRunnable;
import app.ui.picker.ItemListFilterCallback;
import app.ui.picker.JumboCategoryListAdapter;
import app.ui.picker.JumboUserListAdapter;
import dialogs.AccountDialogFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runnable that performs one of several actions on its target, chosen by {@code kind}.
 */
public final class DelayedRunnable implements Runnable {
    /**
     * Selects the branch in run; a non-null target passed alongside must be of the type that
     * branch casts to, or run throws ClassCastException.
     */
    public final int kind;
    /**
     * Object acted on; its required type depends on kind, for example a SyncTaskRunner for 0 or a
     * KeyboardView for 28.
     */
    public final Object target;

    public DelayedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case returns right after its work, so no case falls through into the next one.
        switch (this.kind) {
            case 0:
                SyncTaskRunner syncTaskRunner = (SyncTaskRunner) this.target;
                // Flush and release run inside one lock on the runner, so other code synchronizing
                // on the same runner cannot run between them.
                synchronized (syncTaskRunner) {
                    syncTaskRunner.flush();
                    syncTaskRunner.release();
                }
                return;
            case 1:
                AuthHelpActivity authHelpActivity = (AuthHelpActivity) this.target;
                // Clears the help text only when keepText is false; visibility 4 is
                // View.INVISIBLE, which hides the view but keeps its space in the layout.
                if (!authHelpActivity.keepText) {
                    TextView textView = authHelpActivity.helpTextView;
                    if (textView != null) {
                        textView.setText("");
                        authHelpActivity.helpTextView.setVisibility(4);
                    }
                }
                return;
            case 2:
                // Cases 2 and 3 only blank the message line of the fingerprint or PIN setup
                // screen.
                FingerprintSetupFragment fingerprintSetupFragment = (FingerprintSetupFragment) this.target;
                fingerprintSetupFragment.messageTextView.setText("");
                return;
            case 3:
                PinCodeSetupFragment pinCodeSetupFragment = (PinCodeSetupFragment) this.target;
                pinCodeSetupFragment.messageTextView.setText("");
                return;
            case 4:
                AccountDialogFragment accountDialogFragment = (AccountDialogFragment) this.target;
                // The keyboard is hidden first, then the picker is updated while holding the
                // picker's own lock.
                AppUtils.hideKeyboard(accountDialogFragment.searchView);
                CategoryPicker categoryPicker = accountDialogFragment.categoryPicker;
                String str = accountDialogFragment.searchQuery;
                synchronized (categoryPicker) {
                    // Raising the minimum height to the current height keeps the list from
                    // shrinking while results change; with minimum 0 and height 600 the minimum
                    // becomes 600, and this step never lowers it.
                    if (categoryPicker.recyclerView.getMinimumHeight() < categoryPicker.recyclerView.getHeight()) {
                        View recyclerView = categoryPicker.recyclerView;
                        recyclerView.setMinimumHeight(recyclerView.getHeight());
                    }
                    // An empty query restores the full list on the current thread; a non-empty one
                    // is sent to the background pool as ActionRunnable action 15 together with the
                    // query.
                    if (TextUtils.isEmpty(str)) {
                        categoryPicker.removeHiddenItems();
                        categoryPicker.adapter.notifyDataSetChanged();
                    } else {
                        BackgroundExecutor.getInstance().post(new ActionRunnable(15, categoryPicker, str));
                    }
                }
                return;
            case 5:
                DataPusher dataPusher = (DataPusher) this.target;
                Object obj = DataPusher.LOCK;
                dataPusher.pushDataSync();
                return;
            case 6:
                BaseActivity baseActivity = (BaseActivity) this.target;
                int i = BaseActivity.DEFAULT_INT;
                // Obtains the runner through the application context and only flushes it, without
                // the release that case 0 performs.
                SyncTaskRunner.getInstance(baseActivity.getApplicationContext()).flush();
                return;
            case 7:
                SelectedItem selectedItem = (SelectedItem) this.target;
                // Resets the selection to position 0, redraws the list, scrolls to that position
                // and reloads the add-item screen with the category DataHelper returns for
                // position 0 of the ledger.
                selectedItem.selectedPosition = 0;
                selectedItem.notifyDataSetChanged();
                AddItemActivity addItemActivity = selectedItem.activity;
                addItemActivity.itemListRecyclerView.smoothScrollToPosition(selectedItem.selectedPosition);
                AddItemActivity.reloadAfterSave(addItemActivity, DataHelper.getCategoryAt(selectedItem.ledger, selectedItem.selectedPosition));
                return;
            case 8:
                CategoryHolder categoryHolder = (CategoryHolder) this.target;
                // Same steps as case 7, reached through the holder's host, which must be a
                // SelectedItem.
                SelectedItem selectedItem2 = (SelectedItem) categoryHolder.host;
                selectedItem2.selectedPosition = 0;
                selectedItem2.notifyDataSetChanged();
                AddItemActivity addItemActivity2 = ((SelectedItem) categoryHolder.host).activity;
                addItemActivity2.itemListRecyclerView.smoothScrollToPosition(((SelectedItem) categoryHolder.host).selectedPosition);
                SelectedItem selectedItem3 = (SelectedItem) categoryHolder.host;
                Category category = DataHelper.getCategoryAt(selectedItem3.ledger, selectedItem3.selectedPosition);
                AddItemActivity.reloadAfterSave(((SelectedItem) categoryHolder.host).activity, category);
                return;
            case 9:
                ((VisibilityController) this.target).notifyDataSetChanged();
                return;
            case 10:
                LabelAdapter labelAdapter = (LabelAdapter) this.target;
                // A position of -1 leaves no label selected when the list redraws.
                labelAdapter.selectedPosition = -1;
                labelAdapter.notifyDataSetChanged();
                return;
            case 11:
                DelayedTask delayedTask = (DelayedTask) this.target;
                // Sleeps startTime milliseconds on the running thread before the stored task; any
                // exception from sleep is swallowed, so an interrupt runs the task early and a
                // negative startTime makes sleep throw and the task run at once.
                long j = delayedTask.startTime;
                try {
                    Thread.sleep(j);
                } catch (Exception unused) {
                }
                delayedTask.task.run();
                return;
            case 12:
                AddItemCallbacks addItemCallbacks = ((TransitionQueue) this.target).listener;
                // With no listener nothing happens; otherwise the add-item activity's demoRunning
                // flag is cleared.
                if (addItemCallbacks != null) {
                    addItemCallbacks.activity.demoRunning = false;
                    return;
                }
                return;
            case 13:
                ItemListScrollListener itemListScrollListener = (ItemListScrollListener) this.target;
                itemListScrollListener.getClass();
                // Loading the next page holds PagedItemListView.LOCK, so two runs of this case
                // cannot load pages at the same time.
                synchronized (PagedItemListView.LOCK) {
                    itemListScrollListener.listView.loadMoreItems(false);
                }
                return;
            case 14:
                BudgetFragment budgetFragment = (BudgetFragment) this.target;
                int i2 = BudgetFragment.INDEX_DEFAULT;
                budgetFragment.getClass();
                // Fields 0 and 1 of the current date go to getBudget with field 1 lowered by one,
                // for example 3 becomes 2.
                int[] splitYearMonth = AppUtils.toDateTimeFields(AppUtils.now());
                BudgetEntity budget = DataHelper.getBudget(budgetFragment.ledger.ledgerId, splitYearMonth[0], splitYearMonth[1] - 1);
                budgetFragment.budgetModel = budget;
                // With no budget the fragment is dimmed to 60% opacity and the rings view is
                // redrawn in the background with null and false; otherwise it is shown fully
                // opaque and redrawn with the stored budget and true.
                if (budget == null) {
                    budgetFragment.binding.getRoot().setAlpha(0.6f);
                    BudgetGoalTripleRingsView budgetGoalTripleRingsView = budgetFragment.ringsView;
                    budgetGoalTripleRingsView.getClass();
                    BackgroundExecutor.getInstance().post(new ViewTaskRunnable(budgetGoalTripleRingsView, null, false));
                    return;
                }
                budgetFragment.binding.getRoot().setAlpha(1.0f);
                BudgetGoalTripleRingsView budgetGoalTripleRingsView2 = budgetFragment.ringsView;
                BudgetEntity budgetEntity = budgetFragment.budgetModel;
                budgetGoalTripleRingsView2.getClass();
                BackgroundExecutor.getInstance().post(new ViewTaskRunnable(budgetGoalTripleRingsView2, budgetEntity, true));
                return;
            // Cases 15 and 16 do the same thing: redraw the adapter of the activity held by the
            // feedback callback.
            case 15:
                ((FeedbackResultCallback) this.target).activity.adapter.notifyDataSetChanged();
                return;
            case 16:
                ((FeedbackResultCallback) this.target).activity.adapter.notifyDataSetChanged();
                return;
            // Simulates a tap, so the sync button's click listener runs as if it were pressed.
            case 17:
                ((SyncDataActivity) this.target).syncButton.performClick();
                return;
            case 18:
                SyncDataActivity syncDataActivity = ((SyncActionCallback) this.target).activity;
                int i3 = SyncDataActivity.DEFAULT_MODE;
                // Delegates to confirmExit on the sync activity held by the callback.
                syncDataActivity.confirmExit();
                return;
            case 19:
                ServiceSaleActivity serviceSaleActivity = (ServiceSaleActivity) this.target;
                // The banner is torn down before finish, and the fade animations are set right
                // after finish so they apply to this exit instead of the default transition.
                AdHelper.destroyBanner(serviceSaleActivity.adController, serviceSaleActivity.binding.bannerTimerView);
                serviceSaleActivity.finish();
                serviceSaleActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            case 20:
                ServiceSaleCallback serviceSaleCallback = (ServiceSaleCallback) this.target;
                ServiceSaleHelper serviceSaleHelper = ServiceSaleHelper.instance;
                try {
                    ArrayList arrayList = new ArrayList();
                    // Only a non-null response whose Rc is 0 yields items, one ServiceSaleItem per
                    // element of its Data array.
                    JSONObject request = ApiClient.request("/service/getServiceSaleList");
                    if (request != null && request.getInt("Rc") == 0) {
                        JSONArray jSONArray = request.getJSONArray("Data");
                        for (int i4 = 0; i4 < jSONArray.length(); i4++) {
                            JSONObject jSONObject = jSONArray.getJSONObject(i4);
                            arrayList.add(new ServiceSaleItem(jSONObject));
                        }
                        // The list is handed to the callback on its activity's UI thread through
                        // ActionRunnable action 4; with a null callback it is dropped.
                        if (serviceSaleCallback != null) {
                            ActionRunnable actionRunnable = new ActionRunnable(4, serviceSaleCallback, arrayList);
                            serviceSaleCallback.activity.runOnUiThread(actionRunnable);
                            return;
                        }
                        return;
                    }
                } catch (Exception e) {
                    Logger.exception("ServiceSaleHelper", "loadServiceSales: failed", e);
                }
                // Reached on a null response, a non-zero Rc or any exception while requesting or
                // parsing; the callback then gets null instead of a list, while an empty Data
                // array still arrives as an empty list.
                if (serviceSaleCallback != null) {
                    ActionRunnable actionRunnable2 = new ActionRunnable(4, serviceSaleCallback, null);
                    serviceSaleCallback.activity.runOnUiThread(actionRunnable2);
                    return;
                }
                return;
            case 21:
                // The target's owner must be a UserLedgerWizardActivity.
                UserLedgerWizardActivity userLedgerWizardActivity = (UserLedgerWizardActivity) ((MarketHelper) this.target).owner;
                // The progress mask is shown, then the wizard finishes with an intent whose action
                // is ACTION_REMOVE_ACCOUNT.
                userLedgerWizardActivity.progressMask.showMask();
                Intent intent = new Intent();
                intent.setAction("ACTION_REMOVE_ACCOUNT");
                userLedgerWizardActivity.finishWithResult(intent);
                return;
            case 22:
                // Same steps as case 21, reached through a CategoryHolder whose host must be a
                // UserLedgerWizardActivity, with the action ACTION_REMOVE_LEDGER.
                CategoryHolder categoryHolder2 = (CategoryHolder) this.target;
                ((UserLedgerWizardActivity) categoryHolder2.host).progressMask.showMask();
                Intent intent2 = new Intent();
                intent2.setAction("ACTION_REMOVE_LEDGER");
                ((UserLedgerWizardActivity) categoryHolder2.host).finishWithResult(intent2);
                return;
            case 23:
                // Unwraps two target layers to reach the activity, then only destroys its banner;
                // unlike case 19 the activity is not finished here.
                VipCardRecordsManagementActivity vipCardRecordsManagementActivity = (VipCardRecordsManagementActivity) ((ActionClickListener) ((ActivityCallbackHandler) this.target).target).object;
                AdHelper.destroyBanner(vipCardRecordsManagementActivity.adController, vipCardRecordsManagementActivity.binding.bannerTimerView);
                return;
            case 24:
                BudgetGoalTripleRingsView budgetGoalTripleRingsView3 = (BudgetGoalTripleRingsView) this.target;
                int i5 = BudgetGoalTripleRingsView.DEFAULT_COUNT;
                budgetGoalTripleRingsView3.resetWidgets();
                return;
            case 25:
                ItemListFilterCallback itemListFilterCallback = (ItemListFilterCallback) this.target;
                itemListFilterCallback.getClass();
                int i6 = ItemListFilterView.DEFAULT_MODE;
                ItemListFilterView itemListFilterView = itemListFilterCallback.view;
                // Hides the filter mask and passes null to updateChart on the item list.
                itemListFilterView.showFilterMask(false);
                itemListFilterView.itemRecyclerView.updateChart(null);
                return;
            // Cases 26 and 27 only redraw a category or user list adapter.
            case 26:
                ((JumboCategoryListAdapter) this.target).notifyDataSetChanged();
                return;
            case 27:
                ((JumboUserListAdapter) this.target).notifyDataSetChanged();
                return;
            case 28:
                KeyboardView keyboardView = (KeyboardView) this.target;
                Double d = KeyboardView.DEFAULT_VALUE;
                keyboardView.hideError();
                return;
            // Every kind not matched above, including negative values and values above 28, lands
            // here and expects a MultipleCategoryPicker, which is made visible (0) and redrawn.
            default:
                MultipleCategoryPicker multipleCategoryPicker = (MultipleCategoryPicker) this.target;
                int i7 = MultipleCategoryPicker.DEFAULT_VALUE;
                multipleCategoryPicker.setVisibility(0);
                multipleCategoryPicker.adapter.notifyDataSetChanged();
                return;
        }
    }
}
