/*
 * Routes clicks from many unrelated views through one listener class: the int given at
 * construction picks a branch of onClick, and target is cast to whatever object that branch
 * expects. Branches open a category row's action popup, switch the selected member and reload
 * their cards, run a card-records task, show a widget help dialog, forward color or icon picks,
 * hide a banner, clear a labelled text field, or open the pie chart's range options. The type and
 * target must match that branch's cast, or the cast fails at click time.
 */
package app.ledger.ui;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.core.AppUtils;
import app.core.PrefStore;
import app.db.dao.CategoryHolder;
import app.inout.InOutPercentFragment;
import app.inout.RangeSelectListener;
import app.menu.ActionItem;
import app.ui.picker.ColorPickerAdapter;
import app.ui.picker.IconViewHolder;
import app.ui.picker.IconPickerAdapter;
import app.ui.picker.IconPickerViewHolder;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.MarketHelper;
import app.util.DialogUtils2;
import app.util.RangeOption;
import app.vipcard.UserCardsRefresher;
import app.vipcard.UserListAdapter;
import app.vipcard.VipCardActivityTask;
import app.vipcard.UserViewHolder;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;
import com.dorrano.superledger.ui.main.vipCard.VipCardRecordsManagementActivity;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;
import com.dorrano.superledger.view.ColorPicker;
import com.dorrano.superledger.view.IconPicker;
import com.dorrano.superledger.view.InfoBannerView;
import com.dorrano.superledger.view.LabelEditText;
import com.dorrano.superledger.view.graphics.PieChartCombo;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 7 have their own cases and every other value falls to
     * the pie-chart branch.
     */
    public final int listenerType;
    /**
     * Object the chosen branch acts on; its runtime class must match that branch's cast, for
     * example a CategoryViewHolder for type 0.
     */
    public final Object target;

    public ActionClickListener(int listenerType, Object target) {
        this.listenerType = listenerType;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (listenerType) {
            case 0: {
                CategoryViewHolder holder = (CategoryViewHolder) target;
                CategoryAdapter adapter = holder.adapter;
                FragmentActivity activity = adapter.fragment.requireActivity();
                // The manage-items entry only appears when the host is the ledger wizard opened
                // with the categories action; any other activity or action string leaves it out.
                boolean isManager = activity instanceof UserLedgerWizardActivity &&
                        ((UserLedgerWizardActivity) activity).action.equals(
                                "ACTION_LEDGER_CATEGORIES");
                // Popup entries carry ids 1 edit, 2 delete and 3 manage; with a single category
                // outside the wizard the array holds only the edit entry, so the last category is
                // never offered for deletion.
                ArrayList<ActionItem> actions = new ArrayList<>();
                actions.add(new ActionItem(1, R.drawable.ic_pencil,
                        adapter.fragment.getResources().getString(R.string.EditCategory)));
                if (adapter.fragment.ledger.categories.size() > 1) {
                    actions.add(new ActionItem(2, R.drawable.ic_trashcan32,
                            adapter.fragment.getResources().getString(R.string.DeleteCategory)));
                }
                if (isManager) {
                    actions.add(new ActionItem(3, R.drawable.view_list,
                            adapter.fragment.getResources().getString(R.string.ManagerItems)));
                }
                ActionItem[] categoryActions = new ActionItem[actions.size()];
                actions.toArray(categoryActions);
                String name;
                // Reads the shared category name under the same class lock that guards the pending
                // category lists, then passes it with the row holder to the popup.
                synchronized (CategoryCache.class) {
                    name = CategoryCache.getCategoryName();
                }
                AppUtils.showActionPopup(v, categoryActions, new CategoryHolder(holder, name, 10));
                break;
            }
            case 1: {
                UserViewHolder holder = (UserViewHolder) target;
                UserListAdapter adapter = holder.adapter;
                // Clicking the member already selected does nothing; otherwise the old and new rows
                // are redrawn and the cards load for the new member.
                if (adapter.activity.selectedUserIndex != holder.getLayoutPosition()) {
                    VipCardManagementActivity activity = adapter.activity;
                    int previousPosition = activity.selectedUserIndex;
                    activity.selectedUserIndex = holder.getLayoutPosition();
                    // Both rows are notified so each redraws with the new selection;
                    // previousPosition is read before the index is overwritten.
                    activity.headerAdapter.notifyItemChanged(previousPosition);
                    activity.headerAdapter.notifyItemChanged(activity.selectedUserIndex);
                    // The cards are loaded in the background so the UI thread is not blocked.
                    long userId = activity.selectedUserId = activity.userManager.getUserAt(activity.selectedUserIndex).userId;
                    BackgroundExecutor.getInstance().post(new UserCardsRefresher(activity.adapter, userId));
                }
                break;
            }
            case 2: {
                VipCardRecordsManagementActivity activity = (VipCardRecordsManagementActivity) target;
                // The records activity's task with argument 0 is queued on its UI thread rather
                // than run inside the click.
                activity.runOnUiThread(new VipCardActivityTask(activity, 0));
                break;
            }
            case 3: {
                WidgetSetupActivity activity = (WidgetSetupActivity) target;
                // Builds the help text from HTML fragments. One extra paragraph is added only when
                // the market channel equals a specific vendor string, compared case-insensitively.
                // An image is then appended at 800 by 400.
                SpannableStringBuilder html = new SpannableStringBuilder();
                AppUtils.appendHtml(html, "<h5>桌面小部件</h5>", false);
                AppUtils.appendHtml(html, "<p>桌面小部件在不同的手机操作系统中也称作窗口小工具，安卓小部件，桌面插件，桌面组件，桌面挂件等。</p>", false);
                AppUtils.appendHtml(html, "<p>添加桌面小部件可以直达应用中的记账录入页面，通过桌面小部件即可在无须开启APP的情形下，查看简明扼要的统计信息。</p>", false);
                AppUtils.appendHtml(html, "<p>添加桌面小部件的方式为在桌面上<b>双指捏合</b>或者<b>空白处长按</b>，然后从小部件列表中找到<b>大小记账</b>。</p>", false);
                if ("huawei".equalsIgnoreCase(
                        MarketHelper.getInstance(activity.getApplicationContext()).getChannel2())) {
                    AppUtils.appendHtml(html, "<p>如是鸿蒙手机系统，进入<b>服务卡片</b>拉到最后找到<b>窗口小工具</b>。</p>", false);
                }
                AppUtils.appendImage(activity, html, R.drawable.add_app_widget,
                        800, 400);
                SpannableString helpText = new SpannableString(html);
                // Records that the help was shown before the dialog opens; the dialog gets one
                // confirm label and null for the last two arguments.
                AppPrefs.markHelpShown();
                DialogUtils2.showHelpDialog(activity.binding.root, helpText,
                        activity.getResources().getString(R.string.GotIt),null, null);
                break;
            }
            case 4: {
                IconViewHolder holder = (IconViewHolder) target;
                ColorPickerAdapter adapter = holder.parent;
                // With no listener set the tap is ignored; otherwise the row's layout position
                // indexes the picker's colors array and that color value is reported.
                if (adapter.colorPicker.selectListener != null) {
                    int position = holder.getLayoutPosition();
                    ColorPicker picker = adapter.colorPicker;
                    picker.selectListener.onIndexSelected(picker.colors[position]);
                }
                break;
            }
            case 5: {
                IconPickerViewHolder holder = (IconPickerViewHolder) target;
                IconPickerAdapter adapter = holder.parent;
                if (adapter.picker.selectionListener != null) {
                    // Unlike the color branch, the picker's selectedIndex is updated first, and
                    // the listener receives the iconResIds entry at that index rather than the
                    // index itself.
                    adapter.picker.selectedIndex = holder.getLayoutPosition();
                    IconPicker iconPicker = adapter.picker;
                    ((ActivityCallbackHandler) iconPicker.selectionListener).onIndexSelected(iconPicker.iconResIds[iconPicker.selectedIndex]);
                }
                break;
            }
            case 6: {
                InfoBannerView banner = (InfoBannerView) target;
                banner.hide();
                break;
            }
            case 7: {
                LabelEditText editText = (LabelEditText) target;
                // Clearing the text alone is not enough: the clear button is hidden and any
                // attached change listener is told to clear its selection.
                editText.inputField.setText("");
                editText.clearButton.setVisibility(View.GONE);
                if (editText.inputChangeListener != null) {
                    editText.inputChangeListener.clearSelection();
                }
                break;
            }
            default: {
                PieChartCombo chart = (PieChartCombo) target;
                // The popup opens only when the chart has a click listener, which is cast to
                // RangeSelectListener so its owner fragment can supply the in/out options; the
                // stored percent-chart mode marks the current choice and goes to the RangeOption
                // handler.
                if (chart.clickListener != null) {
                    RangeSelectListener listener =
                            (RangeSelectListener) chart.clickListener;
                    InOutPercentFragment fragment = listener.owner;
                    int opt = AppPrefs.getPercentChartMode();
                    PrefStore.showOptionsPopup(v, fragment.inOutOptions, opt, new RangeOption(fragment, opt));
                }
                break;
            }
        }
    }
}
