/*
 * Mutable record for one chart item: a label, two values with their larger magnitude cached, a
 * selection flag, and index, size, offset and geometry fields that start at zero. clone makes a
 * shallow copy, so the copy shares the anchor, bounds and labelBounds objects with the original.
 */
package app.chart;

import android.graphics.Point;
import android.graphics.Rect;

public final class ChartEntry implements Cloneable {
	public int startIndex = 0;
	public int endIndex = 0;
	
	public int groupIndex = 0;
	public int colorIndex = 0;
	
	public String label;
	/**
	 * The two values of this entry and the larger of their absolute values.
	 */
	public double value, secondValue, maxAbs;
	
	public boolean selected = false;
	
	public int widthPx = 0;
	public int heightPx = 0;
	public int offsetX = 0, offsetY = 0;
	public int count = 0;
	public final Point anchor = new Point(0, 0);
	public final Rect bounds = new Rect(0, 0, 0, 0);
	public final Rect labelBounds = new Rect(0, 0, 0, 0);
	
	public ChartEntry(String label, double value, double secondValue) {

		this.label = label;
		this.value = value;
		this.secondValue = secondValue;
		// maxAbs is computed only here. For example, value -5 and secondValue 3 give 5. Changing
		// either value later does not update it.
		this.maxAbs = Math.max(Math.abs(value), Math.abs(secondValue));
	}
	
	/**
	 * The fourth argument is not read. This overload differs only in marking the entry as
	 * selected.
	 */
	public ChartEntry(String label, double value, double secondValue, int ignored) {
		this(label, value,secondValue);
			
		selected = true;
	}
	
	@Override
	public final Object clone() {
		ChartEntry result;
		// The class implements Cloneable, so super.clone does not throw here. The fallback would
		// be a blank entry with zero values.
		try { result = (ChartEntry)super.clone(); } catch (CloneNotSupportedException e) { result = new ChartEntry("", 0, 0); }
		
		return result;
	}
}
