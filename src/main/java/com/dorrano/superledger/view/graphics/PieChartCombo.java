/*
 * Pairs a PieChart with a horizontal legend grid of two rows, both inflated from one layout
 * resource. initViews binds the two views, routes chart clicks and pie events back to this view,
 * starts the legend on a placeholder adapter and fills sampleEntries with random demo values.
 * resetData switches the legend to entryAdapter and passes new entries to setData. setData stores
 * them in the chart with their total and each entry's share, then redraws while holding the
 * chart's lock.
 */
package com.dorrano.superledger.view.graphics;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;

import app.chart.viewmodel.ActivityCallbackHandler;
import app.util.PercentChangeListener;
import app.chart.EmptyPieLegendAdapter;
import app.chart.PieEntry;
import app.chart.PieLegendAdapter;
import app.ledger.ui.ActionClickListener;
import app.util.PickerBinding;

import java.util.ArrayList;
import java.util.List;

import app.res.StyleableAttrs;

public class PieChartCombo extends LinearLayout {
    public static final int[] COLORS = new int[]{-1739917, -278483, -9388912};

    public PieChart pieChart;

    public RecyclerView recyclerView;

    public PickerBinding binding;

    public PieLegendAdapter entryAdapter;
    public EmptyPieLegendAdapter itemAdapter;

    public PercentChangeListener clickListener;

    public PieChartCombo(Context context) {
        super(context);
        new ArrayList<>();
        initViews(null);
    }

    public PieChartCombo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        initViews(attrs);
    }

    /**
     * loadSampleData refills this list but does not pass it to the chart.
     */
    public final ArrayList sampleEntries = new ArrayList();

    public final void loadSampleData() {
        sampleEntries.clear();
        // The random ranges are 30 to 130, 20 to 120, 10 to 110 and 0 to 100 for the four entries
        // in order.
        sampleEntries.add(new PieEntry("示例1", Math.random() * 100 + 30, -12846));
        sampleEntries.add(new PieEntry("示例2", Math.random() * 100 + 20, -1596));
        sampleEntries.add(new PieEntry("示例3", Math.random() * 100 + 10, -3610935));
        sampleEntries.add(new PieEntry("其他", Math.random() * 100, -3024906));
    }

    public final void initViews(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, StyleableAttrs.pieChartCombo);
            ta.getInt(0, 64);
            ta.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.pie_chart_combo, this, false);
        addView(root);

        // id names the recycler view until that view is found, then the chart, so the exception
        // below reports the first view that is missing.
        int id = R.id.ItemRecyclerView2PieChartCombo;
        RecyclerView itemView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.ItemRecyclerView2PieChartCombo);
        if (itemView != null) {
            id = R.id.PieChart2PieChartCombo;
            PieChart chart = (PieChart) ViewBindings.findChildViewById(root, R.id.PieChart2PieChartCombo);
            if (chart != null) {
                binding = new PickerBinding((LinearLayout) root, itemView, chart, 6);
                pieChart = chart;
                pieChart.setOnClickListener(new ActionClickListener(8, this));

                // PieChart.onDraw casts this handler's target back to PieChartCombo to reach
                // entryAdapter, so it must be built with this view.
                final ActivityCallbackHandler onPieEventListener = new ActivityCallbackHandler(23, this);
                pieChart.setOnPieEventListener(onPieEventListener);

                recyclerView = (RecyclerView) binding.second;
                // In a horizontal grid the span count of 2 is the number of rows, and items fill
                // column by column.
                RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
                entryAdapter = new PieLegendAdapter(this);
                itemAdapter = new EmptyPieLegendAdapter(this);
                recyclerView.setAdapter(itemAdapter);

                loadSampleData();
                return;
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void resetData(List sampleEntries, String centerText, int centerTextColor){
        // The legend is emptied before it is attached so that the chart's next onDraw rebuilds it
        // from index 0.
        entryAdapter.items.clear();
        entryAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(entryAdapter);
        setData(sampleEntries, centerText, centerTextColor, true);
    }

    public final void setData(List sampleEntries, String centerText, int centerTextColor, boolean animated) {
        // A null centerText keeps the previous text and its colour.
        if (centerText != null) {
            synchronized (pieChart) {
                pieChart.centerText = centerText;
                pieChart.centerTextColor = centerTextColor;
            }
        }

        // Holds the same monitor as PieChart's synchronized methods, so entries and total change
        // together before drawChart lays them out.
        synchronized (pieChart) {
            // Stored by reference: computeLayout writes sweep and positions into these same
            // PieEntry objects.
            pieChart.entries = sampleEntries;
            pieChart.total = 0.0;
            for (PieEntry entry : (List<PieEntry>) sampleEntries) {
                pieChart.total += Math.abs(entry.value);
            }
            if (pieChart.total > 0.0) {
                for (PieEntry entry : (List<PieEntry>) sampleEntries) {
                    // percent is a fraction of the absolute total, so values 30 and -10 give 0.75
                    // and 0.25; with a zero total it is left as it was.
                    entry.percent = Math.abs(entry.value) / pieChart.total;
                }
            }
            pieChart.drawChart(animated);
        }
    }

    @Override
    public final void onSizeChanged(int currentWidth, int currentHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(currentWidth, currentHeight, oldWidth, oldHeight);
    }

    public void setOnPieClickListener(@Nullable PercentChangeListener clickListener) {
        this.clickListener = clickListener;
    }

}
