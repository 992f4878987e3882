/*
 * Background work for the login screen, selected by type. Type 0 refreshes the DeviceTracker. Any
 * other type counts the rows in the Users table and posts a UiTaskRunnable to the UI thread,
 * telling it whether the table is empty.
 */
package app.task;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.dorrano.superledger.ui.login.LoginActivity;

import app.db.dao.AppDatabase;
import app.db.dao.UserDao;
import app.util.DeviceTracker;

public final class LoginUserCountTask implements Runnable {

    public final int type;

    public final LoginActivity activity;

    public LoginUserCountTask(LoginActivity loginActivity, int i) {
        this.type = i;
        this.activity = loginActivity;
    }

    @Override
    public final void run() {
        int i = LoginActivity.DEFAULT_STATE;
        switch (this.type) {
            case 0:
                DeviceTracker.getInstance(this.activity.getApplicationContext()).refresh();
                return;
            default:
                LoginActivity loginActivity = this.activity;
                loginActivity.getClass();
                UserDao userDao = AppDatabase.getDatabase().userDao();
                // The query comes from Room's shared pool with no bind arguments and must be
                // released after use. The finally block releases it and closes the cursor.
                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Users", 0);
                RoomDatabase db = (RoomDatabase) userDao.__db;
                // Room throws here if this direct query is attempted inside a suspending
                // transaction.
                db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(db, query, false, null);
                int findUserCount;
                try {
                    // An empty cursor counts as zero users.
                    findUserCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
                } finally {
                    cursor.close();
                    query.release();
                }
                loginActivity.runOnUiThread(new UiTaskRunnable(0, loginActivity, findUserCount == 0));
                return;
        }
    }
}
