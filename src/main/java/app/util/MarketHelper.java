/*
 * Serves as a multi-role callback object: kind picks the behaviour, and data and owner hold
 * role-specific objects that each method casts to the type it needs. One role maps channel names
 * to app-market packages and opens the market page. Another sends the newest finished log file and
 * deletes older ones. Others forward sync progress, permission results, chip choices and
 * popup-menu actions to the activity or adapter in owner. openMarket reads the static instance, so
 * getInstance must have run first.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.ChipGroup;
import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.settings.PagedItemListViewActivity;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.users.UserListActivity;

import app.sync.PullProgressListener;
import app.db.dao.UserEntity;
import app.db.dao.Ledger;
import app.db.dao.Category;
import app.autoplay.CategoryTask;
import app.autoplay.SelectedItem;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.helper.DataHelper;
import ui.chip.ChipItemCollector;
import ui.chip.CheckedChangeListener;
import app.widget.LogSender;
import app.menu.ActionItem;
import app.task.ProgressUpdateRunnable;
import app.settings.ui.ActionRunnable;
import app.io.FileUtil;
import androidx.core.content.res.a_2;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class MarketHelper implements ChipItemCollector, ViewBinding,
		PullProgressListener, ToggleListener, ActionSelectedListener {
	public static MarketHelper instance;
	/**
	 * Selects the role: constructors use 0 for the market map and 1 for logs; onLoginChecked
	 * treats 8, onMenuAction 7 and toString 2 specially, and all other values take their default
	 * branches.
	 */
	public final int kind;
	public Object data;
	public Object owner;

	public MarketHelper(int kind, Object data, Object owner) {
		this.kind = kind;
		this.data = data;
		this.owner = owner;
	}

	public MarketHelper(Object owner, Object data, int kind) {
		this.kind = kind;
		this.owner = owner;
		this.data = data;
	}

	/**
	 * Log role: data is the log directory and owner the sender that sendPendingLogs uses.
	 */
	public MarketHelper(String logDir, LogSender sender) {
		kind = 1;
		data = new File(logDir);
		owner = sender;
	}

	/**
	 * Market role: owner is the application context, so the singleton holds no activity, and data
	 * maps each channel name returned by getChannel2 to its market's package.
	 */
	public MarketHelper(Context context) {
		kind = 0;
		HashMap<String, String> marketMap = new HashMap<>();
		data = marketMap;
		owner = context.getApplicationContext();
		marketMap.put("huawei", "com.huawei.appmarket");
		marketMap.put("xiaomi", "com.xiaomi.market");
		marketMap.put("vivo", "com.bbk.appstore");
		marketMap.put("oppo", "com.oppo.market");
		marketMap.put("tencent", "com.tencent.android.qqdownloader");
		marketMap.put("q360", "com.qihoo.appstore");
		marketMap.put("baidu", "com.baidu.appsearch");
		marketMap.put("meizu", "com.meizu.mstore");
		marketMap.put("wandoujia", "com.wandoujia.phoenix2");
		marketMap.put("anzhi", "cn.goapk.market");
	}

	/**
	 * 发送最近一份非当天的日志文件，然后删除已处理的旧日志。
	 */
	public static void sendPendingLogs(MarketHelper helper) {
		// Locking on the helper keeps two calls on one instance from sending and deleting the same
		// files at once.
		synchronized (helper) {
			File logDir = (File) helper.data;
			if (logDir == null || !logDir.exists() || !logDir.isDirectory() || logDir.list().length == 0) {
				return;
			}
			ArrayList<String> names = new ArrayList<>();
			for (String fileName : logDir.list()) {
				names.add(fileName);
			}
			// Names follow yyyyMMdd.log, so sorting them as strings orders them by date and the
			// last one is the newest.
			Collections.sort(names);
			String name = names.get(names.size() - 1);
			// count is how many sorted files, counted from the first, get deleted at the end.
			int count = names.size();
			Date now = Calendar.getInstance().getTime();
			// 跳过当天的日志文件
			if (name.equals(new SimpleDateFormat("yyyyMMdd").format(now) + ".log")) {
				// Today's file is still in use, so the one before it is sent instead and kept out
				// of the delete range; with only today's file there is nothing to send. Example:
				// names A, B, T with T today give name B and count 2.
				if (names.size() < 2) {
					return;
				}
				name = names.get(names.size() - 2);
				count--;
			}
			String content = FileUtil.readFile(logDir.getAbsolutePath(), name);
			JSONObject json = new JSONObject();
			String message = "";
			// If building the JSON fails, message stays empty and that empty string is what gets
			// sent.
			try {
				json.put("type", "id");
				json.put("error", content);
				message = json.toString();
			} catch (Exception e) {
			}
			// A failed send keeps the chosen file by shrinking the range: in the A, B, T example
			// only A is deleted on failure, A and B on success, and T in neither case.
			if (!((LogSender) helper.owner).send(message)) {
				count--;
			}
			for (int i = 0; i < count; i++) {
				new File(logDir, names.get(i)).delete();
			}
		}
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls build only one market-role instance.
	 */
	public static synchronized MarketHelper getInstance(Context context) {
		if (instance == null) {
			instance = new MarketHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Queries the package manager for the market matching this build's channel, then opens this
	 * app's own details page through openMarket.
	 */
	public final void openAppMarket() {
		// 查询渠道对应的应用商店是否已安装
		String packageName = getChannel2();
		String marketPackageName = (String) ((HashMap<?, ?>) data).get(packageName);
		// Unknown or empty channels skip the query; a missing package is caught and ignored.
		if (marketPackageName != null && !marketPackageName.isEmpty()) {
			try {
				Context context = (Context) owner;
				PackageManager packageManager = context.getPackageManager();
				packageManager.getPackageInfo(marketPackageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
			}
		}
		openMarket(((Context) instance.owner).getPackageName());
	}

	public static void openMarket(String packageName) {
		try {
			Uri webpage = Uri.parse("market://details?id=" + packageName);
			Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
			if ((packageName != null) && (!packageName.trim().equals(""))) {
				webIntent.setPackage(packageName);
			}
			// NEW_TASK is set because the intent is started from the application context in
			// instance.owner, not from an activity.
			webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			((Context) instance.owner).startActivity(webIntent);
		} catch (Exception e) {
			// Any failure, including a null instance, leads to one retry with the same URI and no
			// package restriction; a second failure is only logged.
			Logger.exception("MarketHelper", "goMarket: failed", e);
			try {
				Uri webpage = Uri.parse("market://details?id=" + packageName);
				Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
				webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				((Context) instance.owner).startActivity(webIntent);
			} catch (Exception ee) {
				Logger.exception("MarketHelper", "goMarket: failed", ee);
			}
		}
	}

	/**
	 * A missing meta-data bundle or key, or any lookup error, yields an empty string rather than
	 * null, which openAppMarket then uses as a map key.
	 */
	public final String getChannel2() {
		Context context = (Context) owner;
		String channel = null;
		try {
			ApplicationInfo appInfo = context.getPackageManager()
				.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			channel = appInfo.metaData.getString("UMENG_CHANNEL"); //直接使用UMENG_CHANNEL
		} catch (Exception e) {
			Logger.exception("MarketHelper", "getChannel() failed", e);
		}
		Logger.info("MarketHelper", "getChannel(): channel = " + channel);
		return channel == null ? "" : channel;
	}

	/**
	 * Posted to the login activity's UI thread, since views may only be touched there.
	 */
	@Override
	public final void onProgress(int done, int total) {
		((LoginActivity) owner).runOnUiThread(new ProgressUpdateRunnable(done, total, 0, this));
	}

	/**
	 * Hands this helper and the ViewState in data to the UI thread; the finish code itself is not
	 * passed on.
	 */
	@Override
	public final void onFinished(int code) {
		Activity activity = (LoginActivity) owner;
		ViewState state = (ViewState) data;
		activity.runOnUiThread(new a_2(9, this, state));
	}

	/**
	 * kind 8: on grant, the permission list in data becomes an array for the settings activity's
	 * permission launcher. Other kinds: on grant, work for the UserEntity in data goes to the
	 * background executor; on denial, the wizard's progress mask is hidden.
	 */
	@Override
	public final void onLoginChecked(boolean granted) {
		switch (kind) {
			case 8:
				if (granted) {
					List<?> permissions = (List<?>) data;
					String[] array = new String[permissions.size()];
					permissions.toArray(array);
					((SettingsActivity) owner).permissionLauncher.launch(array);
				}
				return;
			default:
				if (granted) {
					UserEntity user = (UserEntity) data;
					BackgroundExecutor.getInstance().post(new ActionRunnable(8, this, user));
				} else {
					((UserLedgerWizardActivity) owner).progressMask.hideMask();
				}
				return;
		}
	}

	/**
	 * Records the checked chip's channel name on the activity held by the callback handler in
	 * data.
	 */
	@Override
	public final void collectItems(ArrayList checkedIds) {
		ChipGroup group = (ChipGroup) owner;
		// 仅在单选模式下，根据选中的 Chip 记录渠道
		if (!group.isSingleSelection()) {
			return;
		}
		ActivityCallbackHandler listener = (ActivityCallbackHandler) data;
		int checkedChipId = group.getCheckedChipId();
		Object activity = ((ActivityCallbackHandler) listener).target;
		switch (checkedChipId) {
			case R.id.BaiduChip:
				((RequestGiftEventActivity) activity).channel = "baidu";
				break;
			case R.id.HuaweiChip:
				((RequestGiftEventActivity) activity).channel = "huawei";
				break;
			case R.id.MeizuChip:
				((RequestGiftEventActivity) activity).channel = "meizu";
				break;
			case R.id.OppoChip:
				((RequestGiftEventActivity) activity).channel = "oppo";
				break;
			case R.id.Q360Chip:
				((RequestGiftEventActivity) activity).channel = "q360";
				break;
			case R.id.SamsungChip:
				((RequestGiftEventActivity) activity).channel = "samsung";
				break;
			case R.id.TencentChip:
				((RequestGiftEventActivity) activity).channel = "tencent";
				break;
			case R.id.VivoChip:
				((RequestGiftEventActivity) activity).channel = "vivo";
				break;
			case R.id.XiaomiChip:
				((RequestGiftEventActivity) activity).channel = "xiaomi";
				break;
			// No checked chip, or an unmatched id, leaves the channel as it was.
			default:
				break;
		}
	}

	/**
	 * kind 7 serves a category row's menu: action 0 edits, 1 deletes. Other kinds serve a ledger
	 * row in the user list: 1 edits the ledger, 2 its categories, 3 opens its item list. Any other
	 * action id does nothing.
	 */
	@Override
	public final void onMenuAction(ActionItem action) {
		switch (kind) {
			case 7: {
				int id = action.id;
				if (id != 0) {
					if (id == 1) {
						SelectedItem adapter = (SelectedItem) owner;
						Category category = (Category) data;
						Ledger ledger = adapter.ledger;
						int helperState = DataHelper.DEFAULT_ID;
						int index = -1;
						// The delete is queued on the background executor only if the category,
						// matched by id, is still in the adapter's ledger; a null category list
						// counts as not found.
						if (ledger.categories != null) {
							for (int i = 0; i < ledger.categories.size(); i++) {
								if (((Category) ledger.categories.get(i)).id == category.id) {
									index = i;
									break;
								}
							}
						}
						if (index == -1) {
							Logger.warn("AddItemActivity",
									"CategoryListAdapter:deleteCategory() not find category id = " + category.id);
						} else {
							BackgroundExecutor.getInstance().post(new CategoryTask(adapter.activity, category, 2));
						}
					}
				} else {
					AddItemActivity activity = ((SelectedItem) owner).activity;
					Category category = (Category) data;
					int activityState = AddItemActivity.DEFAULT_MODE;
					// The shared category view is loaded with the category before it is shown with
					// the edit title.
					activity.customCategoryView2.setEdit(category);
					activity.customCategoryView2.show(activity.getResources().getString(R.string.EditCategory));
				}
				return;
			}
			default: {
				int id = action.id;
				if (id == 1) {
					UserListActivity activity = (UserListActivity) owner;
					Ledger ledger = (Ledger) data;
					int activityState = UserListActivity.LIST_NONE;
					Intent intent = new Intent(activity, UserLedgerWizardActivity.class);
					intent.setAction("ACTION_EDIT_LEDGER");
					intent.putExtra("EXTRA_USER_ID", ledger.userId);
					intent.putExtra("EXTRA_LEDGER_ID", ledger.ledgerId);
					// Launched through editUserLauncher so the list activity receives the wizard's
					// result; option 3 uses plain startActivity instead.
					activity.editUserLauncher.launch(intent);
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else if (id == 2) {
					UserListActivity activity = (UserListActivity) owner;
					Ledger ledger = (Ledger) data;
					int activityState = UserListActivity.LIST_NONE;
					Intent intent = new Intent(activity, UserLedgerWizardActivity.class);
					intent.setAction("ACTION_LEDGER_CATEGORIES");
					intent.putExtra("EXTRA_USER_ID", ledger.userId);
					intent.putExtra("EXTRA_LEDGER_ID", ledger.ledgerId);
					activity.editUserLauncher.launch(intent);
					activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				} else if (id == 3) {
					UserListActivity activity = (UserListActivity) owner;
					Ledger ledger = (Ledger) data;
					int activityState = UserListActivity.LIST_NONE;
					Intent intent = new Intent(activity, PagedItemListViewActivity.class);
					intent.setAction("ACTION_VIEW_LEDGER");
					intent.putExtra("EXTRA_WHO:string", ledger.name);
					intent.putExtra("EXTRA_LEDGER_ID:long", ledger.ledgerId);
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				}
				return;
			}
		}
	}

	@Override
	public final View getRoot() {
		// Valid only when data holds a ConstraintLayout; anything else throws ClassCastException.
		return (ConstraintLayout) data;
	}

	@Override
	public final String toString() {
		switch (kind) {
			case 2:
				// For example, data "x" and owner "y" give <Letter envelop=x body=y>.
				return String.format("<Letter envelop=%s body=%s>", (String) data, (String) owner);
			default:
				return super.toString();
		}
	}
}
