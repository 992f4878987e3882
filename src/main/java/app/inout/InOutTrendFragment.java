/*
 * Shows the current ledger's daily or monthly income minus expense for this week, this month or
 * this year as a line chart. Three static TrendItem lists, one per range, are created on an
 * instance's first onViewCreated. Later fills rewrite those items in place rather than replacing
 * them. refreshContent posts ChartRefreshTask, which calls one of the synchronized fill methods on
 * a worker thread and then bindChart on the UI thread. When every item is flagged selected, which
 * the fills use for future or record-free periods, bindChart draws random sample data instead.
 * copyEntries hands out clones of a list. The mask layout follows the free period reported by
 * AppPrefs, and onDestroy dismisses the chart's tooltip popup.
 */
package app.inout;

import app.db.dao.AuditChartBinding;
import app.db.dao.CountAmount;
import app.db.dao.VipCardDao2;
import app.chart.viewmodel.ChartSelectionViewModel;
import app.helper.DataHelper;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.LineChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.chart.TrendItem;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;
import app.util.Logger;
import app.util.RangeOption;

public class InOutTrendFragment extends MainFragmentBase {

    public ConstraintLayout maskLayout;
    public VipCardDao2 binding;
    public RangeOption[] rangeOptions;


    public LineChart lineChart;
    public TextView captionView;

    /**
     * Static and shared by every instance, rebuilt whenever a new instance first reaches
     * onViewCreated.
     */
    public static ArrayList yearEntries;
    public static ArrayList weekEntries;
    public static ArrayList monthEntries;

    public static ArrayList buildEmptyEntries(FragmentActivity activity, int size) {
        final ArrayList ret = new ArrayList();
        String caption;
        int counter;
        // Only sizes 7, 12 and 31 produce items; the 31 slots let any month be filled without
        // resizing.
        switch (size) {
            case 7:
                counter = 0;
                for (; counter < 7; ++counter) {
                    ret.add(new TrendItem(AppUtils.weekdayName(activity, counter), 0));
                }
                break;
            case 12:
                counter = 0;
                for (; counter < 12; ++counter) {
                    caption = AppUtils.monthName(activity, counter);
                    ret.add(new TrendItem(caption, 0));
                }
                break;
            case 31:
                counter = 0;
                for (; counter < 31; ++counter) {
                    caption = (counter + 1) + "";
                    ret.add(new TrendItem(caption, 0));
                }
                break;
            // Any other size yields an empty list, which the fill methods cannot index into.
            default:
                break;
        }
        return ret;
    }


