/*
 * Main-thread step that writes the computed balance, income and expense into the widget's
 * RemoteViews and pushes them with updateAppWidget. Without a ledger it shows the not-set label
 * and zero amounts. It colors the balance by its sign and sizes the income and expense bars
 * relative to each other, giving the larger side a full-length bar.
 */
package app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.widget.BalanceWidget;

import app.core.AppUtils;

public final class BalanceWidgetUpdater implements Runnable {

    public final BalanceWidget widget;
    public final RemoteViews views;
    public final Context context;
    public final double balance, expense, income;
    public final AppWidgetManager appWidgetManager;
    public final int appWidgetId;

    public BalanceWidgetUpdater(
            BalanceWidget widget, RemoteViews views, Context context,
            double balance, double expense, double income,
            AppWidgetManager appWidgetManager, int appWidgetId) {
        this.widget = widget;
        this.views = views;
        this.context = context;
        this.balance = balance;
        this.expense = expense;
        this.income = income;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        // BalanceWidgetRefresher leaves widget.ledger null when neither the saved id nor the
        // fallback found one.
        if (null != widget.ledger) {
            views.setTextViewText(R.id.LedgerNameTextView, widget.ledger.name);
        } else {
            views.setTextViewText(R.id.LedgerNameTextView, context.getResources().getString(R.string.NotSetLedger));
        }

        views.setTextViewText(R.id.RangeTextView, widget.pendingText);

        if (null != widget.ledger) {
            views.setTextViewText(R.id.RevenueNumberTextView, AppUtils.formatAmount(balance, true));
        } else {
            views.setTextViewText(R.id.RevenueNumberTextView, AppUtils.formatAmount(0.0, true));
        }

        // With no ledger, the refresher passes a balance of 0, so this branch picks the gray
        // color.
        if (balance == 0) {
            views.setTextColor(R.id.RevenueNumberTextView,
                    ContextCompat.getColor(context, R.color.gray_50_800));
        } else if (balance < 0) {
            views.setTextColor(R.id.RevenueNumberTextView,
                    ContextCompat.getColor(context, R.color.green_50_700));
        } else if (balance > 0) {
            views.setTextColor(R.id.RevenueNumberTextView,
                    ContextCompat.getColor(context, R.color.red_50_600));
        }

        // The larger side gets a full bar and the smaller side a fraction of it: income 30 and
        // expense 120 give revenuePercent 0.25 and expensePercent 1.0. Each division happens only
        // when its divisor is nonzero, and equal nonzero values give 1.0 for both.
        float revenuePercent = (expense == 0 || income > expense) ? 1.0f
                : (float) (income / expense);
        float expensePercent = (income == 0 || expense > income) ? 1.0f
                : (float) (expense / income);

        // With both at zero, each ratio above would come out as 1.0, so both bars are emptied
        // instead.
        if (0 == income && 0 == expense) {
            expensePercent = revenuePercent = 0;
        }

        // Without a ledger the bars are zeroed explicitly rather than trusting the passed amounts.
        if (null != widget.ledger) {
            BalanceWidget.bindIncomeViews(views, income, revenuePercent);
        } else {
            BalanceWidget.bindIncomeViews(views, 0.0, 0);
        }

        if (null != widget.ledger) {
            BalanceWidget.bindExpenseViews(views, expense, expensePercent);
        } else {
            BalanceWidget.bindExpenseViews(views, 0.0, 0);
        }

        // Instruct the widget manager to update the widget.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }
}
