/*
 * Groups the int arrays of attribute ids that custom views hand to obtainStyledAttributes, with
 * one array per view. The arrays are shared static fields and carry no logic. Moving or removing
 * an entry shifts every later index, so the view reading that array must change with it. An entry
 * a view does not read still holds its place so the entries after it keep their indices. The same
 * attribute can sit at different indices in different arrays: spanCount is 2 in categoryPicker but
 * 0 in colorPicker, and negativeColor is 0 in BALANCE_LAYOUT but 2 in LINE_CHART. The empty
 * RICH_TEXT array yields a TypedArray with no entries.
 */
package app.res;

import com.dorrano.superledger.R;

/**
 * Attribute arrays that the app's views pass to obtainStyledAttributes. Each array lists its
 * attributes (declared in res/values/attrs.xml) in the order the view indexes them: an
 * attribute's position here is the index passed to the TypedArray getters.
 */
public final class StyleableAttrs
{
    /** CategoryPicker: 0 color, 1 background, 2 spanCount, 3 mode. */
    public static final int[] categoryPicker = {R.attr.color, R.attr.background, R.attr.spanCount, R.attr.mode};

    /** ColorPicker: 0 spanCount, 1 vertical. */
    public static final int[] colorPicker = {R.attr.spanCount, R.attr.vertical};

    /** RichTextView reads no attribute. */
    public static final int[] RICH_TEXT = {};

    /** BalanceLayout: 0 negative colour, 1 positive colour. */
    public static final int[] BALANCE_LAYOUT = {R.attr.negativeColor, R.attr.positiveColor};

    /** LineChart: 0 line colour, 1 line type, 2 negative colour, 3 positive colour. */
    public static final int[] LINE_CHART = {R.attr.lineColor, R.attr.lineType, R.attr.negativeColor, R.attr.positiveColor};

    /** PieChart: 0 ring mode, 1 hide names, 2 label mode. */
    public static final int[] pieChart = {R.attr.ringMode, R.attr.hideNames, R.attr.labelMode};

    /**
     * TwoBarView: 0 highlight mode (not read), 1 bar1 colour, 2 bar1 number, 3 bar2 colour,
     * 4 bar2 number, 5 text size.
     */
    public static final int[] TWO_BAR_VIEW = {R.attr.highlightMode, R.attr.bar1Color, R.attr.bar1Number, R.attr.bar2Color, R.attr.bar2Number, R.attr.textSize};

    /** PieChartCombo: 0 pie size (read and discarded). */
    public static final int[] pieChartCombo = {R.attr.pieSize};

    /** TwinBarChart: 0 income colour, 1 expense colour. */
    public static final int[] TWIN_BAR_CHART = {R.attr.incomeColor, R.attr.expenseColor};

    /**
     * TripleRings: 0-5 progress and track colours of the outer, middle and inner rings, 6 start
     * angle, 7 sweep angle.
     */
    public static final int[] tripleRings = {R.attr.outerProgressColor, R.attr.outerTrackColor, R.attr.middleProgressColor, R.attr.middleTrackColor, R.attr.innerProgressColor, R.attr.innerTrackColor, R.attr.startAngle, R.attr.sweepAngle};

    /** DrawableTextView: 0 end drawable, 1 drawable size, 2 start drawable. */
    public static final int[] DRAWABLE_TEXT_VIEW = {R.attr.endDrawable, R.attr.compoundDrawableSize, R.attr.startDrawable};

    /** EditTextDigits: 0 digit count, 1 title. */
    public static final int[] EDIT_TEXT_DIGITS = {R.attr.digitCount, R.attr.title};

    /** IconPicker: 0 spanCount. */
    public static final int[] ICON_PICKER = {R.attr.spanCount};

    /**
     * LabelEditText: 0 enter to next, 1 hint colour, 2 background, 3 number input, 4 clickable,
     * 5 hint, 6 text, 7 label, 8 hide label, 9 max length, 10 max lines, 11 input enabled.
     */
    public static final int[] LABEL_EDIT_TEXT_ATTRS = {R.attr.enterToNext, R.attr.hintColor, R.attr.inputBackground, R.attr.numberInput, R.attr.inputClickable, R.attr.hint, R.attr.text, R.attr.label, R.attr.hideLabel, R.attr.maxLength, R.attr.maxLines, R.attr.inputEnabled};

    /** MultipleCategoryPicker and MultipleLedgerPicker: 0 spanCount, 1 mode. */
    public static final int[] PICKER_ATTRS = {R.attr.spanCount, R.attr.mode};

    /** ItemListFilterView: 0 slide enabled. */
    public static final class FilterViewStyleable
    {
        /**
         * Reached as StyleableAttrs.FilterViewStyleable.filterViewAttrs. slideEnabled is the only
         * slot, so it is read at index 0; an attribute appended later would take index 1 without
         * moving it.
         */
        public static final int[] filterViewAttrs = {R.attr.slideEnabled};
    }

    /** Material's MaterialCalendar attributes, in the order of its R.styleable.MaterialCalendar. */
    public static final class Styleables
    {
        /**
         * 0 windowFullscreen, 1 dayInvalidStyle, 2 daySelectedStyle, 3 dayStyle, 4 dayTodayStyle,
         * 5 nestedScrollable, 6 rangeFillColor, 7 yearSelectedStyle, 8 yearStyle, 9 yearTodayStyle.
         */
        public static final int[] materialCalendar = {android.R.attr.windowFullscreen, R.attr.dayInvalidStyle, R.attr.daySelectedStyle, R.attr.dayStyle, R.attr.dayTodayStyle, R.attr.nestedScrollable, R.attr.rangeFillColor, R.attr.yearSelectedStyle, R.attr.yearStyle, R.attr.yearTodayStyle};
    }
}
