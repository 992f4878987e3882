/*
 * Click handler for MainActivity actions, with action selecting the behaviour. Action 0 forwards
 * the click to the avatar, and action 1 builds and shows the help dialog. The others hide the
 * notification banner after writing a preference that silences or postpones the prompt it was
 * showing.
 */
package app.inout;

import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

public final class MainBannerClickListener implements View.OnClickListener {
	public final int action;
	public final MainActivity activity;

	public MainBannerClickListener(MainActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				activity.userAvatar.performClick();
				break;
			case 1:
				AppPrefs.markHelpShown();
				ConstraintLayout root = activity.binding.root;
				// The avatar picture below is drawn 8 larger than this size, for example 68 when
				// isTablet is true.
				int iconSize = AppUtils.isTablet(activity) ? 60 : 64;
				SpannableStringBuilder spannable = new SpannableStringBuilder();
				// The help text is built as HTML pieces with icons spliced between them, so each
				// icon sits right after the bold phrase it illustrates.
				AppUtils.appendHtml(spannable, "<h5>大小记账使用帮助</h5>" +
						"<p>您可以为多个成员记账，每个成员可持有多个账本，每个账本可包含多个账目分类，每个" +
						"账目分类下可录入相应的账目。</p><h6>图表管理</h6>",false);
				AppUtils.appendHtml(spannable, "长按图表可移动排序或移除。通过<b>图表设置</b>",false);
				AppUtils.appendImage(activity, spannable, AppUtils.resolveAttr(activity, R.attr.icon_settings), iconSize, iconSize);
				AppUtils.appendHtml(spannable,  "可找回被移除的图表。" +
						"<h6>图表说明</h6>" +
						"<p>绿色表示支出，红色表示收入。收入支出金额均可为负值，以满足冲账需要。</p><h6>录入账目</h6>" +
						"点击页面右下角的<b>开始记账</b>",false);
				AppUtils.appendImage(activity, spannable, R.drawable.plus_round, iconSize, iconSize);
				AppUtils.appendHtml(spannable, "即可开启账目录入模式。<h6>账本管理</h6>" +
						"点击页面左上角的<b>圆形头像</b>",false);
				AppUtils.appendImage(activity, spannable, R.drawable.avatar_example, iconSize + 8, iconSize + 8);
				AppUtils.appendHtml(spannable, "可选择或编辑记账对象及账本。", false);
				// The builder is copied into a SpannableString before linking. The three phrases
				// passed to linkText appear verbatim in the text above, and each gets a
				// HelpLinkSpan whose index picks the control to highlight.
				SpannableString spanned = new SpannableString(spannable);
				AppUtils.linkText(spanned,"图表设置",new HelpLinkSpan(activity, 0));
				AppUtils.linkText(spanned,"开始记账",new HelpLinkSpan(activity, 1));
				AppUtils.linkText(spanned,"圆形头像",new HelpLinkSpan(activity, 2));
				// Handler kind 0 acts as the dialog listener: yes turns AUTO_HELP_MAIN off and no
				// does nothing.
				DialogUtils2.showHelpDialog(root, spanned, activity.getResources().getString(R.string.GotIt), null,
						new MainActivityResultHandler(activity, 0));
				break;
			case 2:
				synchronized (AppPrefs.class) {
					SharedPreferences.Editor edit = AppPrefs.prefs.edit();
					edit.putBoolean("AUTO_HELP_MAIN", false);
					edit.commit();
				}
				activity.notificationBanner.hide();
				break;
			// Actions 4 and 5 pass now plus one day to setServiceExpCheckDate; 24*3600*1000 is
			// 86,400,000 ms, which fits in an int.
			case 4:
			case 5:
				AppPrefs.setServiceExpCheckDate(AppUtils.now() + 24*3600*1000);
				activity.notificationBanner.hide();
				break;
			case 3:
				// Setting the stored time a day ahead means the three-day gap MainStartupTask
				// looks for cannot be met at the next check, and that check then overwrites it
				// with the current time.
				long backupCheckTime = AppUtils.now() + 24 * 3600 * 1000;
				synchronized (AppPrefs.class) {
					//skip 24 hour
					SharedPreferences.Editor edit = AppPrefs.prefs.edit();
					edit.putLong("BACKUP_CHECK_LAST_DATE", backupCheckTime);
					edit.commit();
				}
				activity.notificationBanner.hide();
				break;
			// Any other action, including 6 from the point-tasks prompt, sets PROMPT_POINT_TASKS
			// to false, so startup no longer shows that prompt.
			default:
				synchronized (AppPrefs.class) {
					SharedPreferences.Editor edit = AppPrefs.prefs.edit();
					edit.putBoolean("PROMPT_POINT_TASKS", false);
					edit.commit();
				}
				activity.notificationBanner.hide();
				break;
		}
	}
}
