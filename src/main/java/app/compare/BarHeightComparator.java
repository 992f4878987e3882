/*
 * Picks one of three orderings by kind. Kind 1 compares check-in records by their parsed date
 * text, kind 4 compares chart entries by maxAbs, and every other kind compares Files by
 * last-modified time. The raw Comparator casts each argument to the type its kind expects, so a
 * list of another type throws ClassCastException.
 */
package app.compare;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator whose kind tells what is sorted; owner is the object that sorts. Kind 3 (the export
 * history of ExportDataActivity): files, newest last-modified time first. Kind 4 (TwinBarChart):
 * chart entries, smallest first.
 */
public final class BarHeightComparator implements Comparator {
    public final int kind;
    public final Object owner;

    public BarHeightComparator(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        if (kind == 1) {
            // Kind 1 (the check-in records of CheckInManager): oldest date first, read with the
            // manager's date format; a text that does not parse sorts first.
            app.util.CheckInManager manager = (app.util.CheckInManager) owner;
            return Long.compare(parseTime(manager, ((app.util.TextFlag) o1).value),
                    parseTime(manager, ((app.util.TextFlag) o2).value));
        }
        if (kind == 4) {
            // Kind 4 (the bars of TwinBarChart): chart entries by the larger of their two amounts.
            return Double.compare(((app.chart.ChartEntry) o1).maxAbs, ((app.chart.ChartEntry) o2).maxAbs);
        }
        // Every kind other than 1 and 4 lands here. The arguments are swapped, so a file modified
        // at 2000 sorts before one modified at 1000.
        long time1 = ((File) o1).lastModified();
        long time2 = ((File) o2).lastModified();
        return Long.compare(time2, time1);
    }

    private static long parseTime(app.util.CheckInManager manager, String date) {
        try {
            return manager.dateFormat.parse(date).getTime();
        } catch (java.text.ParseException e) {
            // A parse failure counts as time 0, so two unparsable records compare as equal.
            return 0L;
        }
    }
}
