/*
 * Draws an income against expense comparison as a TwinBarChart for a week, month or year range.
 * readExtras copies from InOutCompareFragment only the item list for the range in
 * queryState.dateRangeType. bindInitialData gives that same list to the chart, so both methods
 * depend on that value staying the same. setupViews adjusts the filter view and refreshData posts
 * a CompareActivityTask. resetFilter shows help, and onDestroy closes the chart's tooltip popup.
 */
package com.dorrano.superledger.ui.main.chart;

import app.db.dao.AuditChartBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.PopupWindow;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.TwinBarChart;

import app.chart.viewmodel.ChartBaseActivity;
import app.chart.viewmodel.ChartLinkSpan;
import app.chart.viewmodel.CompareActivityTask;

import app.inout.InOutCompareFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DialogUtils2;
import app.util.Logger;

public class CompareActivity extends ChartBaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }


    /**
     * Only the list matching dateRangeType is filled (0 week, 1 month, 2 year); the other two stay
     * null.
     */
    public ArrayList weekItems, monthItems, yearItems;
    public TwinBarChart chart;


    @Override
    public final View createContentView() {
        chart = new TwinBarChart(this);
        return chart;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupViews() {
        // The date range row is hidden and the unit row shown, so on this screen the range comes
        // from queryState rather than from that row.
        filterView.hideInOutView(-1);
        filterView.unitLayout.setVisibility(View.VISIBLE);
        filterView.dateRangeLayout.setVisibility(View.GONE);
    }

    @Override
    public final void readExtras(Intent intent) {
        // The intent is not read; the range type already in queryState picks the list. A value
        // outside 0 to 2 copies nothing and leaves all three lists null.
        switch (queryState.dateRangeType) {
            case 1:
                monthItems = InOutCompareFragment.copyItems(1);
                break;
            case 0:
                weekItems = InOutCompareFragment.copyItems(0);
                break;
            case 2:
                yearItems = InOutCompareFragment.copyItems(2);
                break;
        }
    }


    @Override
    public final void bindInitialData() {
        Logger.debug("CompareActivity", "initChart: enter");
        switch (queryState.dateRangeType) {
            case 1:
                // 只取前“本月天数”个数据
                long now = AppUtils.now();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(now);
                int year = cal.get(Calendar.YEAR);
                // Calendar months start at 0, so 1 is added before asking for the month's length.
                // For a 30-day month with 31 items, subList(0, 30) keeps items 0 to 29.
                int month = cal.get(Calendar.MONTH) + 1;
                int daysInMonth = AppUtils.daysInMonth(year, month);
                // With fewer items than days, the chart gets no data and only a warning is logged,
                // because subList past the list's size would throw IndexOutOfBoundsException.
                if (monthItems.size() >= daysInMonth) {
                    InOutCompareFragment.setChartItems(
                            chart, monthItems.subList(0, daysInMonth), false);
                }
                else {
                    Logger.warn("CompareActivity", "initChart: items31Days.size() = "
                            + monthItems.size() +
                            ", numberOfDaysInThisMonth() = " + daysInMonth);
                }
                break;
            case 0:
                InOutCompareFragment.setChartItems(chart, weekItems, false);
                break;
            case 2:
                InOutCompareFragment.setChartItems(chart, yearItems, false);
                break;
        }

        // The help filter row and the date label are updated for every range type, even when no
        // items were bound.
        helpFilterLayout.setVisibility(View.VISIBLE);
        updateDateLabel();
        Logger.debug("CompareActivity", "initChart: exit");
    }

    @Override
    public final void refreshData() {
        // Reloading goes to a CompareActivityTask posted on the shared executor.
        BackgroundExecutor.getInstance().post(
                new CompareActivityTask(this, 0));
    }

    @Override
    public final void resetFilter() {
        boolean isCompact = AppUtils.isTablet(this);

        int iconWidth = isCompact ? 60 : 64;
        int iconHeight = iconWidth;

        final String HEADER = "收支对比查询";
        final String DESK = "<p>收支对比将向您展示时间范围为月、周、年的收入和支出的对比情况，" +
                "以便于您清晰了解财务阶段性的进展情况。</p>";
        final String OPERATION = "您可通过查询条件筛选器";
        final String SETTING = "设置查询条件，进而了解的收入和支出的对比数据以及相应的账目详情。";
        final String SPACE = "<p>&nbsp;</p>";
        final String REQUIRE = "<p>收支对比所展示的数据，会根据您的筛选范围和过滤条件动态生成。</p>";
        final String HELP = "操作提示";
        final String HT1 = "<p>点击账目即可进入对该条账目的编辑模式。</p>";
        final String HT2 = "<p>长按任意账目即可进入多选批量删除模式。</p>";

        final String TARGET = "查询条件筛选器";


        SpannableStringBuilder builder = new SpannableStringBuilder();
        AppUtils.appendHtml(builder, "<h5>" + HEADER + "</h5>", false);
        AppUtils.appendHtml(builder, DESK, false);
        AppUtils.appendHtml(builder, OPERATION, false);
        AppUtils.appendImage(this, builder, R.drawable.ic_three_bars, iconWidth, iconHeight);
        AppUtils.appendHtml(builder, SETTING, false);
        AppUtils.appendHtml(builder, SPACE, false);
        AppUtils.appendHtml(builder, REQUIRE, false);
        AppUtils.appendHtml(builder, "<h5>" + HELP + "</h5>", false);
        AppUtils.appendHtml(builder, HT1, false);
        AppUtils.appendHtml(builder, HT2, false);
        SpannableString s = new SpannableString(builder);

        // Link argument 1 belongs to this screen; the balance, percent and trend screens pass 0, 2
        // and 3.
        AppUtils.linkText(s, TARGET, new ChartLinkSpan(this, 1));

        AppPrefs.markHelpShown();
        String ok = getResources().getString(R.string.GotIt);
        DialogUtils2.showHelpDialog(binding.rootView, s, ok, null, null);
    }


    @Override
    public final void onDestroy() {
        // The base teardown runs first. The tooltip cleanup that follows acts only while a popup
        // is held in primary.
        super.onDestroy();
        if(chart != null){
            // 关闭图表提示弹窗并移除延迟任务
            AuditChartBinding mTooltip = chart.tooltip;
            PopupWindow popup = (PopupWindow) mTooltip.primary;
            if (popup != null) {
                popup.dismiss();
                ((Handler) mTooltip.secondary).removeCallbacks((Runnable) mTooltip.tertiary);
                // Clearing primary makes a later pass skip the dismiss and the callback removal.
                mTooltip.primary = null;
            }
        }
    }
}
