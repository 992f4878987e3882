/*
 * Runs one job, chosen by kind, that needs only an int and one object. The jobs are switching the
 * add-item screen's user, drawing the first value days of a chart, finishing a sync, or ending a
 * text field's error look. Unlike a_2, the constructor takes value first and kind second. Kind 1
 * does data work and then posts a_2 kind 12 to the UI thread; the other kinds touch views, so they
 * must run there.
 */
package androidx.core.content.res;

import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.chart.CompareActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.view.LabelEditText;

import app.core.AppUtils;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.inout.InOutCompareFragment;
import app.inout.InOutTrendFragment;
import app.settings.ui.SyncActionCallback;
import app.util.DelayedRunnable;
import app.util.Logger;

/**
 * The app's task that carries one int (its minified name stands in this package): kind picks the
 * job, value is a count or position and target what the job casts it to.
 * 1 [bg] the add-item screen switches to the user at position value; 2, 4 and 5 draw the days of
 * this month (value days) on the compare screen, the compare and the trend fragments;
 * 6 and 7 a pull or push of the sync screen ended with result code value; 11 a LabelEditText's
 * error background ends (value is its hint colour).
 */
public final class b_2 implements Runnable {
    /**
     * value is a position, a count, a result code or a colour, depending on kind.
     */
    public final int value;
    public final int kind;
    public final Object target;

    public b_2(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                // The chosen user's first ledger is shown (kind 12 of a_2 on the UI thread).
                AddItemActivity activity = (AddItemActivity) target;
                // value is a position in UserModel's user list. The user is stored on the screen
                // before its ledgers load, and ledger 0 is the one shown.
                UserEntity user = UserModel.getInstance().getUserAt(value);
                activity.adLoader = user;
                DataHelper.getLedgers(user);
                Ledger ledger = DataHelper.getLedgerAt(user, 0);
                activity.runOnUiThread(new a_2(12, activity, ledger));
                return;
            }
            case 2: {
                CompareActivity activity = (CompareActivity) target;
                // value must not exceed the list size, or subList throws; with value 12, the first
                // 12 entries are drawn. The sublist is a view of the list, not a copy.
                InOutCompareFragment.setChartItems(activity.chart, activity.monthItems.subList(0, value), true);
                return;
            }
            case 4: {
                InOutCompareFragment fragment = (InOutCompareFragment) target;
                // The range is updated before the static day list is drawn.
                fragment.updateRange();
                InOutCompareFragment.setChartItems(fragment.chart, InOutCompareFragment.dayItems.subList(0, value), true);
                return;
            }
            case 5: {
                InOutTrendFragment fragment = (InOutTrendFragment) target;
                // The caption is refreshed before the static month list is bound.
                fragment.refreshCaption();
                InOutTrendFragment.bindChart(fragment.lineChart, InOutTrendFragment.monthEntries.subList(0, value), true);
                return;
            }
            case 6:
            case 7: {
                // 6 ends a pull, 7 a push; 0 is success.
                SyncDataActivity activity = ((SyncActionCallback) target).activity;
                // The mask is hidden on every outcome.
                activity.maskView.setVisibility(View.GONE);
                if (value == 0) {
                    activity.progressTextView.setText("100%");
                    // The second argument animates the bar to full.
                    activity.progressIndicator.setProgress(100, true);
                    activity.messageTextView.setText("");
                    if (kind == 7 && activity.autoPush) {
                        // The automatic backup closes its screen once the push is done.
                        activity.binding.rootLayout.postDelayed(new DelayedRunnable(18, target), 1000L);
                    }
                } else if (value == 2 || value == 6 || value == 13) {
                    // Signed in (the start needs a token) without the service: the banner offers
                    // it, and its click leads to the service sale (SyncClickListener 0).
                    activity.messageTextView.setText("");
                    activity.bannerView.showText(activity.getResources().getString(R.string.ClickMeToBuyAppFunctionService));
                } else {
                    // Any other code is logged, and the user is asked to try later.
                    Logger.warn("SyncDataActivity", "sync ended: kind = " + kind + ", code = " + value);
                    activity.messageTextView.setText(activity.getResources().getString(R.string.TryLater));
                }
                return;
            }
            case 11: {
                LabelEditText editText = (LabelEditText) target;
                // The normal background is put back first and then tinted with the hint colour in
                // value.
                editText.container.setBackground(editText.background);
                AppUtils.tintDrawable(editText.background, value);
                return;
            }
            default:
                Logger.error("b_2", "run: unknown kind = " + kind);
        }
    }
}
