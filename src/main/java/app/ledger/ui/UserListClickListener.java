/*
 * Handles clicks in the user list screen. Action 1 builds a help text that depends on the
 * activity's mode, marks the help as shown and opens a help dialog. Any other action refreshes the
 * list.
 */
package app.ledger.ui;

import android.text.SpannableStringBuilder;
import android.view.View;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.users.UserListActivity;

public final class UserListClickListener implements View.OnClickListener {
	public final int action;
	public final UserListActivity activity;

	public UserListClickListener(UserListActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		switch (action) {
			case 1:
				// Inline icons in the help text are 60 units square on tablets and 64 otherwise,
				// for both width and height.
				final int iconSize = AppUtils.isTablet(activity) ? 60 : 64;
				final SpannableStringBuilder sb = new SpannableStringBuilder();
				// Mode 1 explains members, ledgers and categories; mode 2 explains budgets. Any
				// other mode leaves the builder empty, but the dialog is still shown.
				if (activity.mode == 1) {
					AppUtils.appendHtml(sb, "<h5>成员管理</h5>", false);
					AppUtils.appendHtml(sb, "<p>您可以创建多个成员，不同成员的账目信息将按成员分别管理。</p>", false);
					AppUtils.appendHtml(sb, "<h5>账本管理</h5>", false);
					AppUtils.appendHtml(sb, "<p>每个成员下可创建多个账本，每个账本可用于区分不同类别的账目信息。</p>", false);
					AppUtils.appendHtml(sb, "<h5>分类管理</h5>", false);
					AppUtils.appendHtml(sb, "<p>每个账本可包含多个账目分类，以便于细化账目管理和查询。</p>", false);
					AppUtils.appendHtml(sb, "<h5>选择当前账本</h5>", false);
					AppUtils.appendHtml(sb, "点击您要查阅的账本图标", true);
					// The images sit between HTML fragments so that each icon appears inside its
					// sentence.
					AppUtils.appendImage(activity, sb, R.drawable.ic_ledger_cover, iconSize, iconSize);
					AppUtils.appendHtml(sb, "，即可切换主页展示的账本。", true);
					AppUtils.appendHtml(sb, "<p><br/></p>", false);
					AppUtils.appendHtml(sb, "<h5>账目分类编辑</h5>", false);
					AppUtils.appendHtml(sb, "点击铅笔图标", true);
					AppUtils.appendImage(activity, sb, R.drawable.ic_pencil, iconSize, iconSize);
					AppUtils.appendHtml(sb, "，即可进入成员信息编辑，账本及其分类编辑模式", true);
					AppUtils.appendHtml(sb, "<p><br/></p>", false);
				}
				else if (activity.mode == 2) {
					AppUtils.appendHtml(sb, "<h5>账本预算管理</h5>", false);
					AppUtils.appendHtml(sb, "<p>每个账本均可以设置相应的财务目标。</p>", false);
					AppUtils.appendHtml(sb, "<p>您可以根据实际需要，对不同的账本设置指定月份的预算规划。</p>", false);
					AppUtils.appendHtml(sb, "<p>请在账本列表中，选择您想要管理预算的账本，继续相应的预算目标管理。</p>", false);
				}
				// The help is recorded as shown before the dialog opens, whatever the user then
				// does with it.
				AppPrefs.markHelpShown();
				DialogUtils2.showHelpDialog(activity.binding.getRoot(), sb, activity.getResources().getString(R.string.GotIt), null, null);
				break;
			default:
				activity.refreshList();
				break;
		}
	}
}
