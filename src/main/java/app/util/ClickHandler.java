/*
 * Sends clicks from many screens through one listener. The constructor stores an integer kind and
 * a target object. onClick switches on kind, casts target to the type that branch expects, and
 * runs that screen's action. The branches cover forwarding a checkbox click, closing screens with
 * a fade, list selection in the add-item screen, range popups on the in/out chart fragments,
 * export history, user merging, point and redeem rule dialogs, reminders, theme colors and account
 * actions. Some branches show a progress or mask view and then post heavy work to
 * BackgroundExecutor.
 */
package app.util;

import app.core.AppUtils;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrano.superledger.R;
import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.common.authentication.AuthSetupActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.settings.CommentActivity;
import com.dorrano.superledger.ui.main.settings.EditReminderActivity;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;
import com.dorrano.superledger.ui.main.settings.MyAppsActivity;
import com.dorrano.superledger.ui.main.settings.PreferencesActivity;
import com.dorrano.superledger.ui.main.settings.RemindersActivity;
import com.dorrano.superledger.ui.main.settings.UnregisterAccountActivity;
import com.dorrano.superledger.ui.main.settings.UpdateActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;
import com.dorrano.superledger.view.KeyboardView;

import app.autoplay.ItemViewHolder;
import app.autoplay.LabelViewHolder;
import app.autoplay.LedgerViewHolder;
import app.autoplay.UserAdapter;
import app.autoplay.UiUpdateTask;
import app.autoplay.UserViewHolder;
import dialogs.CategoryViewHolder;
import dialogs.EditItemBottomDialog;
import app.chart.viewmodel.ActivityCallbackHandler;
import app.helper.DataHelper;
import app.inout.InOutCompareFragment;
import app.inout.InOutPercentFragment;
import app.inout.BalanceFragment;
import app.inout.InOutTrendFragment;
import app.inout.RangeSelectListener;
import app.db.dao.Category;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.pagination.AppSettings;
import app.settings.ui.LedgerGroupViewHolder;
import app.settings.ui.ExportProgressTask;
import app.settings.ui.GraphicsViewHolder;
import app.settings.ui.ExportHistoryViewHolder;
import app.settings.ui.PointTask;
import app.settings.ui.PointTaskViewHolder;
import app.settings.ui.RedeemPointItem;
import app.settings.ui.RedeemPointViewHolder;
import app.settings.ui.MergeAvatarViewHolder;
import app.settings.ui.ThemeColorViewHolder;
import app.core.PrefStore;

