/*
 * Loads the card management screen's first data, or closes the screen. Mode 0 waits for dataSync
 * and loads users, then selects the first user. The first time it runs it inserts an example card
 * with one record, then it queries that user's cards and posts them to the root view. It blocks
 * and queries the database directly. The other mode finishes the activity, and both shown callers
 * of that mode use runOnUiThread.
 */
package app.vipcard;

import app.db.dao.VipCard;
import app.db.dao.VipCardRecord;

import android.content.SharedPreferences;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import app.db.dao.AppDatabase;
import app.settings.ui.ActionRunnable;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;
import app.db.dao.UserEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class VipCardInitializer implements Runnable {
    public final int mode;
    public final VipCardManagementActivity activity;

    public VipCardInitializer(VipCardManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final VipCardManagementActivity activity = this.activity;
        switch (this.mode) {
            case 0:
                activity.dataSync.awaitReady();
                // if there is no user, close this screen
                final List<UserEntity> users = activity.userManager.loadUsers(false);
                if (users.size() == 0) {
                    Logger.error("VipCardManagementActivity", "initialize: ZERO users!!!");
                    activity.runOnUiThread(new VipCardInitializer(activity, 1));
                    return;
                }
                // else show the list of the user's cards
                activity.selectedUserIndex = 0; // change to the 1st user.
                // selectedUserId is taken from the same first user, which keeps it in step with
                // selectedUserIndex 0.
                activity.selectedUserId = activity.userManager.getUserAt(0).userId;
                final boolean exampleInserted;
                synchronized (AppPrefs.class) {
                    exampleInserted = AppPrefs.prefs.getBoolean("VIP_CARD_EXAMPLE_INSERTED", false);
                }
                if (!exampleInserted) {
                    // insert an example card with one record, only once
                    final long userId = activity.selectedUserId;
                    try {
                        final VipCard card = new VipCard();
                        card.userId = userId;
                        card.cardId = AppUtils.now();
                        card.cardNo = "\u7f8e\u672f\u57f9\u8bad\u8bfe";
                        // Status 3 is the classes unit in CardListAdapter, so this card's amounts
                        // show with that unit.
                        card.status = 3;
                        card.cardName = "15\u8282\u8bfe + 3\u8282\u8d60\u8bfe";
                        card.price = 3000.0;
                        // CardListAdapter shows a total of 18 with 1 used, so 17 as left.
                        card.totalAmount = 18.0;
                        card.usedAmount = 1.0;
                        // The level is nonzero, so CardListAdapter uses it directly as the card
                        // colour instead of the gray fallback.
                        card.level = -16777216;
                        card.startDate = AppUtils.startOfDay(new Date());
                        final Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(card.startDate);
                        calendar.add(Calendar.YEAR, 1);
                        // The end is the start of today plus one calendar year, so the card shows
                        // a dated duration line rather than Permanent.
                        card.endDate = calendar.getTimeInMillis();
                        AppDatabase.getDatabase().vipCardDao().insertCard(card);
                        final VipCardRecord record = new VipCardRecord();
                        record.userId = card.userId;
                        record.cardId = card.cardId;
                        record.id = AppUtils.now();
                        // The record copies the card's user, card ID and status, which ties it to
                        // the example card.
                        record.cardType = card.status;
                        record.comment = "\u6c34\u7c89\u8bfe";
                        // RecordDialogClickListener passes timeUsed == 1 to the picker as true.
                        record.timeUsed = 1L;
                        record.dateTime = AppUtils.now();
                        record.usedAmount = 1.0;
                        AppDatabase.getDatabase().vipCardRecordDao().insertRecord(record);
                    } catch (Exception e) {
                        // the example is optional, failures are ignored
                    }
                    // The flag is set even when the insert above failed, so the example is
                    // attempted only once. commit() writes it synchronously.
                    synchronized (AppPrefs.class) {
                        final SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                        editor.putBoolean("VIP_CARD_EXAMPLE_INSERTED", true);
                        editor.commit();
                    }
                }
                // retrieve cards of this user from database, then update UI
                final ArrayList<VipCard> cards = AppDatabase.getDatabase().vipCardDao().getCardsByUser(activity.selectedUserId);
                // Posting to the root view runs ActionRunnable type 11 with the activity and cards
                // on the UI thread.
                activity.binding.getRoot().post(new ActionRunnable(11, activity, cards));
                break;
            default:
                activity.finish();
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }
}
