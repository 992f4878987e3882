package app.chart;

import android.graphics.Point;

public final class ChartEntry2 implements Cloneable {
	public String label;
	public double value;
	
	public float color = 0;
	public float percent = 0;
	public final Point position = new Point(0, 0);
	public boolean highlighted = false;
	public boolean hidden = false;
	public boolean selected = false;
	
	public ChartEntry2(String label, double value) {
		this.label = label;
		this.value = value;
	}
	
	/**
	 * The int argument is unused. This form only starts the entry as highlighted.
	 */
	public ChartEntry2(String label, double value, int ignored) {
		this(label, value);
		
		this.highlighted = true;
	}
	
	@Override
	public final Object clone() {
		ChartEntry2 result;
		try { result = (ChartEntry2)super.clone(); } catch (CloneNotSupportedException e) { result = new ChartEntry2("", 0); }
		
		return result;
	}
}
