/*
 * One class serves as many kinds of listener, and the int type chosen at construction decides how
 * each callback treats the shared target object. The single-argument int constructor creates the
 * target from the type alone: a Stack, an ArrayList or a LinkedHashMap. The JSON constructor fills
 * a type 2 map from serialized pairs, and json() writes that map back in the same form. Most
 * handlers cast target to the class their branch expects, so the type and target given at
 * construction must agree for each callback that will be invoked.
 */
package app.ui.legacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import ads.AdListener;

import app.auth.FingerprintSetupAction;
import app.auth.FingerprintSetupFragment;
import app.auth.PinCodeSetupFragment;

import app.autoplay.AddItemCallbacks;
import app.autoplay.LedgerUpdateTask;
import app.autoplay.SelectedItem;

import app.budget.list.BudgetItemLoader;
import app.budget.list.PageHelper;

import ui.chip.ChipItemCollector;


import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.common.authentication.AuthHelpActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.budget.EditBudgetActivity;
import com.dorrano.superledger.view.CategoryPicker;

import app.core.PrefStore;

import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;

import dialogs.AccountDialogFragment;
import dialogs.EditItemBottomDialog;


import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;


import org.json.JSONArray;

import app.ui.picker.ItemClickListener;


import sheet.BoundInsetsListener;
import sheet.InsetsListener;
import sheet.PickerSheetDialog;

import app.task.LoginMethodTask;
import app.task.ViewTaskRunnable;

import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.DateTimeCallback;
import app.util.DragDropListener;
import app.util.DragLongClickListener;
import app.core.AppUtils;
import app.util.Logger;
import app.util.PermissionRequestAction;
import app.util.PicturePickerCallback;
import app.util.ToggleListener;
import app.util.ViewState;

public final class ResultCallback implements AdListener, OnApplyWindowInsetsListener, NegativeFeedbackListener, ToggleListener, ChipItemCollector, ItemClickListener, DateTimeCallback, ActivityResultCallback {
    // Selects which of the callback behaviours below this instance performs.
    public int type;
    /**
     * Set once by a constructor; each handler casts it to the class its branch expects.
     */
    public final Object target;

    /**
     * Stores the target as given; nothing here checks that its class fits the type.
     */
    public ResultCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Picks the collection by type: 3 gets a Stack, which release's default branch walks, 15 gets
     * an ArrayList, and every other value gets a LinkedHashMap, which json() reads.
     */
    public ResultCallback(int type) {
        this.type = type;
        if (type != 3) {
            if (type != 15) {
                this.target = new LinkedHashMap<>();
                return;
            }
            this.target = new ArrayList<>();
            return;
        }
        this.target = new Stack<>();
    }