import java.util.Date;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
	/**
	 * Chooses the branch in onClick and so fixes the type that target must have; each branch casts
	 * target, and a mismatch throws ClassCastException.
	 */
	public final int kind;
	/**
	 * The object the chosen branch acts on: a view holder, activity, fragment or checkbox,
	 * depending on kind.
	 */
	public final Object target;

	public ClickHandler(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (kind) {
			// Forwards the click to the checkbox so it toggles as if it had been tapped directly.
			case 0: {
				((AppCompatCheckBox) target).performClick();
				break;
			}
			case 1: {
				var promoteActivity = (PromoteVipActivity) target;
				int requestCode = PromoteVipActivity.requestCode;
				promoteActivity.closePromotion();
				break;
			}
			// Closes the auth setup screen with a fade instead of the default transition; cases
			// 18, 21 and 23 and the default branch do the same for their own activities.
			case 2: {
				var authActivity = (AuthSetupActivity) target;
				int requestCode = AuthSetupActivity.requestCode;
				authActivity.finish();
				authActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			// Picks the tapped category in the edit dialog: its icon and name replace the picker
			// list, and its id is stored in the picker state.
			case 3: {
				var myHolder = (CategoryViewHolder) target;
				var adapter = myHolder.adapter;
				int pos = myHolder.getLayoutPosition();
				// The holder's layout position indexes the dialog's category list in its current
				// order.
				var cat = (Category) adapter.dialog.categoryData.categories.get(pos);
				EditItemBottomDialog dialog2 = adapter.dialog;
				int iconResId = AppUtils.getIconResId(dialog2.getContext(), cat.iconName);
				dialog2.removeImageView.setImageResource(iconResId);
				TextView tx = dialog2.accountDateTextView;
				tx.setText(cat.name);
				dialog2.pickerState.categoryId = cat.id;

				dialog2.categoryPickerRecyclerView.setVisibility(View.GONE);
				dialog2.removeImageView.setVisibility(View.VISIBLE);
				dialog2.accountDateTextView.setVisibility(View.VISIBLE);
				break;
			}
			// Choosing a different category moves it to the front of the ledger's list, so the
			// chosen one is always item 0; tapping the current selection again does nothing.
			case 4: {
				var easyAdapter = (app.autoplay.CategoryViewHolder) target;
				var selectedItem = easyAdapter.adapter;
				int requestPosition = easyAdapter.getLayoutPosition();
				if (selectedItem.selectedPosition != requestPosition) {
					selectedItem.selectedPosition = requestPosition;
					var current = DataHelper.DEFAULT_ID;
					List categoryList = null;
					if (selectedItem.ledger != null) {
						categoryList = selectedItem.ledger.categories;
					}
					// Example: tapping position 3 removes that category and inserts it at 0, items
					// 0 to 2 shift to 1 to 3, and selectedPosition is reset to 0 to match.
					var removed = categoryList.remove(selectedItem.selectedPosition);
					categoryList.add(0, removed);
					selectedItem.selectedPosition = 0;
					// A full refresh is needed because every row up to the old position changed
					// its index.
					selectedItem.notifyDataSetChanged();

					var addItemActivity = selectedItem.activity;
					int position = selectedItem.selectedPosition;
					var recyclerView = addItemActivity.itemListRecyclerView;
					recyclerView.smoothScrollToPosition(position);

					// Looks up the category now at position 0 and reloads the add-item screen for
					// it.
					var category = DataHelper.getCategoryAt(selectedItem.ledger, selectedItem.selectedPosition);
					AddItemActivity.reloadAfterSave(addItemActivity, category);
				}
				break;
			}
			// Tapping an item row toggles edit mode. A new selection loads that item into the
			// keyboard for editing; tapping the selected row again deselects it and resets the
			// keyboard.
			case 5: {
				var itemHolder = (ItemViewHolder) target;
				var controller = itemHolder.adapter;
				int lastSelected = controller.selectedPosition;
				var controller1 = itemHolder.adapter;
				controller1.selectedPosition = itemHolder.getLayoutPosition();

				var controller2 = itemHolder.adapter;
				// Both the old and the new row are redrawn so that only one row shows as selected.
				if (lastSelected != controller2.selectedPosition) {
					var adapter1 = itemHolder.adapter;
					adapter1.notifyItemChanged(lastSelected);

					var adapter2 = itemHolder.adapter;
					adapter2.notifyItemChanged(adapter2.selectedPosition);

					var adapter3 = itemHolder.adapter;
					LedgerItem ledgerItem = (LedgerItem) adapter3.items.get(adapter3.selectedPosition);
					var act = itemHolder.adapter.activity;
					var adapter = act.labelAdapter;
					var ledger = adapter.getSelectedLedger();
					// The item's category is looked up in the ledger currently selected in the
					// label adapter; if it is not found, the click only logs a warning and the row
					// stays selected.
					var categoryLookup = DataHelper.findCategory(ledgerItem.categoryId, ledger);
					if (categoryLookup != null) {
						KeyboardView keyboard = (itemHolder.adapter.activity.keyboardView);
						Category category = (Category) categoryLookup.clone();
						keyboard.editingItem = ledgerItem;
						keyboard.category = category;
						// A negative amount sets the keyboard's sign flag, while the expression
						// text restarts at 0 and the info and comment inputs are cleared.
						keyboard.negative = ledgerItem.number < 0.0;
						keyboard.inOutIndex = ledgerItem.income;
						keyboard.calendar.setTime(new Date(keyboard.editingItem.dateTime));
						keyboard.editMode = true;
						keyboard.refreshEditState();
						keyboard.hideError();
						keyboard.expressionTextView.setText("0");
						keyboard.infoLabelEditText.setInput("");
						keyboard.commentLabelEditText.setInput("");
						// The animation timer fields are reset, and the color animation is
						// cancelled before it is started, so a running animation begins again from
						// its start.
						var timer = keyboard.animationTimer;
						timer.stopped = true;
						timer.lastTickTime = 480L;
						timer.lastSyncTime = 40L;
						timer.elapsedTime = 0L;
						keyboard.colorAnimatorSet.cancel();
						keyboard.colorAnimatorSet.start();
					} else Logger.warn(
							"AddItemActivity",
							"ItemListAdapter: select Item failed as category not found."
					);
				} else {
					var controller3 = itemHolder.adapter;
					// -1 means that no item is selected.
					controller3.selectedPosition = -1;
					var adapter = itemHolder.adapter;
					adapter.notifyItemChanged(lastSelected);
					var activity = itemHolder.adapter.activity;
					var keyboard = activity.keyboardView;
					keyboard.reset();
				}
				break;
			}
			case 6: {
				// Selects the tapped label; only rows whose selection state changed are redrawn,
				// and -1 positions are skipped.
				var labelViewHolder = (LabelViewHolder) target;
				var labelAdapter = labelViewHolder.adapter;
				int selected = labelAdapter.selectedPosition;
				int requestPos = labelViewHolder.getLayoutPosition();
				labelAdapter.selectedPosition = requestPos;
				if (selected != requestPos) {
					if (selected != -1) labelAdapter.notifyItemChanged(selected);
					if (labelAdapter.selectedPosition != -1)
						labelAdapter.notifyItemChanged(labelAdapter.selectedPosition);
				}
				// The label is applied to the keyboard even when the same row is tapped again.
				boolean hasSelected = labelAdapter.selectedPosition != -1;
				if (hasSelected) {
					String labelItem = (String) labelAdapter.labels.get(labelAdapter.selectedPosition);
					labelAdapter.activity.keyboardView.setLabel(labelItem);
				}
				break;
			}
			case 7: {
				// Works like case 4 on the ledger list: the chosen ledger moves to position 0 and
				// the list scrolls to it. A background UiUpdateTask then works on that ledger
				// while the progress indicator shows.
				var userViewHolder = (LedgerViewHolder) target;
				var userAdapter = userViewHolder.adapter;
				if (userAdapter.selectedPosition != userViewHolder.getLayoutPosition()) {
					userAdapter.selectedPosition = userViewHolder.getLayoutPosition();
					var current = DataHelper.DEFAULT_ID;
					List ledgerList = null;
					if (userAdapter.ledgerList != null) {
						ledgerList = userAdapter.ledgerList.cachedList;
					}
					var removed = ledgerList.remove(userAdapter.selectedPosition);
					ledgerList.add(0, removed);
					userAdapter.selectedPosition = 0;
					userAdapter.notifyDataSetChanged();

					var addItemActivity = userAdapter.activity;
					int position = userAdapter.selectedPosition;
					var recyclerView = addItemActivity.labelListRecyclerView;
					recyclerView.smoothScrollToPosition(position);

					var user = userAdapter.ledgerList;
					int position2 = userAdapter.selectedPosition;
					var activity = addItemActivity;
					activity.setProgressVisible(true);
					BackgroundExecutor.getInstance().post(new UiUpdateTask(activity, user, position2, 0));
				}
				break;
			}
			// Selects a category in the add-item screen without reordering the list: it redraws
			// the old and new rows through the activity's category adapter, shows progress, and
			// posts a background task carrying the new position.
			case 8: {
				var categoryItemHolder = (UserViewHolder) target;
				UserAdapter categorySelectAdapter = categoryItemHolder.adapter;
				if (categorySelectAdapter.selectedPosition
						!= categoryItemHolder.getLayoutPosition()) {
					int lastSelected2 = categorySelectAdapter.selectedPosition;
					categorySelectAdapter.selectedPosition
							= categoryItemHolder.getLayoutPosition();
					var addItemActivity2 = categorySelectAdapter.activity;
					var adapter4 = addItemActivity2.categoryAdapter;
					adapter4.notifyItemChanged(lastSelected2);
					var adapter5 = addItemActivity2.categoryAdapter;
					adapter5.notifyItemChanged(categorySelectAdapter.selectedPosition);

					int position2 = categorySelectAdapter.selectedPosition;
					var activity2 = addItemActivity2;
					activity2.setProgressVisible(true);
					BackgroundExecutor.getInstance().post(
							new androidx.core.content.res.b_2(position2, 1, activity2)
					);
				}
				break;
			}
			case 9: {
				// When the list's actions are visible, a tap toggles the item's flagged state;
				// otherwise it opens the edit dialog for the item at that position.
				var dao = (AppSettings) target;
				int requestCode = AppSettings.DEFAULT_VALUE;
				int adapterPosition = dao.getLayoutPosition();
				LedgerItem item = (LedgerItem) dao.owner.listView.items.get(adapterPosition);
				if (dao.owner.listView.isActionsVisible()) {
					var pagedAdapter = dao.owner;
					item.flagged = !item.flagged;
					pagedAdapter.notifyItemChanged(adapterPosition);
				} else {
					// The dialog receives the tapped item and its index, and is shown with the tag
					// PagedItemListView.
					var ledgerItemDialog = new EditItemBottomDialog(dao.owner.listView.presenter);
					ledgerItemDialog.pickerState = item;
					ledgerItemDialog.selectedIndex = adapterPosition;
					ledgerItemDialog.show(dao.owner.listView.fragmentManager, "PagedItemListView");
				}
				break;
			}
			// Cases 10 to 13 open the range option popup anchored to the fragment's caption, with
			// the navigation controller's current range type preselected; the listener passed in
			// handles the choice.
			case 10: {
				var inOutRangeFragment = (BalanceFragment) target;
				PrefStore.showOptionsPopup(
						inOutRangeFragment.rangeTextView,
						inOutRangeFragment.rangeOptions,
						inOutRangeFragment.navController.rangeType,
						new ActivityCallbackHandler(2, inOutRangeFragment)
				);
				break;
			}
			case 11: {
				var inOutCompareFragment = (InOutCompareFragment) target;
				PrefStore.showOptionsPopup(
						inOutCompareFragment.rangeTextView,
						inOutCompareFragment.rangeOptions,
						inOutCompareFragment.navController.rangeType,
						new ActivityCallbackHandler(3, inOutCompareFragment)
				);
				break;
			}
			// Only this fragment passes a RangeSelectListener instead of an
			// ActivityCallbackHandler.
			case 12: {
				var inOutPercentFragment = (InOutPercentFragment) target;
				PrefStore.showOptionsPopup(
						inOutPercentFragment.captionView,
						inOutPercentFragment.rangeOptions,
						inOutPercentFragment.navController.rangeType,
						new RangeSelectListener(inOutPercentFragment)
				);
				break;
			}
			case 13: {
				var inOutTrendFragment = (InOutTrendFragment) target;
				PrefStore.showOptionsPopup(
						inOutTrendFragment.captionView,
						inOutTrendFragment.rangeOptions,
						inOutTrendFragment.navController.rangeType,
						new ActivityCallbackHandler(4, inOutTrendFragment)
				);
				break;
			}
			// Feedback needs a signed-in user. If logged in, the feedback screen opens and this
			// one closes; otherwise a not-logged-in prompt shows for 3000 ms.
			case 14: {
				var activity = (CommentActivity) target;
				int aCode = CommentActivity.requestCode;
				if (AppPrefs.isLoggedIn()) {
					activity.startActivity(new Intent(activity, FeedbackActivity.class));
					activity.closeAfterSend();
				} else {
					ConstraintLayout root = (ConstraintLayout) (activity.binding.root);
					String message = activity.getResources().getString(R.string.NotLoginYet);
					Prompter.show(root, message, 3000L);
				}
				break;
			}
			case 15: {
				((GraphicsViewHolder) target).checkBox.performClick();
				break;
			}
			// Toggles the export history list. Hiding it also hides the empty-history text;
			// showing it refreshes the adapter so the list reflects current data.
			case 16: {
				var activity2 = (ExportDataActivity) target;
				if (activity2.historyRecyclerView.getVisibility() == View.VISIBLE) {
					activity2.historyRecyclerView.setVisibility(View.INVISIBLE);
					activity2.noHistoryTextView.setVisibility(View.INVISIBLE);
				} else {
					activity2.historyRecyclerView.setVisibility(View.VISIBLE);
					activity2.historyAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Masks the screen, then works on the history entry at the tapped position in the
			// background with mode 1.
			case 17: {
				var holder = (ExportHistoryViewHolder) target;
				var activity3 = holder.adapter.activity;
				int position1 = holder.getLayoutPosition();
				activity3.maskView.setVisibility(View.VISIBLE);
				var worker = new ExportProgressTask(activity3, position1, 1);
				BackgroundExecutor.getInstance().post(worker);
				break;
			}
			case 18: {
				var giftActivity = (GiftEventsActivity) target;
				int requestCode = GiftEventsActivity.requestCode;
				giftActivity.finish();
				giftActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			case 19: {
				// Moves the tapped user from the candidate list into the selected users, unless
				// that user is already selected.
				var holder2 = (LedgerGroupViewHolder) target;
				int requestCode1 = LedgerGroupViewHolder.DEFAULT_CODE;
				int position2 = holder2.getLayoutPosition();
				var adapter2 = holder2.parent;
				var removed = (UserEntity) adapter2.items.remove(position2);
				var selectedHolder = adapter2.activity.userAdapter;
				var selectedUsers = selectedHolder.activity.users;
				if (!selectedUsers.contains(removed)) {
					int size = selectedUsers.size();
					// The first selected user also changes the toggle's label and shows the
					// selected-users area, which stays hidden while it is empty.
					if (size == 0) {
						var textView = selectedHolder.activity.selectToggleTextView;
						String str = selectedHolder.activity.getResources().getString(R.string.HideSelect);
						textView.setText(str);
						selectedHolder.activity.selectToggleTextView.setVisibility(View.VISIBLE);
						selectedHolder.activity.usersLayout.setVisibility(View.VISIBLE);
					}
					selectedHolder.activity.users.add(removed);
					selectedHolder.notifyDataSetChanged();
				}

				// Each user panel that is now empty is hidden before the selection is refreshed.
				var empty = adapter2.activity.leftUserPanel.isEmpty();
				if (empty) {
					var activity1 = adapter2.activity;
					var linearLayout = activity1.candidateLayout;
					linearLayout.setVisibility(View.GONE);
				}
				var empty2 = adapter2.activity.rightUserPanel.isEmpty();
				if (empty2) {
					var activity1 = adapter2.activity;
					var linearLayout = activity1.selectedLayout;
					linearLayout.setVisibility(View.GONE);
				}
				adapter2.activity.refreshSelection();
				break;
			}
			// Deselects a user only if the activity allows the removal; a refused removal leaves
			// the list unchanged.
			case 20: {
				var holder1 = (MergeAvatarViewHolder) target;
				int requestCode2 = MergeAvatarViewHolder.DEFAULT_TYPE;
				int position = holder1.getLayoutPosition();
				var adapter = holder1.adapter;
				var user1 = (UserEntity) adapter.activity.users.get(position);
				// 检查是否可以直接移除
				boolean removable = adapter.activity.isRemovable(user1);
				if (removable) {
					// 直接移除
					adapter.activity.users.remove(user1);
					adapter.notifyItemRemoved(position);

					// 若取消后未选择用户
					if (adapter.activity.users.size() == 0) {
						// With no users left, the toggle text returns to its select label, and
						// both the toggle and the users area are hidden.
						var textView = adapter.activity.selectToggleTextView;
						String str = adapter.activity.getResources().getString(R.string.SelectUsers);
						textView.setText(str);
						textView = adapter.activity.selectToggleTextView;
						textView.setVisibility(View.GONE);
						var constraintLayout = adapter.activity.usersLayout;
						constraintLayout.setVisibility(View.GONE);
					}
				}
				break;
			}
			case 21: {
				var appsActivity = (MyAppsActivity) target;
				int requestCode = MyAppsActivity.requestCode;
				appsActivity.finish();
				appsActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			// Shows the tapped task's description in a dialog with a single Got it button, no
			// cancel button and no callback.
			case 22: {
				var pointHolder = (PointTaskViewHolder) target;
				var adapter0 = pointHolder.adapter;
				var viewRoot = adapter0.activity.binding.getRoot();
				String descr = ((PointTask) adapter0.activity.tasks.get(pointHolder.getLayoutPosition())).description;
				String okay = adapter0.activity.getResources().getString(
						R.string.GotIt
				);
				DialogUtils.showYesNoDialog(viewRoot, descr, okay, null, null);
				break;
			}
			case 23: {
				var preferencesActivity = (PreferencesActivity) target;
				int requestCode = PreferencesActivity.requestCode;
				preferencesActivity.finish();
				preferencesActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
			// Same as case 22, but shows the rules of the tapped redeem item.
			case 24: {
				var rHolder = (RedeemPointViewHolder) target;
				var adapter1 = rHolder.adapter;
				ConstraintLayout viewRoot1 = adapter1.activity.binding.getRoot();
				int adapterPosition1 = rHolder.getLayoutPosition();
				String rules = ((RedeemPointItem) adapter1.activity.redeemPointItems.get(adapterPosition1)).rules;
				String confirmText = adapter1.activity.getResources().getString(R.string.GotIt);
				DialogUtils.showYesNoDialog(viewRoot1, rules, confirmText, null, null);
				break;
			}
			// Creating a reminder needs calendar permission; without it the activity asks for
			// permission and no editor is launched.
			case 25: {
				var targetActivity = (RemindersActivity) target;
				var event1 = RemindersActivity.pendingEvent;
				boolean permitted = CalendarManager.hasCalendarPermissions(targetActivity.getApplicationContext());
				if (!permitted) {
					// 没有权限，需要申请
					targetActivity.requestPermission();
				} else {
					// 直接操作
					var targetIntent = new Intent(targetActivity, EditReminderActivity.class);
					RemindersActivity.pendingEvent = null;
					targetIntent.setAction("ACTION_CREATE");
					targetActivity.editReminderLauncher.launch(targetIntent);
					targetActivity.overridePendingTransition(
							R.anim.slide_in_right,
							R.anim.slide_out_left
					);
				}
				break;
			}
			// The tapped position indexes the activity's themeColors array directly, so the array
			// must be at least as long as the adapter's item count.
			case 26: {
				var v0 = (ThemeColorViewHolder) target;
				var adapterV = v0.adapter;
				int color0 = adapterV.activity.themeColors[v0.getLayoutPosition()];
				adapterV.activity.applyThemeColor(color0, true);
				break;
			}
			// Unregistering is confirmed first. Logged-in users get a yes/no dialog whose confirm
			// button runs ActivityCallbackHandler kind 15; others see a not-logged-in prompt for
			// 3000 ms.
			case 27: {
				var activity = (UnregisterAccountActivity) target;
				int aCode0 = UnregisterAccountActivity.requestCode;
				if (AppPrefs.isLoggedIn()) {
					ConstraintLayout root = activity.binding.getRoot();
					String message = activity.getResources().getString(R.string.UnregisterConfirm);
					String btn = activity.getResources().getString(R.string.Confirm);
					String cancel = activity.getResources().getString(R.string.Cancel);
					ActivityCallbackHandler closure
							= new ActivityCallbackHandler(15, activity);
					DialogUtils.showYesNoDialog(root, message, btn, cancel, closure);
				} else {
					ConstraintLayout root = activity.binding.getRoot();
					String message = activity.getResources().getString(R.string.NotLoginYet);
					Prompter.show(root, message, 3000L);
				}
				break;
			}
			// Opens the app market through MarketHelper, using the application context.
			case 28: {
				var updateActivity = (UpdateActivity) target;
				int updateCode = UpdateActivity.requestCode;
				var app = updateActivity.getApplicationContext();
				var helper = MarketHelper.getInstance(app);
				helper.openAppMarket();
				break;
			}
			// Every kind without its own case lands here, not only 29, and target is cast to
			// ServiceSaleActivity.
			default: {
				var saleActivity = (ServiceSaleActivity) target;
				int requestCode = ServiceSaleActivity.requestCode;
				saleActivity.finish();
				saleActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
				break;
			}
		}
	}
}
