/*
 * Reloads one user's cards from the database and hands them to the UI thread. It waits on
 * dataSync.awaitReady() and queries the DAO on the calling thread. It then passes the list,
 * together with the adapter, in ActionRunnable type 12 through runOnUiThread.
 */
package app.vipcard;

import app.db.dao.VipCard;

import com.dorrano.superledger.ui.main.vipCard.VipCardManagementActivity;

import app.db.dao.AppDatabase;
import app.settings.ui.ActionRunnable;

import java.util.ArrayList;

public final class UserCardsRefresher implements Runnable {
    public final CardListAdapter adapter;
    public final long userId;

    public UserCardsRefresher(CardListAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public final void run() {
        final CardListAdapter adapter = this.adapter;
        final VipCardManagementActivity activity = adapter.activity;
        activity.dataSync.awaitReady();
        final ArrayList<VipCard> cards = AppDatabase.getDatabase().vipCardDao().getCardsByUser(userId);
        activity.runOnUiThread(new ActionRunnable(12, adapter, cards));
    }
}
