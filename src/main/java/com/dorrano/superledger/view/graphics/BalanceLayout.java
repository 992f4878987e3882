/*
 * Inflates balance_layout into this LinearLayout and shows revenue against refunds as a coloured
 * total and a two-bar TwoBarView. Both constructors run initViews. initViews reads the two sign
 * colours from attributes, looks up the three required child views, and throws if any is absent,
 * so the view fields are set once construction returns. setBalance colours the total by the sign
 * of revenue minus refunds and hands both numbers to the chart. It redraws or starts the chart's
 * animation only when the chart already has a size.
 */
package com.dorrano.superledger.view.graphics;

import app.db.dao.AuditChartBinding;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;

import bindings.BudgetMgrBinding;

import com.dorrano.superledger.R;

import app.chart.viewmodel.ActivityCallbackHandler;

import java.util.Locale;
import java.util.Random;

import app.chart.BalanceClickListener;
import app.chart.ResourceHolder;

import app.res.StyleableAttrs;

import app.core.AppUtils;
import app.util.BackgroundExecutor;

import security.TaskRunnable;

public class BalanceLayout extends LinearLayout {

    public BudgetMgrBinding binding;

    public AuditChartBinding presenter;

    public TwoBarView barChart;
    public TextView totalAmountView;
    /**
     * Used for a positive balance; a layout attribute read in initViews may replace the default.
     */
    public int positiveColor = 0xFFE53935;
    public int negativeColor = 0xFF388E3C;
    /**
     * Zero until initViews replaces it with the gray_50_700 resource colour, which is used when
     * revenue equals refunds.
     */
    public int neutralColor = 0;

    public BalanceLayout(Context context) {
        super(context);
        initViews(null);
    }

    public BalanceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public final void initViews(AttributeSet attrs) {
        neutralColor = ContextCompat.getColor(getContext(), R.color.gray_50_700);
        if (attrs != null) {
            TypedArray customStyleable = getContext().obtainStyledAttributes(attrs, StyleableAttrs.BALANCE_LAYOUT);
            // Index 1 of the BALANCE_LAYOUT attribute set is the positive colour and index 0 the
            // negative one; the defaults are the field values, so omitted attributes keep them.
            positiveColor = customStyleable.getInt(1, positiveColor);
            negativeColor = customStyleable.getInt(0, negativeColor);
            customStyleable.recycle();
        }
        presenter = new AuditChartBinding((ResourceHolder) null);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with attachToRoot false and then calling addView puts the inflated root in as
        // the single child of this layout.
        View view = inflater.inflate(R.layout.balance_layout, this, false);
        addView(view);
        // The cast requires the root element of balance_layout to be a LinearLayout, otherwise
        // construction fails with ClassCastException.
        LinearLayout layout = (LinearLayout) view;
        // 记录当前查找的控件ID，找不到时用于报错
        int missingId = R.id.RevenueImageView2BalanceLayout;
        // missingId is moved forward before each lookup, so if a view is null the exception names
        // the first one not found; for example, with the image and total present but the chart
        // absent, the message names TwoBarChart.
        ImageView revenueImage = (ImageView) ViewBindings.findChildViewById(view, R.id.RevenueImageView2BalanceLayout);
        if (revenueImage != null) {
            missingId = R.id.TotalMountTextView2BalanceLayout;
            TextView totalView = (TextView) ViewBindings.findChildViewById(view, R.id.TotalMountTextView2BalanceLayout);
            if (totalView != null) {
                missingId = R.id.TwoBarChart;
                TwoBarView chartView = (TwoBarView) ViewBindings.findChildViewById(view, R.id.TwoBarChart);
                if (chartView != null) {
                    binding = new BudgetMgrBinding(layout, layout, revenueImage, totalView, chartView, 6);
                    barChart = chartView;
                    totalAmountView = totalView;
                    Locale locale = AppUtils.locale;
                    // Shows zero as "0.00" before any balance arrives; String.format uses the
                    // default locale, so the decimal separator follows it.
                    totalView.setText(String.format("%.02f", 0f));
                    // The total text and the revenue image get the same listener class with
                    // different codes, 0 and 1, both holding this layout.
                    totalAmountView.setOnClickListener(new BalanceClickListener(this, 0));
                    ((ImageView) binding.revenueImage).setOnClickListener(new BalanceClickListener(this, 1));
                    // Returning here on success means the throw below is reached only when one of
                    // the three lookups returned null.
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setBalance(double revenue, double refunds, int format, boolean forceAnimate) {

        // The sign of revenue minus refunds picks the colour; for example, revenue 120 and refunds
        // 150 give -30 and the negative colour.
        double balance = revenue - refunds;
        if (balance > 0) {
            totalAmountView.setTextColor(positiveColor);
        } else
            if (balance < 0) {
                totalAmountView.setTextColor(negativeColor);
            } else {
                totalAmountView.setTextColor(neutralColor);
            }

        // The values are stored on the chart even before it is measured; nothing below redraws it
        // until viewWidth and viewHeight are both nonzero.
        barChart.bar1Number = revenue;
        barChart.bar2Number = refunds;
        barChart.highlightMode = format;
        if (barChart.viewWidth != 0 && barChart.viewHeight != 0) {
            barChart.updateBarTops();
            // With both amounts zero, each bar scale is set to a random value in [0.2, 1.2),
            // because nextFloat returns values in [0, 1). animStep is set to the full height and
            // the chart redraws at once.
            if (barChart.bar1Number == 0 && barChart.bar2Number == 0) {
                barChart.bar1Scale = new Random().nextFloat() + 0.2f;
                barChart.bar2Scale = new Random().nextFloat() + 0.2f;
                barChart.animStep = barChart.viewHeight;
                barChart.invalidate();
            } else if (forceAnimate) {
                barChart.animStep = barChart.viewHeight;
                barChart.invalidate();
            } else {
                // Otherwise animStep restarts at zero and a TaskRunnable holding the chart is
                // posted to the shared BackgroundExecutor.
                barChart.animStep = 0;
                BackgroundExecutor.getInstance().post(new TaskRunnable(11, barChart));
            }
        }
        // The animation listener is set on every call, including calls made before the chart has a
        // size.
        barChart.setOnBalanceAnimListener(new ActivityCallbackHandler(22, this));
    }

    /**
     * Only delegates to the superclass; this layout does no size-dependent work of its own.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

}
