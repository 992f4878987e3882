/*
 * Finishes the add-item screen in two steps, picked by mode. Mode 0 saves ledger orders through
 * DataHelper. It then renumbers each cached ledger's categories so that customOrder equals list
 * position, writes only the changed ones in one Room transaction per ledger, and queues mode 1 on
 * the UI thread. Any other mode either refreshes the balance widget or returns the intent with
 * RESULT_OK, then closes the activity.
 */
package app.autoplay;

import android.app.Activity;
import android.content.Intent;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.widget.BalanceWidget;

import java.util.ArrayList;

import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;

public final class SaveAndFinishTask implements Runnable {
    public final int mode;
    public final AddItemActivity activity;
    public final Intent intent;

    public SaveAndFinishTask(AddItemActivity activity, Intent intent, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0 -> {
                AddItemActivity activity = this.activity;
                UserModel dataManager = activity.dataManager;
                ArrayList<UserEntity> allUsers;
                synchronized (dataManager) {
                    // Only the reference to the users list is read under the dataManager lock.
                    allUsers = dataManager.users;
                }
                DataHelper.updateLedgerOrders(allUsers);
                UserModel dataManager2 = activity.dataManager;
                ArrayList<UserEntity> userList;
                synchronized (dataManager2) {
                    userList = dataManager2.users;
                }
                ArrayList<Ledger> ledgers = new ArrayList<>();
                // Ledgers are gathered from each user's cachedList. A null list or a user without
                // cachedList adds nothing.
                if (userList != null) {
                    for (UserEntity ad : userList) {
                        if (ad.cachedList != null) {
                            ledgers.addAll(ad.cachedList);
                        }
                    }
                }
                if (ledgers.size() != 0) {
                    for (var ledger : ledgers) {
                        if (ledger == null || ledger.categories == null) {
                            continue;
                        }
                        ArrayList<Category> tempList = new ArrayList<>();
                        // Example: categories A, B, C with customOrder 0, 2, 1 become 0, 1, 2. B
                        // and C changed and are written, A is not.
                        for (int ei = 0; ei < ledger.categories.size(); ei += 1) {
                            Category c = ledger.categories.get(ei);
                            if (ei != c.customOrder) {
                                c.customOrder = ei;
                                tempList.add(c);
                            }
                        }
                        // A ledger whose order already matches skips the database entirely.
                        if (tempList.size() > 0) {
                            CategoryDao categoryDao = AppDatabase.database.categoryDao();
                            RoomDatabase database = (RoomDatabase) categoryDao.__db;
                            // Room throws here if called inside a suspending transaction. Because
                            // endTransaction sits in finally, the batch commits only when
                            // setTransactionSuccessful was reached, so a failed update rolls back
                            // that ledger's changes.
                            database.assertNotSuspendingTransaction();
                            database.beginTransaction();
                            try {
                                ((EntityDeletionOrUpdateAdapter) categoryDao.__updateAdapterOfCategory).handleMultiple(tempList);
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                        }
                    }
                }
                // The finishing step touches the activity's result and window, so it is handed to
                // the UI thread with the same intent.
                activity.runOnUiThread(new SaveAndFinishTask(activity, this.intent, 1));
            }
            default -> {
                AddItemActivity activity = this.activity;
                Intent i = this.intent;
                // From the widget, BalanceWidget is asked to update only this screen's
                // appWidgetId, and the result intent is not used.
                if (activity.widgetAction.equals("ACTION_APP_WIDGET")) {
                    Intent intent2 = new Intent(activity.getApplicationContext(), BalanceWidget.class);
                    intent2.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                    intent2.putExtra("appWidgetIds", new int[]{activity.appWidgetId});
                    activity.sendBroadcast(intent2);
                } else {
                    activity.setResult(Activity.RESULT_OK, i);
                }
                activity.finish();
                // The slide animation is set right after finish so that it applies to the closing
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_top, R.anim.slide_out_bottom);
            }
        }
    }
}
