/*
 * Loads the pie chart data for one ledger, one income/expense type and one time range, then hands
 * the finished entries to the UI thread. run() fills the static pieEntries and pieEntryCache that
 * InOutPercentFragment and OpenActionCommand also read, and sets owner.totalAmount. It then posts
 * a kind-0 ResultRunnable carrying the entries, the title and chartType.
 */
package app.inout;

import android.content.Context;

import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.ValueRecord;
import app.helper.DataHelper;
import app.util.Logger;

import com.dorrano.superledger.R;

import java.util.ArrayList;

public final class DataLoaderTask implements Runnable {
    public final InOutPercentFragment owner;
    public final int type;
    public final long startTime;
    public final long endTime;
    public final int chartType;

    public DataLoaderTask(InOutPercentFragment owner, int type, long startTime, long endTime, int chartType) {
        this.owner = owner;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.chartType = chartType;
    }

    @Override
    public final void run() {
        InOutPercentFragment.pieEntries = DataHelper.getTopCategories(type, owner.ledger.ledgerId, startTime, endTime);
        // The cache is cleared before it is refilled so categories from an earlier range never
        // remain. A record whose category is missing is logged and skipped, so the cache can end
        // up shorter than pieEntries.
        InOutPercentFragment.pieEntryCache.clear();
        for(ValueRecord item : (ArrayList<ValueRecord>) InOutPercentFragment.pieEntries) {
            Category category = AppDatabase.database.categoryDao().getById(item.id);
            if (category != null) {
                InOutPercentFragment.pieEntryCache.add(category);
            } else {
                Logger.warn("InOutPercentFragment", "setGraphics: category not found for id = " + item.id);
            }
        }

        owner.totalAmount = DataHelper.sumByIncome(owner.ledger.ledgerId, startTime, endTime, type);
        Context context = owner.requireActivity();
        // Type 0 takes the Income title; any other value takes Expense.
        String title =
                type == 0 ? context.getResources().getString(R.string.Income) :
                "" + (context.getResources().getString(R.string.Expense));

        ArrayList entries =
                InOutPercentFragment.buildPieEntries(owner.requireActivity(), InOutPercentFragment.pieEntries, owner.totalAmount);

        owner.requireActivity().runOnUiThread(new ResultRunnable(owner, entries, title, chartType));
    }
}
