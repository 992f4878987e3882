/*
 * Comparator over TrendItem objects that orders them by their value field, ascending. The mode is
 * stored, but both branches of each switch do the same comparison. It is a raw Comparator, so any
 * other argument type fails with ClassCastException.
 */
package app.chart;

import java.util.Comparator;

public final class DataPointComparator implements Comparator {
	public final int mode;
	
	public DataPointComparator(final int mode) {
		this.mode = mode;
	}
	
	public final int compareByValue(TrendItem trendItem, TrendItem trendItem1) {
		switch (mode) {
			case 0:
		double chartEntry1 = trendItem.value;
		double chartEntry11 = trendItem1.value;
		// Returns 1, -1 or 0. For example, values 2.5 and 4.0 give -1. A NaN fails both tests, so
		// it compares as equal to anything.
		return (chartEntry1 > chartEntry11) ? 1 : (chartEntry1 < chartEntry11) ? -1 : 0;
			default: {
				double chart1 = trendItem.value;
				double chart2 = trendItem1.value;
				return (chart1 > chart2) ? 1 : (chart1 < chart2) ? -1 : 0;
			}
		}
	}
	
	@Override
	public final int compare(Object t1, Object t2) {
		switch (mode) {
			case 0:
		return compareByValue((TrendItem)t1, (TrendItem) t2);
			default: return compareByValue((TrendItem)t1, (TrendItem) t2);
		}
	}
}