    /**
     * Fills the chart with random sample values, shown when there is no real data.
     */
    public static void fillSampleData(LineChart lineChart, int size) {
        // The sample colors differ from the real-data colors set in bindChart.
        lineChart.positiveColor = -12846;
        lineChart.negativeColor = -3610935;
        lineChart.zeroColor = -6381922;
        ArrayList arrayList = lineChart.animatedItems;
        arrayList.clear();
        int index = 0;
        double v;
        // Sizes 7 and 12 get weekday or month labels with fixed scale factors; any other size,
        // including 0, takes the generic loop, which for 0 adds nothing.
        if (size != 7) {
            if (size != 12) {
                while (index < size) {
                    String label = "";
                    // Only even indexes get a label, so points 1, 3, 5 and so on are named.
                    if (index % 2 == 0) {
                        label = "" + (index + 1);
                    }
                    // A value in [0, 100) is negated when its integer part is odd: 37.4 becomes
                    // -37.4 and 42.9 stays positive.
                    v = Math.random() * 100.0;
                    if (((int) v % 2) == 1) {
                        v = -v;
                    }
                    arrayList.add(new TrendItem(label, v, 0));
                    ++index;
                }
            } else {
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Jan), Math.random() * 5.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Feb), Math.random() * 20.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Mar), Math.random() * -35.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Apr), Math.random() * 20.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.May), Math.random() * -10.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Jun), Math.random() * 38.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Jul), Math.random() * -31.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Aug), Math.random() * 24.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Sep), Math.random() * -55.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Oct), Math.random() * 5.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Nov), Math.random() * -14.0, 0));
                arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Dec), Math.random() * 40.0, 0));
            }
        } else {
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Mon), Math.random() * 5.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Tue), Math.random() * 20.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Wed), Math.random() * -35.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Thu), Math.random() * 20.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Fri), Math.random() * -10.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Sat), Math.random() * 38.0, 0));
            arrayList.add(new TrendItem(lineChart.getContext().getResources().getString(R.string.Sun), Math.random() * -31.0, 0));
        }
        // items and animatedItems end up as the same list object.
        lineChart.items = arrayList;
        lineChart.layoutPoints();
        lineChart.animate(false);
    }

    /**
     * Synchronized on the class, so the three fill methods never run at the same time; each writes
     * the shared static lists.
     */
    public static synchronized int fillMonthData(final boolean containZero, final long[] ledgerIds, final long baseTime, final List out) {
        Logger.info("InOutTrendFragment", "doMonth");
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(baseTime);
        // Field 1 is the year and field 2 the zero-based month, hence the +1 before daysInMonth.
        final int year = calendar.get(1);
        final int month = calendar.get(2) + 1;
        final long todayEnd = AppUtils.endOfDay(new Date());
        final int days = AppUtils.daysInMonth(year, month);
        // Only the first days items are rewritten, so out must hold at least that many;
        // buildEmptyEntries gives 31.
        for (int i = 0; i < days; ++i) {
            ((TrendItem) out.get(i)).selected = false;
            final long dayStart = calendar.getTimeInMillis();
            final long dayEnd = AppUtils.endOfDay(calendar.getTime());
            String caption = "";
            if (i % 2 == 0) {
                caption = "" + (i + 1);
            }
            // A day starting after the end of today is in the future: it is hidden, highlighted
            // and flagged selected, and no sums are queried for it.
            if (dayStart > todayEnd) {
                ((TrendItem) out.get(i)).highlighted = true;
                ((TrendItem) out.get(i)).hidden = true;
                ((TrendItem) out.get(i)).selected = true;
            } else {
                CountAmount income;
                CountAmount expense;
                // containZero picks per-ledger sums over per-category sums; both receive the chart
                // selection title as a filter.
                if (containZero) {
                    income = DataHelper.sumNumbersPerLedgers(ledgerIds, 0, dayStart, dayEnd, ChartSelectionViewModel.getInstance().title);
                    expense = DataHelper.sumNumbersPerLedgers(ledgerIds, 1, dayStart, dayEnd, ChartSelectionViewModel.getInstance().title);
                } else {
                    income = DataHelper.sumNumbersPerCategories(ledgerIds, 0, dayStart, dayEnd, ChartSelectionViewModel.getInstance().title);
                    expense = DataHelper.sumNumbersPerCategories(ledgerIds, 1, dayStart, dayEnd, ChartSelectionViewModel.getInstance().title);
                }
                final double total = income.total;
                double total2 = expense.total;
                TrendItem item = (TrendItem) out.get(i);
                item.label = caption;
                // The plotted value is the type-0 total minus the type-1 total, for example 120 -
                // 45 = 75.
                item.value = total - total2;
                ((TrendItem) out.get(i)).highlighted = false;
                ((TrendItem) out.get(i)).hidden = false;
                // Flagged selected only when neither side has a record, so a day whose records sum
                // to zero is still drawn as data.
                if (income.count == 0 && expense.count == 0) {
                    ((TrendItem) out.get(i)).selected = true;
                }
            }
            // Field 5 is the day of month, moving to the next day's start for the next slot.
            calendar.add(5, 1);
        }
        // The caller receives the number of days filled, for example 30 for April.
        return days;
    }

    public static synchronized void fillWeekData(final boolean containZero, final long[] ledgerIds, final long baseTime, final List list) {
        Logger.info("InOutTrendFragment", "doWeek");
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(baseTime);
        final long todayEnd = AppUtils.endOfDay(new Date());
        // Always seven slots starting at baseTime, so list must hold at least seven items.
        for (int i = 0; i < 7; ++i) {
            ((TrendItem) list.get(i)).selected = false;
            final long timeInMillis = instance.getTimeInMillis();
            final long dayEnd = AppUtils.endOfDay(instance.getTime());
            if (timeInMillis > todayEnd) {
                ((TrendItem) list.get(i)).highlighted = true;
                ((TrendItem) list.get(i)).hidden = true;
                ((TrendItem) list.get(i)).selected = true;
            } else {
                CountAmount income;
                if (containZero) {
                    income = DataHelper.sumNumbersPerLedgers(ledgerIds, 0, timeInMillis, dayEnd, ChartSelectionViewModel.getInstance().title);
                } else {
                    income = DataHelper.sumNumbersPerCategories(ledgerIds, 0, timeInMillis, dayEnd, ChartSelectionViewModel.getInstance().title);
                }
                CountAmount expense;
                if (containZero) {
                    expense = DataHelper.sumNumbersPerLedgers(ledgerIds, 1, timeInMillis, dayEnd, ChartSelectionViewModel.getInstance().title);
                } else {
                    expense = DataHelper.sumNumbersPerCategories(ledgerIds, 1, timeInMillis, dayEnd, ChartSelectionViewModel.getInstance().title);
                }
                boolean noIncome = false;
                ((TrendItem) list.get(i)).value = income.total - expense.total;
                ((TrendItem) list.get(i)).highlighted = false;
                ((TrendItem) list.get(i)).hidden = false;
                // As for months, a slot is flagged selected only when both sides have zero
                // records.
                if (income.count == 0) {
                    noIncome = true;
                }
                if (noIncome && expense.count == 0) {
                    ((TrendItem) list.get(i)).selected = true;
                }
            }
            // Field 6 is the day of year, so the week rolls correctly across a month or year end.
            instance.add(6, 1);
        }
    }

    public static synchronized void fillYearData(final boolean containZero, final long[] ledgerIds, final long baseTime, final List list) {
        Logger.info("InOutTrendFragment", "doYear");
        final Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(baseTime);

        final long todayEnd = AppUtils.endOfDay(new Date());

        for (int i = 0; i < 12; ++i) {
            ((TrendItem) list.get(i)).selected = false;
            final long timeInMillis = instance.getTimeInMillis();
            // Each slot covers a whole month, from its first millisecond to endOfMonth.
            final long monthEnd = AppUtils.endOfMonth(instance.getTime());
            // The current month starts before today ends, so it is summed; only later months are
            // hidden.
            if (timeInMillis > todayEnd) {
                ((TrendItem) list.get(i)).highlighted = true;
                ((TrendItem) list.get(i)).hidden = true;
                ((TrendItem) list.get(i)).selected = true;
            } else {
                CountAmount income;
                if (containZero) {
                    income = DataHelper.sumNumbersPerLedgers(ledgerIds, 0, timeInMillis, monthEnd, ChartSelectionViewModel.getInstance().title);
                } else {
                    income = DataHelper.sumNumbersPerCategories(ledgerIds, 0, timeInMillis, monthEnd, ChartSelectionViewModel.getInstance().title);
                }
                CountAmount expense;
                if (containZero) {
                    expense = DataHelper.sumNumbersPerLedgers(ledgerIds, 1, timeInMillis, monthEnd, ChartSelectionViewModel.getInstance().title);
                } else {
                    expense = DataHelper.sumNumbersPerCategories(ledgerIds, 1, timeInMillis, monthEnd, ChartSelectionViewModel.getInstance().title);
                }
                boolean noIncome = false;
                ((TrendItem) list.get(i)).value = income.total - expense.total;
                ((TrendItem) list.get(i)).highlighted = false;
                ((TrendItem) list.get(i)).hidden = false;
                if (income.count == 0) {
                    noIncome = true;
                }
                if (noIncome && expense.count == 0) {
                    ((TrendItem) list.get(i)).selected = true;
                }
            }
            // Field 2 is the month, so twelve steps from the start of the year cover January to
            // December.
            instance.add(2, 1);
        }
    }

    public static ArrayList copyEntries(final int value) {
        ArrayList entries = new ArrayList();
        ArrayList iterable = new ArrayList();

        // Keys follow the range types: 0 week, 1 month, 2 year.
        switch (value) {
            case 1:
                entries = monthEntries;
                break;
            case 2:
                entries = yearEntries;
                break;
            case 0:
                entries = weekEntries;
                break;
            // Any other key keeps the fresh empty list, so an empty list is returned.
            default:
                // do nothing
        }
        for (final Iterator iterator = entries.iterator(); iterator.hasNext(); ) {
            // Clones let the caller keep or change items without touching the shared lists that
            // later fills rewrite.
            iterable.add(((TrendItem) iterator.next()).clone());
        }
        return iterable;
    }

    public static void bindChart(final LineChart obj, final List list, final boolean animate) {
        boolean allEmpty;
        if (list == null) {
            allEmpty = true;
        } else {

            allEmpty = true;
            // Stops at the first item not flagged selected; one real slot is enough to draw the
            // list.
            for (Iterator<TrendItem> iterator = list.iterator(); iterator.hasNext(); ) {
                if (!iterator.next().selected) {
                    allEmpty = false;
                    break;
                }
            }
        }

        // When every item is empty, random sample data is drawn in place of a flat line of zeros.
        // A null list reaches here as all empty and is drawn as sample data of size 0.
        if (allEmpty) {
            fillSampleData(obj, list == null ? 0 : list.size());
        } else {
            // The same income and expense colors are used by the percent fragment's loader.
            obj.positiveColor = -1754827;
            obj.negativeColor = -13070788;
            obj.zeroColor = -6381922;
            // The chart keeps a reference to the shared list, so items rewritten by a later fill
            // appear after the next layoutPoints.
            obj.items = list;
            obj.layoutPoints();
            obj.animate(animate);
        }
    }

    /**
     * Per instance while the lists are static, so each new fragment instance rebuilds all three
     * lists once.
     */
    public boolean initialized = false;


    @Override
    public final void refreshContent() {
        // All database work happens in step 0 of the task on the executor's thread; drawing
        // follows on the UI thread.
        BackgroundExecutor.getInstance().post(new ChartRefreshTask(this, 0));
    }

    /**
     * Touches the caption view, so it is called from onViewCreated and from task steps already on
     * the UI thread.
     */
    public final void refreshCaption() {
        FragmentHelper.setRangeText(navController, captionView, requireActivity());
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.lineChart != null) {
            // The tooltip's primary field holds the popup, secondary the handler and tertiary the
            // pending runnable.
            AuditChartBinding tooltip = lineChart.tooltip;

            PopupWindow popup = (PopupWindow) tooltip.primary;
            if (popup != null) {
                // The popup is dismissed and its queued runnable removed, so nothing touches the
                // tooltip after the fragment is gone.
                popup.dismiss();
                Handler handler = (Handler) ((AuditChartBinding) tooltip).secondary;
                Runnable dismissTask = (Runnable) ((AuditChartBinding) tooltip).tertiary;
                handler.removeCallbacks(dismissTask);
                // Clearing primary makes a later pass skip the dismissal.
                tooltip.primary = null;
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!AppPrefs.isWithinFreePeriod()) {
            maskLayout.setVisibility(View.VISIBLE);
        } else {
            maskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on binding having been set by createContentView, which must run first.
        lineChart = (LineChart) this.binding.deleteByIdStatement;
        // Only ranges 0, 1 and 2, the ones ChartRefreshTask can fill.
        rangeOptions = new RangeOption[]{new RangeOption(0, FragmentHelper.getRangeLabel(requireActivity(), 0)), new RangeOption(1, FragmentHelper.getRangeLabel(requireActivity(), 1)), new RangeOption(2, FragmentHelper.getRangeLabel(requireActivity(), 2))};

        refreshCaption();


        // The lists must exist before the first refresh posts a fill, which indexes into them.
        if (!this.initialized) {
            this.initialized = true;
            yearEntries = buildEmptyEntries(requireActivity(), 12);
            weekEntries = buildEmptyEntries(requireActivity(), 7);
            monthEntries = buildEmptyEntries(requireActivity(), 31);
        }
    }

    @Override
    public final ConstraintLayout createContentView(LayoutInflater inflater, ViewGroup viewgroup) {

        final View rootView = inflater.inflate(R.layout.fragment_inout_trend, viewgroup, false);

        // id always names the view being looked up, so the exception reports the first one missing
        // from the layout.
        int id = R.id.CaptionTextView;
        TextView viewCaptionTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.CaptionTextView);
        if (viewCaptionTextView != null) {
            id = R.id.ForceVipMaskImageView;
            ImageView viewForceVipMaskImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ForceVipMaskImageView);
            if (viewForceVipMaskImageView != null) {
                id = R.id.ForceVipMaskLayout;
                ConstraintLayout viewForceVipMaskLayoutMask = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.ForceVipMaskLayout);
                if (viewForceVipMaskLayoutMask != null) {
                    id = R.id.ForceVipStampImageView;
                    ImageView viewForceVipStampImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ForceVipStampImageView);
                    if (viewForceVipStampImageView != null) {
                        id = R.id.LineChart;
                        LineChart chartLineChart2 = (LineChart) ViewBindings.findChildViewById(rootView, R.id.LineChart);
                        if (chartLineChart2 != null) {
                            id = R.id.MoreImageView;
                            ImageView viewMoreImageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.MoreImageView);
                            if (viewMoreImageView != null) {
                                id = R.id.RangeTextView;
                                TextView viewRangeTextView = (TextView) ViewBindings.findChildViewById(rootView, R.id.RangeTextView);
                                if (viewRangeTextView != null) {
                                    final VipCardDao2 binding = new VipCardDao2((ConstraintLayout) rootView, viewCaptionTextView, viewForceVipMaskImageView, viewForceVipMaskLayoutMask, viewForceVipStampImageView, chartLineChart2, viewMoreImageView, viewRangeTextView, 8);

                                    this.binding = binding;

                                    // Here the caption is the range text view found directly, not
                                    // a binding field.
                                    captionView = viewRangeTextView;
                                    captionView.setOnClickListener(new ClickHandler(13, this));

                                    ((ImageView) this.binding.deleteByCardIdStatement).setOnClickListener(new TrendMoreClickListener(this, 0));

                                    // The mask layout is read back from the binding rather than
                                    // from the local found above.
                                    ConstraintLayout viewForceVipMaskLayout = (ConstraintLayout) this.binding.deleteAdapter;

                                    this.maskLayout = viewForceVipMaskLayout;

                                    if (!AppPrefs.isWithinFreePeriod()) {
                                        this.maskLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        this.maskLayout.setVisibility(View.GONE);
                                    }

                                    // Step 1 of TrendMoreClickListener opens the promotion
                                    // activity; step 0, on the more button, opens the trend
                                    // activity.
                                    this.maskLayout.setOnClickListener(new TrendMoreClickListener(this, 1));


                                    return this.binding.getLayoutRoot();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with id still naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
