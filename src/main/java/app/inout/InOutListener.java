/*
 * Runs the steps that fill InOutCompareFragment's chart, chosen by kind. Kind 0 fills one of the
 * fragment's static item arrays for the current range type and posts a step through runOnUiThread.
 * Kinds 1 and 2 update the range and put the month or week items on the chart. Any other kind
 * updates the range and calls fillRandomChart with 7. The static arrays are shared by all fragment
 * instances and are written before the UI step is posted.
 */
package app.inout;

import java.util.Date;

import app.core.AppUtils;

public final class InOutListener implements Runnable {

    // 0 loads the values in the background, other values draw the chart
    public final int kind;
    public final InOutCompareFragment owner;

    public InOutListener(InOutCompareFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {

        switch (kind) {

            case 0:
                // Each branch anchors on the start of today's year, month or week, not on
                // navController's start time. Till-now and other types fill nothing and go
                // straight to the kind 3 step.
                switch (owner.navController.rangeType) {

                    default:
                        owner.requireActivity().runOnUiThread(new InOutListener(owner, 3));

                        break;

                    case DateRange.RANGE_TYPE_YEAR:

                        long[] ledgerArray = new long[1];
                        // owner.ledger must be non-null here, since its id is read without a
                        // check.
                        ledgerArray[0] = owner.ledger.ledgerId;

                        InOutCompareFragment.fillMonthlyValues(true, ledgerArray,
                                AppUtils.startOfYear(new Date()), InOutCompareFragment.monthItems);

                        owner.requireActivity().runOnUiThread(new InOutListener(owner, 1));

                        break;

                    case DateRange.RANGE_TYPE_MONTH:

                        long[] ledgerArray2 = new long[1];
                        ledgerArray2[0] = owner.ledger.ledgerId;

                        // The month branch keeps the returned count and passes it, with 4 and the
                        // owner, to b_2.
                        int days = InOutCompareFragment.fillDailyValues(true, ledgerArray2,
                                AppUtils.startOfMonth(new Date()), InOutCompareFragment.dayItems);

                        owner.requireActivity().runOnUiThread(
                                new androidx.core.content.res.b_2(days, 4, owner));

                        break;

                    case DateRange.RANGE_TYPE_WEEK:

                        long[] ledgerArray3 = new long[1];
                        ledgerArray3[0] = owner.ledger.ledgerId;

                        InOutCompareFragment.fillWeeklyValues(true, ledgerArray3,
                                AppUtils.startOfWeek(new Date()), InOutCompareFragment.weekItems);

                        owner.requireActivity().runOnUiThread(new InOutListener(owner, 2));

                        break;
                }

                break;

            // Each UI step runs updateRange before the items are set.
            case 1:
                owner.updateRange();
                InOutCompareFragment.setChartItems(
                        owner.chart,
                        InOutCompareFragment.monthItems, true);

                break;

            case 2:
                owner.updateRange();
                InOutCompareFragment.setChartItems(
                        owner.chart,
                        InOutCompareFragment.weekItems, true);

                break;

            default:
                owner.updateRange();
                InOutCompareFragment.fillRandomChart(
                        owner.chart,
                        7);

                break;
        }
    }
}
