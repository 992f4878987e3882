/*
 * Two-step setup for the widget screen, chosen by the action code. Code 0 resolves the activity's
 * ledger and user from the saved widget ledger id, falling back to the pending or first user and
 * that user's default ledger. It saves the id when both are found, then posts code 1 to the root
 * view. Any other code shows the selection and, outside the free period, shows a promotion banner
 * whose click runs WidgetSetupClickAction with code 3.
 */
package app.widget;

import app.db.dao.AppDatabase;
import app.db.dao.UserEntity;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;

import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.AppPrefs;
import app.util.Logger;

public final class WidgetSetupTask implements Runnable {

    public final int action;
    public final WidgetSetupActivity activity;

    public WidgetSetupTask(WidgetSetupActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                WidgetSetupActivity activity = this.activity;

                // The saved id may be 0 or point to a deleted ledger; a null result triggers the
                // fallback below.
                activity.ledger = AppDatabase.getDatabase().ledgerDao().getLedgerById(AppPrefs.getWidgetBalanceLedgerId());

                if (null == activity.ledger) {
                    UserModel userModel = UserModel.getInstance();
                    UserEntity user;
                    // The pending-user lookup and the first-user query both run while holding the
                    // model's lock, so the choice is made as one step against other code locking
                    // the same instance.
                    synchronized (userModel) {
                        user = userModel.findPendingUser();

                        if (null == user) {
                            user = AppDatabase.getDatabase().userDao().getFirst();
                        }
                    }
                    activity.user = user;

                    if (null != activity.user) {
                        activity.ledger = DataHelper.getDefaultLedger(activity.user);

                        if (null == activity.ledger) {
                            Logger.error("WidgetSetupActivity", "initialize: failed to get the 1st order ledger from user = "
                                    + activity.user.name);
                        }
                    } else {
                        Logger.error("WidgetSetupActivity", "initialize: failed to get the 1st order user");
                    }
                } else {
                    // A saved ledger fixes the user as its owner; if the owner is missing, user
                    // stays null and the id is not saved again.
                    activity.user = AppDatabase.getDatabase().userDao().getById(activity.ledger.userId);
                }

                if (null != activity.user && null != activity.ledger) {
                    AppPrefs.setWidgetBalanceLedgerId(activity.ledger.ledgerId);
                } else {
                    Logger.error("WidgetSetupActivity", "initialize: user and ledger can not be null");
                }

                // Posting to the root view runs the display step on the UI thread, after the
                // fields above are set.
                activity.binding.root.post(new WidgetSetupTask(activity, 1));
                break;
            }
            default: {
                WidgetSetupActivity activity = this.activity;
                activity.showUserLedger();

                // During the free period no banner is shown.
                if (!AppPrefs.isWithinFreePeriod()) {
                    activity.messageBanner.setOnClickListener(new WidgetSetupClickAction(activity, 3));
                    activity.messageBanner.showText(activity.getResources()
                            .getString(R.string.PromoteWidgetService));
                }
                break;
            }
        }
    }
}
