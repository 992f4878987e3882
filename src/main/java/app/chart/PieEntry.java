/*
 * Pairs the caller's slice data with fields that PieChart fills in. percent and sweep start at 0
 * and both points start at the origin until the chart lays the slice out.
 */
package app.chart;

import android.graphics.Point;

/**
 * One slice of a pie chart: its name, amount and colour, and what PieChart works out for drawing
 * it (the share of the total as a fraction, the sweep in whole degrees and where its texts go).
 */
public final class PieEntry {
    public String label;
    public double value;
    public int color;
    /**
     * This is a fraction, so 25 out of a total of 100 gives 0.25, not 25.
     */
    public double percent = 0;
    public int sweep = 0;
    public final Point labelPoint = new Point(0, 0);
    public final Point valuePoint = new Point(0, 0);

    public PieEntry(String label, double value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }
}
