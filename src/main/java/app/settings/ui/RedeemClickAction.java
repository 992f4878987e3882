/*
 * Handles taps on a points-redemption row. Kind 0, on the row's action text, checks login, the
 * point balance and the remaining service time. It then either starts the redemption in the
 * background behind a progress dialog, or says when redeeming becomes possible. Kind 1, on the
 * whole row, only forwards the tap to the action text, so both behave the same.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.inout.ResultRunnable;
import app.util.AccountManager;
import app.util.ActionTask;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Prompter;
import dialogs.InformationBottomDialog;

public final class RedeemClickAction extends ActionTask {
    public final int kind;
    public final RedeemPointViewHolder holder;

    public RedeemClickAction(RedeemPointViewHolder redeemPointViewHolder, int i) {
        this.kind = i;
        this.holder = redeemPointViewHolder;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                RedeemPointsActivity redeemPointsActivity = this.holder.adapter.activity;
                boolean loggedIn = AppPrefs.isLoggedIn();
                // A logged-out tap only shows the login hint in the banner. Nothing else runs.
                if (!loggedIn) {
                    redeemPointsActivity.infoBanner.showText(redeemPointsActivity.getResources().getString(R.string.LoginAndThenPointTasks));
                }
                if (loggedIn) {
                    int layoutPosition = this.holder.getLayoutPosition();
                    int points = AppPrefs.getPoints();
                    // The layout position indexes the activity's redeemPointItems, so that list
                    // must match what the adapter shows.
                    RedeemPointItem redeemPointItem = redeemPointsActivity.redeemPointItems.get(layoutPosition);
                    if (points < redeemPointItem.points) {
                        Prompter.show(redeemPointsActivity.binding.getRoot(), redeemPointsActivity.getResources().getString(R.string.PointsNotEnough), 3000L);
                        return;
                    }
                    // Longest remaining time among the services this item grants
                    int maxDays = 0;
                    // maxDays starts at 0, so negative remaining days never lower it. An item with
                    // no service ids gives 0, which allows the redemption.
                    for (int serviceId : redeemPointItem.serviceIds) {
                        int days = AccountManager.getInstance(redeemPointItem.activity.getApplicationContext()).getRemainingDays(serviceId, AppPrefs.getUid());
                        if (days >= maxDays) {
                            maxDays = days;
                        }
                    }
                    // A redemption is allowed only when every granted service has at most 7 days
                    // left. The dialog is set up with its loading and failure texts and shown
                    // before ResultRunnable is queued with the item and the current balance.
                    if (maxDays <= 7) {
                        InformationBottomDialog informationBottomDialog = new InformationBottomDialog(new ActivityCallbackHandler(11, redeemPointsActivity));
                        String string = redeemPointsActivity.getResources().getString(R.string.Redeeming);
                        informationBottomDialog.loaded = true;
                        informationBottomDialog.loadingText = string;
                        informationBottomDialog.statusText = redeemPointsActivity.getResources().getString(R.string.RedeemFail);
                        informationBottomDialog.show(redeemPointsActivity.getSupportFragmentManager(), null);
                        BackgroundExecutor.getInstance().post(new ResultRunnable(redeemPointsActivity, redeemPointItem, points, informationBottomDialog));
                        return;
                    }
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(AppUtils.now());
                    // Field 6 is DAY_OF_YEAR. The date shown is the day the longest remaining time
                    // drops to 7. For example, with 10 days left the date is 3 days from now. The
                    // RedeemAtXDate string is used as a SimpleDateFormat pattern, so any plain
                    // text in it must be quoted.
                    instance.add(6, maxDays - 7);
                    Prompter.show(redeemPointsActivity.binding.getRoot(), new SimpleDateFormat(redeemPointsActivity.getResources().getString(R.string.RedeemAtXDate)).format(instance.getTime()), 3000L);
                    return;
                }
                return;
            default:
                this.holder.actionTextView.performClick();
                return;
        }
    }
}