    // Restores key/value pairs stored as a JSON array of two-element arrays.
    public ResultCallback(String json) {
        // Type 2 pairs with the LinkedHashMap that json() later serializes.
        this.type = 2;
        this.target = new LinkedHashMap<>();
        // Any parse failure is logged and swallowed, and pairs read before it stay in the map; for
        // example, [["a","b"],5] keeps a→b and then stops at 5. A repeated key keeps its first
        // position but takes its last value.
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONArray pair = array.getJSONArray(i);
                ((LinkedHashMap) this.target).put(pair.getString(0), pair.getString(1));
            }
        } catch (Throwable th) {
            app.util2.Logger.formatStackTrace(th);
        }
    }

    public ResultCallback(MaterialButtonToggleGroup group) {
        this(5, group);
    }

    /**
     * Ignores its callback argument. Returns the view's tag as text, using toString for non-String
     * tags, or "ANONYMOUS" when there is no tag; for example, an Integer tag of 7 yields "7".
     */
    public static String tagOf(ResultCallback callback, View view) {
        Object tag = view.getTag();
        if (tag != null) {
            return tag instanceof String ? (String) tag : tag.toString();
        }
        return "ANONYMOUS";
    }

    /**
     * Handles a category picked at position n, and does nothing when the dialog has no callback.
     * With a ledger present, it stamps the category with that ledger's user and ledger ids and
     * posts a save task to the background executor. Without a ledger it only logs an error. In
     * both cases it then removes row n from the picker and selects row 0.
     */
    @Override
    public final void onItemClick(int n, Category category) {
        AccountDialogFragment accountDialogFragment = (AccountDialogFragment) this.target;
        AddItemCallbacks callback = accountDialogFragment.callback;
        if (callback != null) {
            AddItemActivity addItemActivity = callback.activity;
            Ledger ledger = addItemActivity.itemAdapter.ledger;
            if (ledger == null) {
                Logger.error("AddItemActivity", "showMoreCategoryPicker:ledger should NOT be null");
            } else {
                category.userId = ledger.userId;
                category.ledgerId = ledger.ledgerId;
                long id = category.id;
                // Both 0 and -1 count as not-yet-assigned ids; any other value, for example 42, is
                // kept as is.
                if (id == 0L || id == -1L) {
                    category.id = AppUtils.newId();
                }
                SelectedItem itemAdapter = addItemActivity.itemAdapter;
                BackgroundExecutor.getInstance().post(new LedgerUpdateTask(1, category, itemAdapter));
            }
            CategoryPicker categoryPicker = accountDialogFragment.categoryPicker;
            // The list is shortened before the adapter is notified, so the reported position
            // matches the data.
            categoryPicker.items.remove(n);
            categoryPicker.adapter.notifyItemRemoved(n);
            categoryPicker.setSelectedPosition(0);
        }
    }

    /**
     * Writes the map as an array of [key, value] arrays in insertion order, the form the String
     * constructor reads; for example, {a=1, b=2} with string values gives [["a","1"],["b","2"]].
     * Any failure, including a target that is not a LinkedHashMap, is logged, and "[]" is
     * returned.
     */
    public final String json() {
        try {
            JSONArray jSONArray = new JSONArray();
            for (Map.Entry entry : (Set<Map.Entry>) ((LinkedHashMap) this.target).entrySet()) {
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(entry.getKey()).put(entry.getValue());
                jSONArray.put(jSONArray2);
            }
            return jSONArray.toString();
        } catch (Throwable th) {
            app.util2.Logger.formatStackTrace(th);
            return new JSONArray().toString();
        }
    }

    /**
     * Acts only when bl is true. Type 16 opens the app settings from the picture dialog's context.
     * Type 17 requests photo-read permissions that depend on the SDK level. Every other type
     * requests the camera permission through the single-permission launcher.
     */
    @Override
    public final void onLoginChecked(boolean bl) {
        Object object = this.target;
        switch (this.type) {
            case 16:
                if (bl) {
                    PrefStore.openAppSettings(((PicturePickerCallback) object).dialog.getContext());
                }
                return;
            case 17:
                if (bl) {
                    // API 34 and above asks for both full and user-selected media images, API 33
                    // only for media images, and older levels for legacy external-storage read;
                    // for example, API 30 requests only READ_EXTERNAL_STORAGE.
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 34) {
                        ((PermissionRequestAction) object).dialog.multiPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
                    } else if (sdkInt == 33) {
                        ((PermissionRequestAction) object).dialog.multiPermissionLauncher.launch(new String[]{"android.permission.READ_MEDIA_IMAGES"});
                    } else {
                        ((PermissionRequestAction) object).dialog.multiPermissionLauncher.launch(new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                    }
                }
                return;
            default:
                if (bl) {
                    ((PermissionRequestAction) object).dialog.permissionLauncher.launch("android.permission.CAMERA");
                }
                return;
        }
    }

    /**
     * Reacts to a chip group's selected ids and ignores any list whose size is not exactly one.
     * Type 20 drives fingerprint setup, type 22 drives PIN setup, and other types drive the budget
     * editor's inputs.
     */
    @Override
    public final void collectItems(ArrayList arrayList) {
        switch (this.type) {
            case 20:
                if (arrayList.size() == 1) {
                    int intValue = ((Integer) arrayList.get(0)).intValue();
                    // The "no fingerprint" chip stores -1 and shows the cancel text instead of the
                    // set text (8 is View.GONE, 0 is View.VISIBLE). Each minute chip stores its
                    // minute count; for example, Minute15Chip stores 15.
                    if (intValue == R.id.NoFingerprintChip) {
                        ((FingerprintSetupFragment) this.target).selectedInterval = -1;
                        ((FingerprintSetupFragment) this.target).setFingerprintTextView.setVisibility(8);
                        ((FingerprintSetupFragment) this.target).cancelFingerprintTextView.setVisibility(0);
                    } else {
                        if (intValue == R.id.Minute0Chip) {
                            ((FingerprintSetupFragment) this.target).selectedInterval = 0;
                        } else if (intValue == R.id.Minute1Chip) {
                            ((FingerprintSetupFragment) this.target).selectedInterval = 1;
                        } else if (intValue == R.id.Minute5Chip) {
                            ((FingerprintSetupFragment) this.target).selectedInterval = 5;
                        } else if (intValue == R.id.Minute15Chip) {
                            ((FingerprintSetupFragment) this.target).selectedInterval = 15;
                        } else if (intValue == R.id.Minute30Chip) {
                            ((FingerprintSetupFragment) this.target).selectedInterval = 30;
                        } else {
                            // An unknown chip id is only logged: the previous interval is kept,
                            // yet the set text is still shown below.
                            Logger.error("AuthSetupFingerprintFragment", "onViewCreated: unknown chipId received");
                        }
                        ((FingerprintSetupFragment) this.target).setFingerprintTextView.setVisibility(0);
                        ((FingerprintSetupFragment) this.target).cancelFingerprintTextView.setVisibility(8);
                    }
                    return;
                }
                return;
            case 22:
                if (arrayList.size() == 1) {
                    int intValue = ((Integer) arrayList.get(0)).intValue();
                    if (intValue == R.id.NoPinCodeChip) {
                        ((PinCodeSetupFragment) this.target).interval = -1;
                        ((PinCodeSetupFragment) this.target).setPinCodeTextView.setVisibility(8);
                        ((PinCodeSetupFragment) this.target).cancelPinCodeTextView.setVisibility(0);
                    } else {
                        // Mirrors the fingerprint branch, using the PIN fragment's interval and
                        // text views.
                        if (intValue == R.id.Minute0Chip) {
                            ((PinCodeSetupFragment) this.target).interval = 0;
                        } else if (intValue == R.id.Minute1Chip) {
                            ((PinCodeSetupFragment) this.target).interval = 1;
                        } else if (intValue == R.id.Minute5Chip) {
                            ((PinCodeSetupFragment) this.target).interval = 5;
                        } else if (intValue == R.id.Minute15Chip) {
                            ((PinCodeSetupFragment) this.target).interval = 15;
                        } else if (intValue == R.id.Minute30Chip) {
                            ((PinCodeSetupFragment) this.target).interval = 30;
                        } else {
                            // As with fingerprint setup, an unknown id leaves the interval
                            // unchanged but still switches to the set text.
                            Logger.error("AuthSetupPinCodeFragment", "onViewCreated: unknown chipId received");
                        }
                        ((PinCodeSetupFragment) this.target).setPinCodeTextView.setVisibility(0);
                        ((PinCodeSetupFragment) this.target).cancelPinCodeTextView.setVisibility(8);
                    }
                    return;
                }
                return;
            default:
                if (arrayList.size() == 1) {
                    ((EditBudgetActivity) this.target).budget.resetAmounts();
                    int intValue3 = ((Integer) arrayList.get(0)).intValue();
                    // Double.MIN_VALUE marks a field as not in use and 0.0 marks it as in use; for
                    // example, InOutChip enables income and expense and leaves revenue off. An id
                    // matching no chip keeps whatever resetAmounts produced.
                    if (intValue3 == R.id.InChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = Double.MIN_VALUE;
                    } else if (intValue3 == R.id.OutChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = Double.MIN_VALUE;
                    } else if (intValue3 == R.id.RevenueChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = 0.0d;
                    } else if (intValue3 == R.id.InOutChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = Double.MIN_VALUE;
                    } else if (intValue3 == R.id.InRevenueChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = 0.0d;
                    } else if (intValue3 == R.id.OutRevenueChip2EditBudgetLayout) {
                        ((EditBudgetActivity) this.target).budget.budgetIncome = Double.MIN_VALUE;
                        ((EditBudgetActivity) this.target).budget.budgetExpense = 0.0d;
                        ((EditBudgetActivity) this.target).budget.budgetRevenue = 0.0d;
                    }
                    // Each input is visible (0) only when its field is not the Double.MIN_VALUE
                    // marker, and gone (8) otherwise; for example, after OutRevenueChip, income is
                    // hidden while expense and revenue are shown.
                    int i2 = 8;
                    ((EditBudgetActivity) this.target).incomeInput.setVisibility(((EditBudgetActivity) this.target).budget.budgetIncome != Double.MIN_VALUE ? 0 : 8);
                    ((EditBudgetActivity) this.target).expenseInput.setVisibility(((EditBudgetActivity) this.target).budget.budgetExpense != Double.MIN_VALUE ? 0 : 8);
                    View view2 = ((EditBudgetActivity) this.target).revenueInput;
                    if (((EditBudgetActivity) this.target).budget.budgetRevenue != Double.MIN_VALUE) {
                        i2 = 0;
                    }
                    view2.setVisibility(i2);
                    return;
                }
                return;
        }
    }

    /**
     * Stores the picked epoch-millisecond time on the dialog's item, with 1 or 0 for whether a
     * time of day was chosen. It then shows the date in the localized pattern, and shows the time
     * only when withTime is true; otherwise the time text is cleared.
     */
    @Override
    public final void onDateTimeSelected(boolean withTime, long time) {
        EditItemBottomDialog dialog = (EditItemBottomDialog) this.target;
        LedgerItem item = dialog.pickerState;
        item.dateTime = time;
        item.timeUsed = withTime ? 1 : 0;
        // Reads back the value just assigned, so the date shown always matches time; both formats
        // use the default locale and time zone.
        Date date = new Date(dialog.pickerState.dateTime);
        DateFormat dateFormat = new SimpleDateFormat(dialog.getResources().getString(R.string.YyyyMD));
        DateFormat timeFormat = new SimpleDateFormat(dialog.getResources().getString(R.string.HhColonMm));
        dialog.dateTextView.setText(dateFormat.format(date));
        if (withTime) {
            dialog.timeTextView.setText(timeFormat.format(date));
        } else {
            dialog.timeTextView.setText("");
        }
    }

    /**
     * Type 0 hands the AuthTask to AuthTask.a, and type 1 dismisses the pay task's loading. Every
     * other type treats target as a stack of nested ResultCallbacks, releasing each one in turn
     * and then clearing the stack.
     */
    public final void release() {
        Object object = this.target;
        switch (this.type) {
            case 0:
                AuthTask.a((AuthTask) object);
                return;
            case 1:
                ((PayTask) object).dismissLoading();
                return;
            default:
                if (!((Stack) object).isEmpty()) {
                    Stack<ResultCallback> stack = (Stack<ResultCallback>) object;
                    // A Stack iterates bottom to top, in push order; it is cleared only after
                    // every child has been released, so a child that throws leaves the stack
                    // intact.
                    for (ResultCallback releasable : stack) {
                        releasable.release();
                    }
                    stack.clear();
                }
                return;
        }
    }

    /**
     * Type 19 ignores a cancel; other types log it and show the localized cancellation message on
     * the fingerprint setup fragment.
     */
    public final void handleCancel() {
        switch (this.type) {
            case 19:
                return;
            default: {
                Logger.warn("AuthSetupFingerprintFragment", "onCancel()");
                FingerprintSetupFragment fingerprintSetupFragment = ((FingerprintSetupAction) this.target).fragment;
                FingerprintSetupFragment.showMessage(fingerprintSetupFragment, fingerprintSetupFragment.getResources().getString(R.string.FingerprintCancelled));
                return;
            }
        }
    }

    /**
     * Type 19 shows the error text on the help activity; other types log the code and message and
     * show the message on the fingerprint fragment.
     */
    public final void handleError(int n, String string) {
        switch (this.type) {
            case 19: {
                AuthHelpActivity activity = (AuthHelpActivity) this.target;
                int requestCode = AuthHelpActivity.requestCode;
                activity.showError(string);
                return;
            }
            default:
                Logger.warn("AuthSetupFingerprintFragment", "onViewCreated:onError() => errorCode = " + n + ", errorMessage = " + string);
                FingerprintSetupFragment.showMessage(((FingerprintSetupAction) this.target).fragment, string);
                return;
        }
    }

    /**
     * Type 19 ignores a failure; other types log it and show the localized setup-failure message
     * on the fingerprint fragment.
     */
    public final void handleFail() {
        switch (this.type) {
            case 19:
                return;
            default: {
                Logger.warn("AuthSetupFingerprintFragment", "onFail()");
                FingerprintSetupFragment fingerprintSetupFragment = ((FingerprintSetupAction) this.target).fragment;
                FingerprintSetupFragment.showMessage(fingerprintSetupFragment, fingerprintSetupFragment.getResources().getString(R.string.FingerprintSetupFailure));
                return;
            }
        }
    }

    /**
     * Both branches post to the UI thread of the login task's activity and differ only in the mode
     * given to ViewTaskRunnable: 0 for type 25, 1 otherwise.
     */
    public final void postResult(boolean z, ViewState viewState) {
        switch (this.type) {
            case 25:
                ((LoginMethodTask) this.target).activity.runOnUiThread(new ViewTaskRunnable(this, z, viewState, 0));
                return;
            default:
                ((LoginMethodTask) this.target).activity.runOnUiThread(new ViewTaskRunnable(this, z, viewState, 1));
                return;
        }
    }

    /**
     * For type 19, when outside the free period, it starts PromoteVipActivity and turns
     * fingerprint use off; in either case the help activity then finishes with a fade. Other types
     * save the chosen interval, turn fingerprint use on and finish the setup fragment.
     */
    public final void handleSucceed() {
        switch (this.type) {
            case 19: {
                if (!AppPrefs.isWithinFreePeriod()) {
                    PromoteVipActivity.start((AuthHelpActivity) this.target);
                    AppPrefs.setUseFingerprint(false);
                }
                Activity activity = (AuthHelpActivity) this.target;
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            }
            default: {
                Logger.warn("AuthSetupFingerprintFragment", "onSucceed()");
                FingerprintSetupAction fingerprintSetupAction = (FingerprintSetupAction) this.target;
                // The saved interval is whatever collectItems last stored on the fragment; for
                // example, 5 after Minute5Chip, or -1 after the "no fingerprint" chip.
                AppPrefs.setAuthInterval(fingerprintSetupAction.fragment.selectedInterval);
                AppPrefs.setUseFingerprint(true);
                FingerprintSetupFragment.finishSetup(fingerprintSetupAction.fragment);
                return;
            }
        }
    }

    /**
     * Installs a long-click listener and a drag listener, and both keep a reference to this
     * callback.
     */
    public final void setupDragAndDrop(View view) {
        view.setOnLongClickListener(new DragLongClickListener(this));
        view.setOnDragListener(new DragDropListener(this));
    }

    /**
     * Acts only on RESULT_OK (-1) when there is result data and a non-zero EXTRA_APPLY_FOR. Create
     * and edit mark both the activity and its helper's activity for refresh and reload that scope
     * in mode 1. Remove marks the activity for refresh and reloads in mode 0. Any other action is
     * logged.
     */
    @Override
    public final void onActivityResult(Object object) {
        ActivityResult activityResult = (ActivityResult) object;
        int i = -1;
        if (activityResult.getResultCode() == -1) {
            Intent intent = activityResult.getData();
            if (intent != null) {
                int intExtra = intent.getIntExtra("EXTRA_APPLY_FOR", 0);
                if (intExtra == 0) {
                    Logger.error("BudgetMgrActivity", "budgetEditorLauncher:onActivityResult() invalid applyFor = " + intExtra);
                    return;
                }
                String action = intent.getAction();
                // Matching on hashCode and then equals maps the action to 0, 1 or 2; an unmatched
                // string keeps -1 and reaches the logging branch.
                switch (action.hashCode()) {
                    case -1763616987:
                        if (action.equals("ACTION_CREATE")) {
                            i = 0;
                        }
                        break;
                    case -1345933651:
                        if (action.equals("ACTION_REMOVE")) {
                            i = 1;
                        }
                        break;
                    case -529162637:
                        if (action.equals("ACTION_EDIT")) {
                            i = 2;
                        }
                        break;
                }
                switch (i) {
                    case 0:
                    case 2: {
                        BudgetMgrActivity budgetMgrActivity = (BudgetMgrActivity) this.target;
                        budgetMgrActivity.needsRefresh = true;
                        PageHelper pageHelper = budgetMgrActivity.helper;
                        pageHelper.activity.needsRefresh = true;
                        BackgroundExecutor.getInstance().post(new BudgetItemLoader(pageHelper, intExtra, 1));
                        return;
                    }
                    case 1: {
                        BudgetMgrActivity budgetMgrActivity = (BudgetMgrActivity) this.target;
                        budgetMgrActivity.needsRefresh = true;
                        PageHelper pageHelper = budgetMgrActivity.helper;
                        BackgroundExecutor.getInstance().post(new BudgetItemLoader(pageHelper, intExtra, 0));
                        return;
                    }
                    default:
                        Logger.error("BudgetMgrActivity", "budgetEditorLauncher:onActivityResult() unknown result action = " + intent.getAction());
                        return;
                }
            }
        }
    }

    /**
     * Replaces the dialog's previous insets listener in the picker's list with one bound to the
     * new insets, so this path keeps at most one listener registered. Null insets only remove the
     * old listener. The insets are returned unchanged.
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        PickerSheetDialog pickerSheetDialog = (PickerSheetDialog) this.target;
        InsetsListener insetsListener = pickerSheetDialog.insetsListener;
        if (insetsListener != null) {
            pickerSheetDialog.picker.itemList.remove(insetsListener);
        }
        if (windowInsetsCompat != null) {
            BoundInsetsListener boundInsetsListener = new BoundInsetsListener(pickerSheetDialog.host, windowInsetsCompat);
            pickerSheetDialog.insetsListener = boundInsetsListener;
            ArrayList itemList = pickerSheetDialog.picker.itemList;
            if (!itemList.contains(boundInsetsListener)) {
                itemList.add(boundInsetsListener);
            }
        }
        return windowInsetsCompat;
    }

    /**
     * Only logs: type 11 at warn level under the banner tag, and any other type at info level.
     */
    @Override
    public final void onComplainSuccess() {
        switch (this.type) {
            case 11:
                Logger.warn("BannerAd", "onComplainSuccess");
                return;
            default:
                Logger.info("NativeExpressAdManager", "onComplainSuccess");
                return;
        }
    }
}
