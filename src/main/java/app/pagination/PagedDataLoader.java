/*
 * Pages ledger items out of one database cursor. reload closes any previous cursor, resets the
 * read position, builds a SQL statement from the query's categories, time range, sort order and
 * title, and opens a new cursor. fetchMore then reads up to 40 rows from continuePosition and
 * advances it, and hasMoreData2 reports whether unread rows remain. The cursor and position are
 * shared state guarded by this object's monitor, and fetchMore returns nothing until reload has
 * opened a cursor.
 */
package app.pagination;

import app.db.dao.AppDatabase;
import app.db.dao.LedgerItem;
import app.helper.DataHelper;
import app.chart.viewmodel.ChartQueryState;
import app.ui.legacy.IdArrayUtils;
import app.util.Logger;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;

import java.util.ArrayList;

/**
 * Prepares a cursor for the given query and fetches the items
 * from it a page at a time.
 */
public final class PagedDataLoader {

    /**
     * Null before the first reload and after a reload with no selected categories; in both cases
     * fetchMore returns an empty list.
     */
    public Cursor cursor;

    public int continuePosition = 0;
    public int queryType = 1; //1 when no title filter is set, 2 otherwise

    public void reload(ChartQueryState query) {
        synchronized (this) {
            continuePosition = 0;
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }

            long[] categoryIds = query.getSelectedCategoryIds();

            // The old cursor is already closed and nulled at this point, so an empty selection
            // leaves nothing to page.
            if (categoryIds.length == 0) {
                Logger.warn("PagedDataLoader",
                        "fetchMore: categoryIds.length == 0 so no query executed");
                return;
            }

            String statement = DataHelper.buildNextNStatement(
                    categoryIds,
                    query.timeGranularity,
                    query.rangeStart,
                    query.rangeEnd,
                    query.sortOrder,
                    query.title
            );

            SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(statement);

            // Both branches run the same query and differ only in queryType, which fetchMore
            // passes to IdArrayUtils.decrementNonZero to choose a row case.
            if (TextUtils.isEmpty(query.title)) {
                queryType = 1;
                cursor = ((RoomDatabase) AppDatabase.getDatabase().itemDao().database).query(simpleSQLiteQuery);
            } else {
                queryType = 2;
                cursor = ((RoomDatabase) AppDatabase.getDatabase().itemDao().database).query(simpleSQLiteQuery);
            }
        }
    }

    public synchronized ArrayList fetchMore() {
        final ArrayList<LedgerItem> items = new ArrayList<>();

        if (!this.hasMoreData2()) {
            return items;
        }

        if (cursor != null) {
            Logger.warn("PagedDataLoader",
                    "fetchMore: Total# = " + cursor.getCount() + ", continuePosition = " + continuePosition);


            // For 95 rows, successive calls return 40, 40 and 15 items. After the third call,
            // continuePosition is 95 and hasMoreData2 returns false. If moveToPosition fails, the
            // loop never runs.
            boolean movedSuccessfully = cursor.moveToPosition(continuePosition);
            int i = 0;
            while (movedSuccessfully && i < 40) {
                // Cases 0 and 1 both build a LedgerItem from the current row. Any other value logs
                // an error and returns the rows read so far, leaving continuePosition on the
                // unread row.
                int nextType = IdArrayUtils.decrementNonZero(queryType);
                switch (nextType) {
                    case 0:
                        LedgerItem item = LedgerItem.fromCursor(cursor);
                        items.add(item);
                        break;
                    case 1:
                        LedgerItem item2 = LedgerItem.fromCursor(cursor);
                        items.add(item2);
                        break;

                    default:
                        Logger.error("PagedDataLoader", "fetchMore: unknown type");
                        return items;
                }

                movedSuccessfully = cursor.moveToNext();
                ++i;
                ++continuePosition;
            }
            Logger.warn("PagedDataLoader",
                    "fetchMore: Fetched# = " + i);
        }
        return items;
    }

    /**
     * True only for an open cursor with continuePosition below its row count. A null or closed
     * cursor gives false with an error log, and an exhausted open cursor gives false silently.
     */
    public synchronized boolean hasMoreData2() {
        if (cursor == null) {
            Logger.error("PagedDataLoader", "hasMoreData() Did you prepare the cursor?");
            return false;
        } else if (!cursor.isClosed() && continuePosition < cursor.getCount()) {
            return true;
        } else if (cursor.isClosed() || continuePosition < cursor.getCount()) {
            Logger.error("PagedDataLoader", "hasMoreData() What led you go here?");
            return false;
        } else {
            return false;
        }
    }
}
