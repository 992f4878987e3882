/*
 * Builds the list of settings entries in code, puts them in the class-name order saved in the
 * prefs, shows them in a RecyclerView whose items can be dragged through SettingsDragCallback, and
 * writes the current order back on every pause. Each entry carries the canonical name of the
 * screen it opens, an Intent for it, an icon and a caption, and the canonical name is the key of
 * the saved order. Two startup tasks run on the main thread half a second and one second after
 * creation. A result launcher and a permission launcher are registered up front, and the
 * permission result is only logged.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.authentication.AuthSetupActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.databinding.ActivitySettingsBinding;
import app.settings.ui.SettingsClickListener;
import app.settings.ui.SettingsDragCallback;
import app.settings.ui.SettingsItem;
import app.settings.ui.SettingsListAdapter;
import app.settings.ui.SettingsStartupTask;
import app.util.ActionClickListener;
import app.util.AppPrefs;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings hub: a grid of function entries, each opening another screen, which the user may
 * reorder by long-press drag (the order is kept in the prefs), and the logout button.
 */
public class SettingsActivity extends BaseActivity {
    /**
     * Prefs key of the saved order: canonical class names joined by commas, first entry first.
     */
    public static final String PREFKEY_SETTINGS_ORDER = "SETTINGS_ITEMS_ORDER";
    public ActivitySettingsBinding binding;
    public final List<SettingsItem> settingsItems = new ArrayList<>();
    public SettingsListAdapter settingsAdapter;
    public RecyclerView recyclerView;
    public ActivityResultLauncher<Intent> settingsLauncher;
    public ActivityResultLauncher<String[]> permissionLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the activity starts, as the Activity Result API requires; the results
        // go to ActivityCallbackHandler 14.
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityCallbackHandler(14, this));
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                result -> Logger.info("SettingsActivity", "permissionLauncher: " + result));

        binding = ActivitySettingsBinding.inflate(getLayoutInflater());
        binding.backImageView.setOnClickListener(new SettingsClickListener(this, 1));
        binding.helpImageView.setOnClickListener(new SettingsClickListener(this, 0));
        binding.logoutButton.setOnClickListener(new ActionClickListener(12, this));

        // The entries are built and reordered before the adapter and the drag helper are attached.
        loadSettingsItems();
        recyclerView = binding.settingsRecyclerView;
        settingsAdapter = new SettingsListAdapter(this);
        recyclerView.setAdapter(settingsAdapter);
        // Long-press dragging is handled by SettingsDragCallback on this RecyclerView; whatever
        // order settingsItems has at the next pause is what gets saved.
        new ItemTouchHelper(new SettingsDragCallback(this)).attachToRecyclerView(recyclerView);
        setContentView(binding.root);

        Handler handler = new Handler(Looper.getMainLooper());
        // Both tasks are posted to the main looper with delays of 500 ms and 1000 ms, so task 0
        // runs before task 1 and both run after the content view is set.
        handler.postDelayed(new SettingsStartupTask(this, 0), 500L);
        handler.postDelayed(new SettingsStartupTask(this, 1), 1000L);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Saving on every pause, not only on exit, keeps the order if the process is killed while
        // in the background.
        saveSettingsOrder();
    }

    @Override
    public final void onBackPressed() {
        close();
    }

    public final void close() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public final void addItem(Class<?> cls, Intent intent, int iconResId, String caption) {
        // The canonical name is what the saved order matches on, so moving or renaming a screen
        // class leaves its saved place unmatched and the entry falls back to its default position.
        settingsItems.add(new SettingsItem(cls.getCanonicalName(), intent, iconResId, caption));
    }

    /**
     * Builds the entries in their default order, then moves them into the order the user saved.
     * Entries the saved order does not name keep their default place after the named ones.
     */
    public final void loadSettingsItems() {
        addItem(UserProfileActivity.class, new Intent(this, UserProfileActivity.class), R.drawable.k_owner, "账号信息");
        addItem(SyncDataActivity.class, new Intent(this, SyncDataActivity.class), R.drawable.k_communication, "数据同步");
        // The budget entry opens the user list with ACTION_PICK_LEDGER, so its Intent differs from
        // a plain launch of that class.
        Intent budgetIntent = new Intent(this, UserListActivity.class);
        budgetIntent.setAction("ACTION_PICK_LEDGER");
        addItem(UserListActivity.class, budgetIntent, R.drawable.k_saving, "预算管理");
        addItem(VipCardManagementActivity.class, new Intent(this, VipCardManagementActivity.class), R.drawable.k_card, "会员卡");
        addItem(ExportDataActivity.class, new Intent(this, ExportDataActivity.class), R.drawable.k_note, "导出数据");
        addItem(RemindersActivity.class, new Intent(this, RemindersActivity.class), R.drawable.k_workup, "记账提醒");
        addItem(MergeLedgerActivity.class, new Intent(this, MergeLedgerActivity.class), R.drawable.k_transport, "账目迁移");
        addItem(ThemesActivity.class, new Intent(this, ThemesActivity.class), R.drawable.k_makeup, "主题");
        addItem(AuthSetupActivity.class, new Intent(this, AuthSetupActivity.class), R.drawable.k_car_key, "应用锁");
        addItem(PointTasksActivity.class, new Intent(this, PointTasksActivity.class), R.drawable.k_coin, "积分任务");
        addItem(GiftEventsActivity.class, new Intent(this, GiftEventsActivity.class), R.drawable.k_gift, "活动");
        addItem(ServiceSaleActivity.class, new Intent(this, ServiceSaleActivity.class), R.drawable.k_fund, "会员服务");
        addItem(InviteFriendsActivity.class, new Intent(this, InviteFriendsActivity.class), R.drawable.k_envelop, "邀请好友");
        addItem(FeedbackActivity.class, new Intent(this, FeedbackActivity.class), R.drawable.k_mic, "意见反馈");
        addItem(CommentActivity.class, new Intent(this, CommentActivity.class), R.drawable.k_cup, "给个好评");
        addItem(UpdateActivity.class, new Intent(this, UpdateActivity.class), R.drawable.k_bars, "检查更新");
        addItem(MyAppsActivity.class, new Intent(this, MyAppsActivity.class), R.drawable.k_cellphone, "更多应用");
        addItem(PreferencesActivity.class, new Intent(this, PreferencesActivity.class), R.drawable.k_accessories, "偏好设置");
        addItem(AboutActivity.class, new Intent(this, AboutActivity.class), R.drawable.k_book, "关于");
        addItem(UnregisterAccountActivity.class, new Intent(this, UnregisterAccountActivity.class), R.drawable.k_debt, "注销账号");

        String order;
        // Reading and writing the order both lock AppPrefs.class.
        synchronized (AppPrefs.class) {
            order = AppPrefs.prefs.getString(PREFKEY_SETTINGS_ORDER, "");
        }
        // With no saved order, as on the first run, the default order stays.
        if (TextUtils.isEmpty(order)) {
            return;
        }
        List<SettingsItem> sorted = new ArrayList<>();
        // Example: defaults A,B,C and saved "B,X,A" give B,A here; X names no entry and is
        // skipped, and an entry already placed is not added a second time.
        for (String className : order.split(",")) {
            for (SettingsItem item : settingsItems) {
                if (item.className.equals(className) && !sorted.contains(item)) {
                    sorted.add(item);
                    break;
                }
            }
        }
        // Entries the saved order does not name, such as C in the example, follow in default
        // order, so the example ends as B,A,C.
        for (SettingsItem item : settingsItems) {
            if (!sorted.contains(item)) {
                sorted.add(item);
            }
        }
        // Refilled in place because settingsItems is final.
        settingsItems.clear();
        settingsItems.addAll(sorted);
    }

    public final void saveSettingsOrder() {
        // The names are joined in list order, e.g. A,B,C, with commas only between names; an empty
        // list stores an empty string, which loadSettingsItems treats as no saved order.
        StringBuilder order = new StringBuilder();
        for (SettingsItem item : settingsItems) {
            if (order.length() > 0) {
                order.append(',');
            }
            order.append(item.className);
        }
        synchronized (AppPrefs.class) {
            SharedPreferences.Editor editor = AppPrefs.prefs.edit();
            editor.putString(PREFKEY_SETTINGS_ORDER, order.toString());
            // apply() writes to disk in the background, so onPause does not wait on storage.
            editor.apply();
        }
    }
}
