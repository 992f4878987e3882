/*
 * Shows the current ledger's income or expense for the selected date range as a pie chart.
 * createContentView inflates the layout, checks that each required child view exists and wires the
 * mask, caption and more-button clicks. onViewCreated then takes the pie chart from the binding
 * and sets the range caption. refreshContent posts a DataLoaderTask to the background executor
 * with the chosen mode, range and color. buildPieEntries turns value records into one slice each
 * plus a remainder slice. The mask layout is visible whenever AppPrefs reports the free period has
 * ended, checked at view creation and on every resume.
 */
package app.inout;

import app.db.dao.Ledger;
import app.db.dao.ValueRecord;
import app.db.dao.VipCardDao2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.PieChartCombo;

import java.util.ArrayList;
import java.util.List;

import app.chart.PieEntry;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.ClickHandler;
import app.util.RangeOption;

public class InOutPercentFragment extends MainFragmentBase {

    public ConstraintLayout maskLayout;
    public VipCardDao2 binding;
    /**
     * Four range choices with keys 0, 1, 2 and -1, each labelled by FragmentHelper.getRangeLabel.
     */
    public RangeOption[] rangeOptions;
    /**
     * Key 0 is labelled Income and key 1 Expense, matching the mode values read in refreshContent.
     */
    public RangeOption[] inOutOptions;

    /**
     * Static, so the ledger from the last refresh stays readable from outside this instance; it is
     * set only when refreshContent finds a ledger.
     */
    public static Ledger currentLedger;

    public static ArrayList pieEntries = new ArrayList();
    public static final ArrayList pieEntryCache = new ArrayList();

    public double totalAmount = 0;

    public PieChartCombo pieChart;
    public TextView captionView;

    /**
     * fill chart data list
     */
    public static ArrayList buildPieEntries(Context context, List v, double total) {

        ArrayList ret = new ArrayList();

        // An empty record list returns an empty list, so no Other slice is added either.
        if (v.size() != 0) {
            // For example, with total 100 and records worth 30 and 20, the slices are 30, 20 and
            // an Other slice of 50.
            double allValue = 0;
            for (int i = 0; i < v.size(); i++) {
                ValueRecord r = (ValueRecord) v.get(i);
                // Colors are taken by position, so v must not hold more records than
                // PieChartCombo.COLORS has entries.
                ret.add(new PieEntry(r.title, r.value, PieChartCombo.COLORS[i]));
                allValue += r.value;
            }
            // the remainder of the total goes into the "Other" slice
            ret.add(new PieEntry(context.getResources().getString(R.string.Other), total - allValue, -9010751));
        }

        return ret;
    }

