/*
 * Background job that recomputes a balance widget's figures and hands them to the main thread. It
 * resolves the ledger from the saved widget ledger id, or calls widget.refreshLedger() when that
 * fails, and stores the ledger and user on the shared BalanceWidget. It then reads the saved
 * range, which sets widget.pendingText and the time window, and sums income and expense for the
 * ledger. Finally it posts a BalanceWidgetUpdater to the main looper, which reads the
 * widget.ledger and widget.pendingText written here.
 */
package app.widget;

import app.db.dao.AppDatabase;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.widget.BalanceWidget;

import java.util.Date;

import app.helper.DataHelper;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.Logger;

public final class BalanceWidgetRefresher implements Runnable {

    public final BalanceWidget widget;
    public final Context context;
    public final RemoteViews views;
    public final AppWidgetManager appWidgetManager;
    public final int appWidgetId;

    public BalanceWidgetRefresher(
            BalanceWidget widget, Context context,
            RemoteViews views, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.widget = widget;
        this.context = context;
        this.views = views;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetId = appWidgetId;
    }

    @Override
    public void run() {
        final RemoteViews views = this.views;
        final AppWidgetManager appWidgetManager = this.appWidgetManager;
        final int appWidgetId = this.appWidgetId;

        // A stored id of 0 or below means no ledger has been chosen yet, so the fallback path
        // runs.
        long ledgerId = AppPrefs.getWidgetBalanceLedgerId();
        if (ledgerId > 0) {
            widget.ledger = AppDatabase.getDatabase().ledgerDao().getLedgerById(ledgerId);
            if (null != widget.ledger) {
                widget.user = AppDatabase.getDatabase().userDao().getById(widget.ledger.userId);
                // A ledger without a matching user is only logged; the ledger stays set, so the
                // sums below still use it, but its id is not saved again.
                if (null == widget.user) {
                    Logger.error("BalanceWidget", "refresh: no owning user found for ledger = "
                            + widget.ledger.ledgerId);
                }
            } else {
                Logger.info("BalanceWidget", "refresh: did not find ledger = " + ledgerId
                        + ", so try to retrieve 1st user and its 1st ledger");
                widget.refreshLedger();
            }
        } else {
            Logger.info("BalanceWidget",
                    "refresh: no ledger id set in SharedPrefs yet, so try to retrieve 1st user and its 1st ledger");
            widget.refreshLedger();
        }

        if (null != widget.user && null != widget.ledger) {
            // Only a complete user and ledger pair is persisted, so the next refresh can look the
            // ledger up directly.
            AppPrefs.setWidgetBalanceLedgerId(widget.ledger.ledgerId);
        } else {
            Logger.warn("BalanceWidget", "refresh: initial widgets with dummy data as user or ledger is null");
        }

        final Context context = this.context;
        final Resources resources = context.getResources();
        // Default label for any range value not handled below; for such values startTime and
        // endTime both stay 0.
        widget.pendingText = resources.getString(R.string.TillNow);
        int range;
        // Reads under the AppPrefs class lock; -1, the default when no range was saved, means all
        // time up to now.
        synchronized (AppPrefs.class) {
            range = AppPrefs.prefs.getInt("WIDGET_BALANCE_RANGE", -1);
        }
        long startTime = 0, endTime = 0;
        // The codes match those WidgetSetupResultHandler.collectItems saves: 0 week, 1 month, 2
        // year, -1 till now.
        switch (range) {
            case 0: {
                startTime = AppUtils.startOfWeek(new Date());
                endTime = AppUtils.endOfWeek(new Date());
                widget.pendingText = resources.getString(R.string.ThisWeek);
                break;
            }
            case 1: {
                startTime = AppUtils.startOfMonth(new Date());
                endTime = AppUtils.endOfMonth(new Date());
                widget.pendingText = resources.getString(R.string.ThisMonth);
                break;
            }
            case 2: {
                startTime = AppUtils.startOfYear(new Date());
                endTime = AppUtils.endOfYear(new Date());
                widget.pendingText = resources.getString(R.string.ThisYear);
                break;
            }
            // startTime stays 0 here, so the window runs from time 0 up to the current moment.
            case -1: {
                // Range_TillNow
                endTime = AppUtils.now();
                widget.pendingText = resources.getString(R.string.TillNow);
                break;
            }
        }
        Logger.info("BalanceWidget", "refresh: range = " + widget.pendingText);

        // Without a ledger both sums are 0, so the balance is 0.
        // The Income column holds 0 for income and 1 for expense (as the keypad writes it), so
        // the income is sumIncome's "Income == 0", as RangeLoadTask reads it for the main screen.
        double revenue = null == widget.ledger ? 0 :
                DataHelper.sumIncome(widget.ledger.ledgerId, startTime, endTime);
        double expense = null == widget.ledger ? 0 :
                DataHelper.sumExpense(widget.ledger.ledgerId, startTime, endTime);
        // A positive result means income exceeded expense; for example, income 120 and expense 45
        // give 75.
        final double balance = revenue - expense;
        Logger.info("BalanceWidget", "refresh: sumIncome = "
                + revenue + ", sumExpense = " + expense);

        // The RemoteViews are written and pushed on the main thread by this posted updater, which
        // uses the widget fields set above.
        new Handler(Looper.getMainLooper()).post(new BalanceWidgetUpdater(widget,
                views, context, balance, expense, revenue, appWidgetManager, appWidgetId));
    }
}
