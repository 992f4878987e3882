/*
 * A plain mutable holder of three padding values, set by the constructor and read by
 * SheetInsetsListener.
 */
package app.widget;

/**
 * The start, end and bottom paddings a view had before window insets are added to them.
 */
public final class InsetsConfig {
    public int start;
    public int end;
    public int bottom;

    public InsetsConfig(int start, int end, int bottom) {
        this.start = start;
        this.end = end;
        this.bottom = bottom;
    }
}
