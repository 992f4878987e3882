/*
 * Shows the top income or expense categories of one ledger as a pie chart with a list. readExtras
 * starts from clones of the entries, categories and ledger that InOutPercentFragment holds
 * statically, plus the total from the intent. refreshPieChart turns entries and sumAll into pie
 * items. loadSingleLedgerData reloads entries, sumAll and categories for the single ledger
 * selected in the view model's query state and reports whether it could. Filter queries go to an
 * ApplyQueryTask and reloads to a PercentRefreshTask, both posted on the shared executor.
 */
package com.dorrano.superledger.ui.main.chart;

import app.db.dao.AppDatabase2;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.ValueRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.graphics.PieChartCombo;

import app.chart.viewmodel.ApplyQueryTask;
import app.chart.viewmodel.ChartBaseActivity;
import app.chart.viewmodel.ChartLinkSpan;
import app.chart.viewmodel.ChartQueryState;
import app.chart.viewmodel.PercentRefreshTask;

import app.helper.DataHelper;

import app.inout.InOutPercentFragment;

import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.DialogUtils2;
import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PercentActivity extends ChartBaseActivity {

    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }


    public PieChartCombo pieChart;
    /**
     * Top-category records that the pie is built from; replaced in readExtras and again in
     * loadSingleLedgerData.
     */
    public ArrayList entries;
    public ArrayList pieItems;
    /**
     * After readExtras, this is the same list object that was handed to queryState as the selected
     * categories, so clearing or refilling it changes that selection too.
     */
    public ArrayList categories = new ArrayList();
    public Ledger ledger;
    /**
     * Total that the entries are set against when refreshPieChart builds pie items.
     */
    public double sumAll = 0.0;

    @Override
    public final View createContentView() {
        pieChart = new PieChartCombo(this);
        return pieChart;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void setupViews() {
        filterView.hideInOutView(2);
        filterView.crossUsersText.setVisibility(View.GONE);
        filterView.setLedgerSelectionMode(ledger);
    }

    @Override
    public final void readExtras(Intent intent) {
        sumAll = intent.getDoubleExtra("EXTRA_SUM_ALL:double", sumAll);
        // Each record and category is cloned into new lists, so adding or removing items here
        // leaves the fragment's lists as they were.
        ArrayList copiedEntries = new ArrayList();
        for (ValueRecord entry : (ArrayList<ValueRecord>) InOutPercentFragment.pieEntries) {
            copiedEntries.add((ValueRecord) entry.clone());
        }
        entries = copiedEntries;
        ArrayList copiedCategories = new ArrayList();
        for (Category category : (ArrayList<Category>) InOutPercentFragment.pieEntryCache) {
            copiedCategories.add((Category) category.clone());
        }
        categories = copiedCategories;
        queryState.replaceSelectedCategoriesOnly(copiedCategories);
        if (InOutPercentFragment.currentLedger == null) {
            Logger.warn("InOutPercentFragment", "getWorkingLedger: WorkingLedger is NULL");
            // Without the card's ledger (a process started again on this screen) it closes.
            finish();
            return;
        }
        // Reached only when a ledger is present; the clone gives this screen its own ledger
        // object, separate from the fragment's.
        ledger = (Ledger) InOutPercentFragment.currentLedger.clone();
    }

    @Override
    public final void applyQuery(ChartQueryState query) {
        // The query is applied by an ApplyQueryTask posted to the shared executor rather than
        // inline.
        BackgroundExecutor.getInstance().post(
                new ApplyQueryTask(this, query, 0));
    }


    @Override
    public final void bindInitialData() {
        refreshPieChart();
    }

    @Override
    public final void refreshData() {
        BackgroundExecutor.getInstance().post(
                new PercentRefreshTask(this, 0));
    }

    @Override
    public final void resetFilter() {
        boolean isCompact = AppUtils.isTablet(this);

        int iconWidth = isCompact ? 60 : 64;
        int iconHeight = iconWidth;

        final String HEADER = "收支排名查询";
        final String DESK = "<p>收支排名将向您展示当前账本收入或支出的前三分类排名，" +
                "以便于您随时掌握收入和支出的热点账目</p>";
        final String OPERATION = "您可通过查询条件筛选器";
        final String SETTING = "设置查询条件，进而了解的收入或支出热点以及相应的账目详情。";
        final String SPACE = "<p>&nbsp;</p>";
        final String REQUIRE = "<p>收支排名所展示的数据，会根据您的筛选范围和过滤条件动态生成。</p>";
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

        AppUtils.linkText(s, TARGET, new ChartLinkSpan(this, 2));

        AppPrefs.markHelpShown();
        String ok = getResources().getString(R.string.GotIt);
        DialogUtils2.showHelpDialog(binding.rootView, s, ok, null, null);

    }

    public final boolean loadSingleLedgerData() {
        // The query state comes from the view model's live value, not from queryState. Its lock
        // guards both the ledger read here and the rebuild of categories below.
        ChartQueryState query = (ChartQueryState) viewModel.selectedLedgerLive.getValue();
        Ledger selectedLedger;
        // 在查询状态上同步取出唯一被选中的账本
        synchronized (query) {
            Logger.debug("ChartViewModel", "getSingleSelectedLedger: enter");
            List selectedLedgers = query.selectedLedgers;
            // Exactly one selected ledger is required. An empty list, two or more ledgers, or a
            // null list all leave selectedLedger null, and the warning logs the size, for example
            // 2, or the word null.
            if (selectedLedgers != null && selectedLedgers.size() == 1) {
                selectedLedger = (Ledger) query.selectedLedgers.get(0);
            }
            else {
                Logger.warn("ChartViewModel",
                        "getSingleSelectedLedger: selectedLedgers with wrong size => "
                                + (query.selectedLedgers != null ? "" + query.selectedLedgers.size() : "null"));
                selectedLedger = null;
            }
            Logger.debug("ChartViewModel", "getSingleSelectedLedger: exit => selectedLedgers=" + query.selectedLedgers);
        }
        // True only when data was reloaded; on false, entries, sumAll and categories keep their
        // previous values.
        boolean result;
        if (selectedLedger != null) {
            // timeGranularity is the first argument of getTopCategories and the last of
            // sumByIncome. refreshPieChart reads the same field as 0 for income and any other
            // value for expense.
            entries = DataHelper.getTopCategories(
                    query.timeGranularity,
                    selectedLedger.ledgerId,
                    query.rangeStart,
                    query.rangeEnd);
            sumAll = DataHelper.sumByIncome(
                    selectedLedger.ledgerId,
                    query.rangeStart,
                    query.rangeEnd,
                    query.timeGranularity);
            // categories is rebuilt in entry order; an entry whose category id is not found is
            // skipped, so categories can end up shorter than entries.
            // categories is also the query's category selection (readExtras), which the item list
            // reads on another thread: it is rebuilt under the query's lock, never seen half-done.
            synchronized (query) {
            categories.clear();
            for (ValueRecord entry : (ArrayList<ValueRecord>) entries) {
                long categoryId = entry.id;
                // One database lookup per entry, done while the query's lock is held.
                Category category = AppDatabase2.database.categoryDao().getById(categoryId);
                if (category != null) {
                    categories.add(category);
                }
                else {
                    Logger.warn("PercentActivity", "fetchData: category not found for id = " + entry.id);
                }
            }
            }
            result = true;
        }
        else {
            Logger.warn("PercentActivity", "fetchData: selected ledger is null.");
            result = false;
        }
        return result;
    }

    public final void refreshPieChart() {
        // timeGranularity picks both label and color: 0 gives the Income string with 0xFFE53935,
        // and any other value gives Expense with 0xFF388E3C.
        int type = queryState.timeGranularity;
        String text = (type == 0
                ? getResources().getString(R.string.Income)
                : getResources().getString(R.string.Expense));
        int backgroundColor = queryState.timeGranularity == 0
                ? 0xFFE53935
                : 0xFF388E3C;

        // Built from entries and sumAll as they stand, so this must follow readExtras or a
        // successful loadSingleLedgerData.
        pieItems = InOutPercentFragment.buildPieEntries(this, entries, sumAll);
        // With no items, the chart loads its sample entries, re-attaches and notifies its item
        // adapter, then sets the sample data with the same label and color.
        if (pieItems.size() == 0) {
            pieChart.loadSampleData();
            pieChart.recyclerView.setAdapter(pieChart.itemAdapter);
            pieChart.itemAdapter.notifyDataSetChanged();
            pieChart.setData(pieChart.sampleEntries, text, backgroundColor, false);
        }
        else {
            // Otherwise resetData replaces the chart's data with the built items.
            pieChart.resetData(pieItems, text, backgroundColor);
        }
    }
}