    @Override
    public final void refreshContent() {
        final Ledger l = super.ledger;
        // With no ledger nothing is loaded and currentLedger keeps its old value.
        if (l == null) {
            return;
        }
        currentLedger = l;

        // The range is reloaded on each refresh, so a range changed elsewhere is picked up before
        // the loader is posted.
        navController = FragmentHelper.loadRange(this);

        // inout: 0 in, 1 out
        final int inout = AppPrefs.getPercentChartMode();
        final DateRange value = navController;
        // Mode 0 passes the income color and any other mode the expense color; the same two values
        // are the positive and negative colors of the trend line chart.
        final int incomeColor = -1754827;
        final int expenseColor = -13070788;
        BackgroundExecutor.getInstance().post(new DataLoaderTask(this, inout, value.startTime, value.endTime, inout == 0 ? incomeColor : expenseColor));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Checked again on each resume, so the mask follows a change in the free period while the
        // fragment was in the background.
        if (!AppPrefs.isWithinFreePeriod()) {
            maskLayout.setVisibility(View.VISIBLE);
        } else {
            maskLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Relies on binding having been set by createContentView; the cast fails if that binding
        // field does not hold a PieChartCombo.
        pieChart = (PieChartCombo) binding.deleteByCardIdStatement;
        pieChart.setOnPieClickListener(new RangeSelectListener(this));

        FragmentHelper.setRangeText(navController, captionView, requireActivity());
    }

    @Override
    public final ConstraintLayout createContentView(LayoutInflater inflater, ViewGroup viewGroup) {

        // Keys 0, 1 and 2 are fixed ranges and -1 is a further option; the trend fragment offers
        // only the first three.
        rangeOptions = new RangeOption[]{new RangeOption(0, FragmentHelper.getRangeLabel(requireActivity(), 0)), new RangeOption(1, FragmentHelper.getRangeLabel(requireActivity(), 1)), new RangeOption(2, FragmentHelper.getRangeLabel(requireActivity(), 2)), new RangeOption(-1, FragmentHelper.getRangeLabel(requireActivity(), -1))};
        inOutOptions = new RangeOption[]{new RangeOption(0, getResources().getString(R.string.Income)), new RangeOption(1, getResources().getString(R.string.Expense))};

        // Not attached to viewGroup here; the root is returned to the caller instead.
        View viewRoot = inflater.inflate(R.layout.fragment_inout_percent, viewGroup, false);

        // id always names the view being looked up, so the exception at the end reports the first
        // one missing from the layout.
        int id = R.id.CaptionTextView;
        TextView viewCaptionTextView = (TextView) ViewBindings.findChildViewById(viewRoot, R.id.CaptionTextView);
        if (viewCaptionTextView != null) {
            id = R.id.ForceVipMaskImageView;
            ImageView viewForceVipMaskImageView = (ImageView) ViewBindings.findChildViewById(viewRoot, R.id.ForceVipMaskImageView);
            if (viewForceVipMaskImageView != null) {
                id = R.id.ForceVipMaskLayout;
                ConstraintLayout viewForceVipMaskLayoutMask = (ConstraintLayout) ViewBindings.findChildViewById(viewRoot, R.id.ForceVipMaskLayout);
                if (viewForceVipMaskLayoutMask != null) {
                    id = R.id.ForceVipStampImageView;
                    ImageView viewForceVipStampImageView = (ImageView) ViewBindings.findChildViewById(viewRoot, R.id.ForceVipStampImageView);
                    if (viewForceVipStampImageView != null) {
                        id = R.id.MoreImageView;
                        ImageView viewMoreImageView = (ImageView) ViewBindings.findChildViewById(viewRoot, R.id.MoreImageView);
                        if (viewMoreImageView != null) {
                            id = R.id.PieChartCombo;
                            PieChartCombo chartPieChartCombo = (PieChartCombo) ViewBindings.findChildViewById(viewRoot, R.id.PieChartCombo);
                            if (chartPieChartCombo != null) {
                                id = R.id.RangeTextView;
                                TextView viewRangeTextView = (TextView) ViewBindings.findChildViewById(viewRoot, R.id.RangeTextView);
                                if (viewRangeTextView != null) {
                                    VipCardDao2 binding = new VipCardDao2((ConstraintLayout) viewRoot, viewCaptionTextView, viewForceVipMaskImageView, viewForceVipMaskLayoutMask, viewForceVipStampImageView, viewMoreImageView, chartPieChartCombo, viewRangeTextView, 7);

                                    this.binding = binding;
                                    maskLayout = viewForceVipMaskLayoutMask;

                                    // The mask starts in the right state before the first resume.
                                    if (!AppPrefs.isWithinFreePeriod()) {
                                        maskLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        maskLayout.setVisibility(View.GONE);
                                    }

                                    maskLayout.setOnClickListener(new OpenActionCommand(this, 0));

                                    // The caption view is taken from the binding rather than from
                                    // the local lookups above.
                                    captionView = (TextView) binding.deleteAllStatement;
                                    captionView.setOnClickListener(new ClickHandler(12, this));

                                    ((ImageView) this.binding.deleteByIdStatement).setOnClickListener(new OpenActionCommand(this, 1));


                                    return this.binding.getLayoutRoot();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null, with id still naming that view.
        throw new NullPointerException("Missing required view with ID: ".concat(viewRoot.getResources().getResourceName(id)));
    }
}
