/*
 * Builds the weekly usage view for WeeklyUseActivity in three modes. Mode 0 counts the items on
 * each of the seven days from the start of the current week, then reveals the days one at a time
 * through runOnUiThread. Mode 1 refreshes the adapter and the default mode shows the final result,
 * and both must run on the UI thread. Mode 0 writes the activity's usedCount and allDone, which
 * the other modes and the adapter read.
 */
package app.settings.ui;

import android.view.View;

import app.db.dao.AppDatabase;
import app.db.dao.ItemDao;
import app.core.AppUtils;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class WeeklyUseTask implements Runnable {
    public final int mode;
    public final WeeklyUseActivity activity;

    public WeeklyUseTask(WeeklyUseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WeeklyUseActivity activity = this.activity;
        switch (mode) {
            case 1:
                activity.adapter.notifyDataSetChanged();
                return;
            default:
                activity.maskView.setVisibility(View.INVISIBLE);
                // For example, with requiredCount 5 and usedCount 3 the not-done message reports 2
                // more days. Five or more used days picks the done message.
                if (activity.usedCount >= activity.requiredCount) {
                    activity.resultText.setText(String.format(activity.getResources().getString(R.string.ContinueUseDone), activity.requiredCount, activity.dayCount));
                } else {
                    activity.resultText.setText(String.format(activity.getResources().getString(R.string.ContinueUseNotDone), activity.requiredCount - activity.usedCount, activity.dayCount));
                }
                activity.resultText.setVisibility(View.VISIBLE);
                return;
            case 0:
                int defaultCode = WeeklyUseActivity.DEFAULT_CODE;
                activity.getClass();
                ArrayList days = new ArrayList();
                long startOfWeek = AppUtils.startOfWeek(new Date());
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(startOfWeek);
                int i = 0;
                while (i < 7) {
                    long currentTime = calendar.getTimeInMillis();
                    long startOfDay = AppUtils.startOfDay(new Date(currentTime));
                    long endOfDay = AppUtils.endOfDay(new Date(currentTime));
                    ItemDao itemDao = AppDatabase.getDatabase().itemDao();
                    // Counts items of every ledger whose DateTime falls within the day, both ends
                    // included. The cursor and statement are released in the finally block even if
                    // reading fails.
                    androidx.room.RoomSQLiteQuery __statement = androidx.room.RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM Items WHERE DateTime >= ? AND DateTime <= ? ", 2);
                    __statement.bindLong(1, startOfDay);
                    __statement.bindLong(2, endOfDay);
                    androidx.room.RoomDatabase __db = (androidx.room.RoomDatabase) itemDao.database;
                    __db.assertNotSuspendingTransaction();
                    android.database.Cursor __cursor = androidx.room.util.DBUtil.query(__db, __statement, false, null);
                    int count;
                    try {
                        if (__cursor.moveToFirst()) {
                            count = __cursor.getInt(0);
                        } else {
                            count = 0;
                        }
                    } finally {
                        __cursor.close();
                        __statement.release();
                    }
                    // usedCount counts days with at least one item, not the items themselves.
                    if (count > 0) {
                        activity.usedCount++;
                    }
                    days.add(new app.settings.ui.WeeklyUseSummary(activity, count > 0, calendar, i));
                    // Adding one DAY_OF_YEAR moves to the next calendar day, carrying into the
                    // next month or year when needed.
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    i++;
                }
                // Days are revealed one every 300 ms, so the seven rows take about 2.1 seconds.
                // Posts from this thread run in order, so the result queued afterwards comes after
                // the last row.
                for (int j = 0; j < days.size(); j++) {
                    final app.settings.ui.WeeklyUseSummary summary = (app.settings.ui.WeeklyUseSummary) days.get(j);
                    if (j == days.size() - 1) {
                        // Set before the last day is posted, so the adapter shows the today tag on
                        // that row.
                        activity.allDone = true;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.summaries.add(summary);
                            // Runs mode 1 directly on the UI thread right after the add, so the
                            // adapter sees each new row at once.
                            new app.settings.ui.WeeklyUseTask(activity, 1).run();
                        }
                    });
                    try {
                        Thread.sleep(300);
                    } catch (Exception unused) {
                    }
                }
                activity.runOnUiThread(new app.settings.ui.WeeklyUseTask(activity, 2));
                return;
        }
    }
}
