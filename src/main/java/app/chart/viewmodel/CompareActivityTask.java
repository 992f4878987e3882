/*
 * Runnable whose taskId picks the work for a CompareActivity. Task 0 reads the activity's query
 * state and fills the item list matching dateRangeType with values for the selected categories. It
 * then uses runOnUiThread to post the chart update, followed by a task 3 that refreshes the date
 * label. Tasks 1 and 2 load the week or year items into the chart, and any other id updates the
 * label.
 */
package app.chart.viewmodel;

import app.inout.InOutCompareFragment;

import com.dorrano.superledger.ui.main.chart.CompareActivity;

public final class CompareActivityTask implements Runnable {
	public final int taskId;
	public final CompareActivity activity;


	public CompareActivityTask(CompareActivity activity, int taskId) {
		this.taskId = taskId;
		this.activity = activity;
	}

	@Override public final void run() {

		int taskId = this.taskId;
		CompareActivity compareActivity = this.activity;
		switch (taskId) {
			case 0: {	// fill the chart values for the selected categories, then update the chart on the UI thread
				long categoryIds[] = compareActivity.queryState.getSelectedCategoryIds();
				// With no selected categories there is no fill and nothing is posted, not even the
				// label update.
				if (categoryIds.length == 0) {
					return;
				}

				int dateRangeType = compareActivity.queryState.dateRangeType;

				switch (dateRangeType) {
					case 0: {
						// Placeholder lists are built once per activity with one slot per day of a
						// week (7), day of a month (31) or month of a year (12), then refilled on
						// each run.
						if (compareActivity.weekItems == null) {
							compareActivity.weekItems = InOutCompareFragment.createPlaceholderItems(compareActivity, 7);
						}

						InOutCompareFragment.fillWeeklyValues(false, categoryIds, compareActivity.queryState.rangeStart, compareActivity.weekItems);
						compareActivity.runOnUiThread(new CompareActivityTask(compareActivity, 1));
						break;
					}
					case 1:
					{

						if (compareActivity.monthItems == null) {
							compareActivity.monthItems = InOutCompareFragment.createPlaceholderItems(compareActivity, 31);
						}

						final int month = InOutCompareFragment.fillDailyValues(false, categoryIds, compareActivity.queryState.rangeStart, compareActivity.monthItems);
						// The int returned by fillDailyValues goes to b_2 together with 2 and the
						// activity.
						compareActivity.runOnUiThread(new androidx.core.content.res.b_2(month, 2, compareActivity));

						break;
					}
					case 2: {
						if (compareActivity.yearItems == null) {
							compareActivity.yearItems = InOutCompareFragment.createPlaceholderItems(compareActivity, 12);
						}

						InOutCompareFragment.fillMonthlyValues(false, categoryIds, compareActivity.queryState.rangeStart, compareActivity.yearItems);
						compareActivity.runOnUiThread(new CompareActivityTask(compareActivity, 2));

						break;
					}
				}

				// Posted after the chart update for every dateRangeType, including values with no
				// case above.
				compareActivity.runOnUiThread(new CompareActivityTask(compareActivity, 3));
				return;
			}
			case 1: {
				InOutCompareFragment.setChartItems(compareActivity.chart, compareActivity.weekItems, true);
				return;
			} case 2:
				InOutCompareFragment.setChartItems(compareActivity.chart, compareActivity.yearItems, true);
				break;

			default:
				compareActivity.updateDateLabel();
				break;
		}
	}
}
