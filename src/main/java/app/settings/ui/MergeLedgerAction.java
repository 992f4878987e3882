/*
 * Runs one of two actions for the ledger-merge screen, chosen by type. Type 0 builds help content
 * from alternating HTML headings, paragraphs and drawable images in one SpannableStringBuilder. It
 * records that help has been shown and opens the content in a help dialog with a single GotIt
 * label. Any other type tells DataRefresher that data changed, then closes the activity with a
 * fade transition.
 */
package app.settings.ui;

import android.text.SpannableStringBuilder;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sync.DataRefresher;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.DialogUtils2;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

public final class MergeLedgerAction extends ActionTask {
    public final int type;
    public final MergeLedgerActivity activity;

    public MergeLedgerAction(MergeLedgerActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void perform() {
        MergeLedgerActivity activity = this.activity;
        switch (type) {
            // The help content is rebuilt from scratch on every call, so showing it twice produces
            // two separate builders, never one with duplicated sections.
            case 0 -> {
                // Help text for the merge screen, shown in a dialog
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // Every appendHtml and appendImage call adds to the end of the same builder, so
                // the order of these calls is the order in which sections appear in the dialog.
                AppUtils.appendHtml(builder, "<h5>\u8d26\u76ee\u8fc1\u79fb</h5>", false);
                AppUtils.appendHtml(builder,
                        "<p>\u8d26\u76ee\u5408\u5e76\u8fc1\u79fb\u4e3a\u60a8\u63d0\u4f9b\u6279\u91cf\u5f0f\u64cd\u4f5c\u7684\u5feb\u6377\u65b9\u5f0f\uff0c\u60a8\u53ea\u9700\u5c06\u6210\u5458\u3001\u8d26\u672c\u6216\u8d26\u76ee\u7c7b\u522b\u56fe\u6807\u62d6\u653e\u81f3\u76ee\u6807\u56fe\u6807\u5373\u53ef\u5b8c\u6210\u5408\u5e76\u8fc1\u79fb\u5de5\u4f5c\u3002</p>",
                        false);
                AppUtils.appendHtml(builder, "<h5>\u6210\u5458\u5408\u5e76</h5>", false);
                // Each section image is requested at 500 by 200 from its drawable resource. The
                // empty paragraph after each image adds a blank line before the next heading.
                AppUtils.appendImage(activity, builder, R.drawable.merge_users, 500, 200);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                AppUtils.appendHtml(builder, "<h5>\u8d26\u672c\u5408\u5e76</h5>", false);
                AppUtils.appendImage(activity, builder, R.drawable.merge_ledgers, 500, 200);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                AppUtils.appendHtml(builder, "<h5>\u8d26\u672c\u8fc1\u79fb\u81f3\u5176\u4ed6\u6210\u5458</h5>", false);
                AppUtils.appendImage(activity, builder, R.drawable.merge_ledger_to_user, 500, 200);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                AppUtils.appendHtml(builder, "<h5>\u8d26\u76ee\u7c7b\u522b\u5408\u5e76</h5>", false);
                AppUtils.appendImage(activity, builder, R.drawable.merge_categories, 500, 200);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                AppUtils.appendHtml(builder, "<h5>\u8d26\u76ee\u7c7b\u522b\u8fc1\u79fb\u81f3\u5176\u4ed6\u8d26\u672c</h5>",
                        false);
                AppUtils.appendImage(activity, builder, R.drawable.merge_category_to_ledger, 500, 200);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                AppUtils.appendHtml(builder, "<h5>\u5feb\u901f\u67e5\u770b\u8d26\u76ee\u4fe1\u606f</h5>", false);
                AppUtils.appendHtml(builder,
                        "<p>\u70b9\u51fb\u6210\u5458\u3001\u8d26\u672c\u6216\u8005\u8d26\u76ee\u7c7b\u522b\u56fe\u6807\u5373\u53ef\u7acb\u5373\u67e5\u770b\u5176\u5305\u542b\u7684\u6240\u6709\u8d26\u76ee\u4fe1\u606f\uff0c\u4fbf\u4e8e\u60a8\u786e\u8ba4\u6b32\u64cd\u4f5c\u7684\u8fc1\u79fb\u76ee\u6807\u3002</p>",
                        false);
                AppUtils.appendHtml(builder, "<p><br/></p>", false);
                // The shown flag is set before the dialog opens, so it is already recorded even if
                // the dialog is dismissed at once.
                AppPrefs.markHelpShown();
                // The binding root is cast to ConstraintLayout, so the merge screen's root layout
                // must be one or this cast throws. GotIt is the only label passed, and the two
                // trailing arguments are null.
                DialogUtils2.showHelpDialog((ConstraintLayout) activity.binding.root, builder,
                        activity.getResources().getString(R.string.GotIt), null, null);
            }
            default -> {
                // The shared DataRefresher singleton is notified before finish, while this
                // activity is still alive.
                DataRefresher.getInstance().notifyDataRefreshed();
                activity.finish();
                // Calling overridePendingTransition right after finish replaces the default exit
                // animation with a fade in and fade out.
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }
}
