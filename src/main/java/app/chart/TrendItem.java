/*
 * One point of a trend chart: a label and a value from the caller, plus a drawing position and
 * display flags that all start cleared. clone makes a shallow copy, so the copy shares the same
 * labelPos Point with the original.
 */
package app.chart;

import android.graphics.Point;

public final class TrendItem implements Cloneable {
	public String label;
	public double value;
	
	public float x = 0;
	public float y = 0;
	public final Point labelPos = new Point(0, 0);
	public boolean highlighted = false;
	public boolean hidden = false;
	public boolean selected = false;
	
	public TrendItem(String label, double value) {
		this.label = label;
		this.value = value;
	}
	
	/**
	 * The int argument is unused. This form only starts the entry as highlighted.
	 */
	public TrendItem(String label, double value, int ignored) {
		this(label, value);
		
		this.highlighted = true;
	}
	
	@Override
	public final Object clone() {
		TrendItem result;
		// This cannot fail because the class implements Cloneable; the blank fallback exists only
		// to satisfy the checked exception.
		try { result = (TrendItem)super.clone(); } catch (CloneNotSupportedException e) { result = new TrendItem("", 0); }
		
		return result;
	}
}
