package app.chart;

import java.util.Comparator;

public final class DataPointComparator implements Comparator {
	public final int mode;
	
	public DataPointComparator(final int mode) {
		this.mode = mode;
	}
	
	/**
	 * Both modes sort by ascending value, and equal values return 0. A NaN value fails both tests,
	 * so it compares equal to everything.
	 */
	public final int compareByValue(ChartEntry2 chartEntry2, ChartEntry2 chartEntry21) {
		switch (mode) {
			case 0:
		double chartEntry1 = chartEntry2.value;
		double chartEntry11 = chartEntry21.value;
		return (chartEntry1 > chartEntry11) ? 1 : (chartEntry1 < chartEntry11) ? -1 : 0;
			default: {
				double chart1 = chartEntry2.value;
				double chart2 = chartEntry21.value;
				return (chart1 > chart2) ? 1 : (chart1 < chart2) ? -1 : 0;
			}
		}
	}
	
	@Override
	public final int compare(Object t1, Object t2) {
		switch (mode) {
			case 0:
		return compareByValue((ChartEntry2)t1, (ChartEntry2) t2);
			default: return compareByValue((ChartEntry2)t1, (ChartEntry2) t2);
		}
	}
}
