/*
 * Runs the setup steps of PagedItemListViewActivity, one action code per step. Action 0 does
 * blocking database reads and passes every follow-up to the UI thread through runOnUiThread or a
 * view post. It resets the query state, reads the intent's action and id extra, collects the
 * matching category ids, and then posts action 4. Actions 1 to 3 are failure exits that call
 * goBack. Action 4, or any other code, sets the title and starts loading the list with the
 * prepared state.
 */
package app.settings.ui;

import android.content.Intent;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import app.chart.viewmodel.ChartQueryState;
import app.db.dao.AppDatabase;
import app.db.dao.CategoryDao;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.settings.PagedItemListViewActivity;

import java.util.ArrayList;

public final class PagedItemListTask implements Runnable
{
    public final int action;
    public final PagedItemListViewActivity activity;

    public PagedItemListTask(PagedItemListViewActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run()
    {
        switch (action)
        {
            case 0:
            {
                PagedItemListViewActivity listViewActivity = this.activity;

                // A fresh state replaces any earlier one before the intent is read, so every run
                // starts from the same defaults: the full range from 0 to Long.MAX_VALUE and an
                // empty title.
                ChartQueryState state = new ChartQueryState();
                listViewActivity.queryState = state;
                state.queryType = 2;
                state.queryValues = null;
                state.timeGranularity = 2;
                state.sortOrder = 1;
                state.rangeStart = 0L;
                state.rangeEnd = Long.MAX_VALUE;
                state.title = "";

                Intent i = listViewActivity.getIntent();
                if (i != null)
                {
                    listViewActivity.action = i.getAction();
                    // A null or empty action exits through code 1. The break skips the title step.
                    if (TextUtils.isEmpty(listViewActivity.action))
                    {
                        Logger.error("PagedItemListViewActivity", "initialize() action should NOT be null");
                        listViewActivity.runOnUiThread(new PagedItemListTask(listViewActivity, 1));
                        break;
                    }

                    long id;

                    String action = listViewActivity.action;
                    switch (action)
                    {
                        case "ACTION_VIEW_USER":
                        {
                            // A missing extra gives id 0, which is then used in the query as it
                            // stands.
                            id = i.getLongExtra("EXTRA_USER_ID:long", 0);

                            ChartQueryState state1 = listViewActivity.queryState;
                            CategoryDao dao = AppDatabase.getDatabase().categoryDao();
                            // Reads only the ids through Room's raw query helpers, so they land
                            // directly in a long array.
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Id FROM Categories WHERE UserId = ? ", 1);
                            query.bindLong(1, id);
                            RoomDatabase database = (RoomDatabase) dao.__db;
                            database.assertNotSuspendingTransaction();
                            Cursor cursor = DBUtil.query(database, query, false, null);
                            long[] categoryIds;
                            try
                            {
                                // The array is sized from getCount before iterating, so each row
                                // fills one slot in cursor order. No rows gives an empty array.
                                categoryIds = new long[cursor.getCount()];
                                int index = 0;
                                while (cursor.moveToNext())
                                {
                                    categoryIds[index] = cursor.getLong(0);
                                    index++;
                                }
                            }
                            finally
                            {
                                // The cursor is closed and the pooled query released even if
                                // reading throws.
                                cursor.close();
                                query.release();
                            }
                            state1.queryValues = categoryIds;

                            // The selected categories come from a second DAO call, made separately
                            // from the id query above.
                            listViewActivity.queryState.setSelectedCategories(AppDatabase.getDatabase().categoryDao().getByUser(id));
                        }
                        break;

                        case "ACTION_VIEW_CATEGORY":
                        {
                            id = i.getLongExtra("EXTRA_CATEGORY_ID:long", 0);
                            // A single category needs no query: its id is the only query value.
                            listViewActivity.queryState.queryValues = new long[]{id};

                            ArrayList categories = new ArrayList<>();
                            categories.add(AppDatabase.getDatabase().categoryDao().getById(id));
                            listViewActivity.queryState.setSelectedCategories(categories);
                        }
                        break;

                        case "ACTION_VIEW_LEDGER":
                        {
                            id = i.getLongExtra("EXTRA_LEDGER_ID:long", 0);

                            ChartQueryState state1 = listViewActivity.queryState;
                            CategoryDao dao = AppDatabase.getDatabase().categoryDao();
                            // Same steps as the user case, filtered by LedgerId instead.
                            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT Id FROM Categories WHERE LedgerId = ? ", 1);
                            query.bindLong(1, id);
                            RoomDatabase database = (RoomDatabase) dao.__db;
                            database.assertNotSuspendingTransaction();
                            Cursor cursor = DBUtil.query(database, query, false, null);
                            long[] categoryIds;
                            try
                            {
                                categoryIds = new long[cursor.getCount()];
                                int index = 0;
                                while (cursor.moveToNext())
                                {
                                    categoryIds[index] = cursor.getLong(0);
                                    index++;
                                }
                            }
                            finally
                            {
                                cursor.close();
                                query.release();
                            }
                            state1.queryValues = categoryIds;

                            listViewActivity.queryState.setSelectedCategories(AppDatabase.getDatabase().categoryDao().getByLedger(id));
                        }
                        break;

                        // An unknown action exits through code 2. The return skips the title step.
                        default:
                            Logger.error("PagedItemListViewActivity", "initialize() unknown action = " + listViewActivity.action);
                            listViewActivity.runOnUiThread(new PagedItemListTask(listViewActivity, 2));
                            return;
                    }

                    // who is read only after a known action. The title step is posted to the root
                    // view, which runs it on the UI thread.
                    listViewActivity.who = i.getStringExtra("EXTRA_WHO:string");
                    listViewActivity.binding.getRoot().post(new PagedItemListTask(listViewActivity, 4));
                }
                else
                {
                    // A missing intent exits through code 3.
                    Logger.error("PagedItemListViewActivity", "initialize() intent should NOT be null");
                    listViewActivity.runOnUiThread(new PagedItemListTask(listViewActivity, 3));
                }
            }
            break;

            case 1:
            case 2:
            // All three codes lead to the same exit. They differ only in the error that was logged
            // before them.
            case 3: activity.goBack(); break;

            default:
            {
                PagedItemListViewActivity listViewActivity = activity;

                // WhoseItemList is a format string filled with who. A null who from a missing
                // EXTRA_WHO is printed as the text "null" by a %s placeholder.
                String text = listViewActivity.getResources().getString(R.string.WhoseItemList);
                text = String.format(text, listViewActivity.who);
                listViewActivity.titleTextView.setText(text);

                // The fragment manager is given to the list view before its load is posted.
                listViewActivity.itemListView.setFragmentManager(listViewActivity.getSupportFragmentManager());
                PagedItemListView view = listViewActivity.itemListView;
                ChartQueryState state = listViewActivity.queryState;
                // Only the posting happens under the view's lock. The task itself runs later on
                // BackgroundExecutor with the state built in action 0.
                synchronized (view)
                {
                    BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(22, view, state));
                }
            }
            break;
        }
    }
}
