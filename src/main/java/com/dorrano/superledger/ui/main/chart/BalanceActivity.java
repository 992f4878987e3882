/*
 * Shows an income and expense summary in a BalanceLayout that serves as the screen's content view.
 * The overridden hooks share state. createContentView stores the layout that bindInitialData
 * writes to, and readExtras fills the two totals that bindInitialData reads, so both must run
 * before it. refreshData hands reloading to a ChartLoadTask, and resetFilter shows the help
 * dialog.
 */
package com.dorrano.superledger.ui.main.chart;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.BalanceLayout;

import app.chart.viewmodel.ChartBaseActivity;
import app.chart.viewmodel.ChartLinkSpan;
import app.chart.viewmodel.ChartLoadTask;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DialogUtils2;

public class BalanceActivity extends ChartBaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Totals taken from the launching intent; each stays 0.0 when its extra is absent.
     */
    public double income = 0.0;
    public double expense = 0.0;
    public BalanceLayout layout;

    @Override
    public final View createContentView() {
        layout = new BalanceLayout(this);
        return layout;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupViews() {
    }

    @Override
    public final void readExtras(Intent intent) {
        // The current field value is the default, so a missing extra keeps the earlier value (0.0
        // on a new instance) instead of failing.
        income = intent.getDoubleExtra("EXTRA_INCOME:double", income);
        expense = intent.getDoubleExtra("EXTRA_EXPENSE:double", expense);
    }

    @Override
    public final void bindInitialData() {
        // Writes to the layout made in createContentView; if it ran first, layout would still be
        // null and this call would throw.
        layout.setBalance(income, expense, 2, true);
    }

    @Override
    public final void refreshData() {
        // Reloading is posted as a task on the shared BackgroundExecutor instance rather than done
        // inline.
        BackgroundExecutor.getInstance().post(new ChartLoadTask(this, 0));
    }

    @Override
    public final void resetFilter() {
        // The inline icon in the help text is 60 by 60 when isTablet returns true and 64 by 64
        // otherwise.
        boolean isCompact = AppUtils.isTablet(this);

        int iconWidth = isCompact ? 60 : 64;
        int iconHeight = iconWidth;

        final String HEADER = "收支总览查询";
        final String DESK = "<p>收支总览将向您展示收入和支出的统计数据，" +
                "以便于您清晰了解当前财务总体情况。</p>";
        final String OPERATION = "您可通过查询条件筛选器";
        final String SETTING = "设置查询条件，进而了解的收入和支出状况以及相应的账目详情。";
        final String SPACE = "<p>&nbsp;</p>";
        final String REQUIRE = "<p>收支总览所展示的数据，会根据您的筛选范围和过滤条件动态生成。</p>";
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

        // Turns the TARGET phrase into a link. The ChartLinkSpan argument is 0 here, and the
        // compare, percent and trend screens pass 1, 2 and 3.
        AppUtils.linkText(s, TARGET, new ChartLinkSpan(this, 0));

        // The help is recorded as shown before the dialog is built and shown.
        AppPrefs.markHelpShown();
        String ok = getResources().getString(R.string.GotIt);
        DialogUtils2.showHelpDialog(binding.rootView, s, ok, null, null);

    }

}
