/*
 * Handles clicks for several controls of AddItemActivity, with the action code fixed at
 * construction choosing the branch. Code 0 builds and shows a help dialog whose topic lines become
 * links, 1 opens an account picker over the selected ledger's categories, 2 shows the custom
 * category view, 3 flips the item list's detail mode, and any other code turns off automatic help
 * and hides the info banner. Every branch reads and writes fields of the one activity passed in.
 */
package app.autoplay;

import android.content.SharedPreferences;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;

import java.util.Locale;

import app.helper.DataHelper;
import dialogs.AccountDialogFragment;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

public final class AddItemClickListener implements View.OnClickListener {
	public final int action;
	public final AddItemActivity activity;
	
	public AddItemClickListener(AddItemActivity addItemActivity, int type) {
		this.action = type;
		activity = addItemActivity;
	}
	
	@Override
	public final void onClick(View v) {
		final AddItemActivity addItemActivity = activity;
		switch(action) {
			case 0:
				// A root translation of exactly 0 counts as shown; any other offset leads to
				// dismissKeyboard before the dialog opens.
				final boolean isVisible = addItemActivity.keyboardView.binding.root
						.getTranslationY() == 0;
				if(!isVisible) {
					addItemActivity.keyboardView.dismissKeyboard();
				}
				AppPrefs.markHelpShown();
				final ConstraintLayout constraintLayout = addItemActivity
						.viewBinding.rootLayout;
				final Locale locale = AppUtils.locale;
				final Spanned span = Html
						.fromHtml("<h5>账目录入导引</h5><p>请在下列话题中选择您想了解的操作，智能导引将为您做出自动演示。</p><p> </p><p>我想录入一条新账目</p><p> </p><p>我想编辑录入的账目</p><p> </p><p>我想删除录入的账目</p><p> </p><p>我想自定义账目分类</p><p> </p><p>我想修改账目分类</p><p> </p><p>我想知道快捷键有哪些</p><p> </p>", 0);
				// Spanned is read-only, so the text is copied into a SpannableString that can take
				// the link spans.
				final SpannableString ss = new SpannableString(span);
				// Each phrase repeats a topic line from the HTML above, and the link indices 0 to
				// 5 follow the order the lines are displayed in.
				AppUtils.linkText(ss, "我想录入一条新账目",
						new ClickSpanLink(addItemActivity, 0));
				AppUtils.linkText(ss, "我想编辑录入的账目",
						new ClickSpanLink(addItemActivity, 1));
				AppUtils.linkText(ss, "我想删除录入的账目",
						new ClickSpanLink(addItemActivity, 2));
				AppUtils.linkText(ss, "我想自定义账目分类",
						new ClickSpanLink(addItemActivity, 3));
				AppUtils.linkText(ss, "我想修改账目分类",
						new ClickSpanLink(addItemActivity, 4));
				AppUtils.linkText(ss, "我想知道快捷键有哪些",
						new ClickSpanLink(addItemActivity, 5));
				DialogUtils2.showHelpDialog(constraintLayout, ss,
						addItemActivity.getResources().getString(R.string.Close),null,
						new AddItemCallbacks(addItemActivity));
			break;
			case 1:
				// The fragment is kept on the activity before it is shown, so the activity holds a
				// reference to the open picker.
				addItemActivity.dialog = (new AccountDialogFragment(new AddItemCallbacks(addItemActivity)));
				addItemActivity.dialog.showPicker(addItemActivity.getSupportFragmentManager(),
						addItemActivity.labelAdapter.getSelectedLedger().categories);
			break;
			case 2:
				addItemActivity.customCategoryView2
						.show(addItemActivity.getResources().getString(R.string.CreateCategory));
			break;
			case 3:
				final VisibilityController userAdapter = addItemActivity.userAdapter;
				userAdapter.showDetails = !userAdapter.showDetails;
				// The list reloads right after the flag flips, so it is rebuilt in the new mode;
				// the label is dimmed to 0.7 alpha while details are on.
				userAdapter.loadItems(null);
				if (userAdapter.showDetails)
					addItemActivity.onlyNewItemsTextView.setAlpha(0.7f);
				else
					addItemActivity.onlyNewItemsTextView.setAlpha(1f);
			break;
			default:
				// turn off the automatic help for this screen
				synchronized (AppPrefs.class) {
					final SharedPreferences.Editor editor = AppPrefs.prefs.edit();
					editor.putBoolean("AUTO_HELP_ADD_ITEM", false);
					editor.commit();
				}
				addItemActivity.infoBannerView.hide();
			break;
		}
	}
}
