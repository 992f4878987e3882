/*
 * Shows a home-screen widget with the balance of a ledger and builds its click targets. onUpdate
 * handles only the first widget id it is given. It stores that id in AppPrefs, tints the icons,
 * attaches four PendingIntents and hands the RemoteViews to a BalanceWidgetRefresher on the
 * BackgroundExecutor. refreshLedger fills the shared user and ledger fields: it takes the pending
 * user from UserModel or else the first user in the database, then that user's default ledger. The
 * two static bind methods show one of ten bar levels for expense and for income, with the
 * formatted amount beside it.
 */
package com.dorrano.superledger.ui.widget;

import app.db.dao.AppDatabase;
import app.db.dao.Ledger;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.AppPrefs;
import app.core.AppUtils;
import app.util.BackgroundExecutor;
import app.util.Logger;
import app.widget.BalanceWidgetRefresher;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.MyApp;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

/**
 * 账本资产概览小组件
 */
public class BalanceWidget extends AppWidgetProvider {

    private static final String TAG = "BalanceWidget";
    public UserEntity user = null;
    public Ledger ledger = null;
    public String pendingText = null;

    public final void refreshLedger() {
        // 从用户模型获取待处理的用户对象
        UserModel userModel = UserModel.getInstance();
        // The lookup runs under the UserModel singleton's lock, so the pending-user check and the
        // database fallback form one step for any other code that locks the same instance.
        synchronized (userModel) {
            user = userModel.findPendingUser();
            if (user == null) {
                // 如果待处理用户不存在,则从数据库获取第一个用户
                user = AppDatabase.getDatabase().userDao().getFirst();
            }
        }

        // With no user at all, ledger is not touched and keeps whatever an earlier call stored.
        // With a user who has no default ledger, ledger becomes null.
        if (user != null) {
            // 如果用户存在,则获取其默认账本
            ledger = DataHelper.getDefaultLedger(user);
            if (ledger == null) {
                Logger.info(TAG, "refresh: no ledger found for user = " + user.name);
            }
        } else {
            Logger.info(TAG, "refresh: no user exists in db");
        }
    }

    @Override
    public final void onDeleted(Context context, int[] appWidgetIds) {
        Logger.info(TAG, "onDeleted");
    }

    @Override
    public final void onDisabled(Context context) {
        Logger.info(TAG, "onDisabled");
    }

    @Override
    public final void onEnabled(Context context) {
        Logger.info(TAG, "onEnabled");
        // Initialization runs only while MyApp.instance is still null, using the application
        // context rather than the short-lived receiver context.
        if (MyApp.instance == null) {
            Logger.info(TAG, "onEnabled: calling MyApp.isEnvironmentInitialized()");
            MyApp.initEnvironment(context.getApplicationContext());
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The super call must stay: AppWidgetProvider.onReceive is what routes update, enable,
        // disable and delete broadcasts to the callbacks in this class.
        super.onReceive(context, intent);
        Logger.info(TAG, "onReceive: intent = " + intent.getAction());
    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.info(TAG, "onUpdate: appWidgetIds.length = " + appWidgetIds.length);
        // 将多个实例的第一个实例作为正常运作的主窗口
        if (appWidgetIds.length > 0) {
            int appWidgetId = appWidgetIds[0];
            // Prefs reads and writes here lock AppPrefs.class. commit() writes synchronously, so
            // the stored widget id is on disk before any views are built.
            synchronized (AppPrefs.class) {
                Logger.debug("Config", "setWidgetPlanTodoId: appWidgetId = " + appWidgetId);
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putInt("WIDGET_BALANCE_ID", appWidgetId);
                editor.commit();
            }
            Logger.info(TAG, "onUpdate: process appWidgetIds[0] = " + appWidgetIds[0]);

            // 小组件RemoteViews视图
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_balance);

            // 设置彩色主题
            int theme_color;
            synchronized (AppPrefs.class) {
                theme_color = AppPrefs.prefs.getInt("WIDGET_BALANCE_THEME_COLOR", 0);
            }
            // A stored colour of 0 counts as unset, so the icons keep the colour from the layout.
            // Any other value is applied as a colour filter to the refresh and add icons.
            if (theme_color != 0) {
                views.setInt(R.id.RefreshImageView, "setColorFilter", theme_color);
                views.setInt(R.id.AddItemImageView, "setColorFilter", theme_color);
            }

            // Launcher启动器入口
            Intent activityIntent = new Intent(context.getApplicationContext(), WelcomeActivity.class);
            activityIntent.setAction("com.dorrano.superledger.ACTION_GO_MAIN");
            // Each PendingIntent uses its own request code (1 to 4). FLAG_UPDATE_CURRENT replaces
            // the extras of an existing matching PendingIntent, so taps always carry the latest
            // widget id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
                    1, activityIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.LogoImageView, pendingIntent);

            // 跳转配置
            Intent setupIntent = new Intent(context.getApplicationContext(), WelcomeActivity.class);
            setupIntent.setAction("com.dorrano.superledger.ACTION_GO_WIDGET_SETUP");
            // The setup and add-item intents both carry the widget id, so the activity they open
            // knows which widget started it.
            setupIntent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
            PendingIntent config_pending = PendingIntent.getActivity(context.getApplicationContext(),
                    2, setupIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            // The ledger name and the graphic area share one PendingIntent, so a tap on either
            // opens the same setup screen.
            views.setOnClickPendingIntent(R.id.LedgerNameTextView, config_pending);
            views.setOnClickPendingIntent(R.id.GraphicLayout, config_pending);

            // 快速添加账单
            Intent addItemIntent = new Intent(context.getApplicationContext(), WelcomeActivity.class);
            addItemIntent.setAction("com.dorrano.superledger.ACTION_GO_ADD_ITEM");
            addItemIntent.putExtra("EXTRA_APP_WIDGET_ID", appWidgetId);
            PendingIntent add_item_pending = PendingIntent.getActivity(context.getApplicationContext(),
                    3, addItemIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.AddItemImageView, add_item_pending);

            // 需要刷新的小组件ID 通道
            Intent refreshIntent = new Intent(context.getApplicationContext(), BalanceWidget.class);
            refreshIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
            PendingIntent refresh = PendingIntent.getBroadcast(context.getApplicationContext(),
                    4, refreshIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            views.setOnClickPendingIntent(R.id.RefreshImageView, refresh);

            // No updateAppWidget call happens in this method. The views, manager and id are handed
            // to the refresher, and what appears on screen depends on that work.
            synchronized (BalanceWidget.this) {
                BackgroundExecutor.getInstance().post(new BalanceWidgetRefresher(
                        BalanceWidget.this, context, views, appWidgetManager, appWidgetId));
            }
        }
    }

    /**
     * Binds the expense bar and amount. Percent is read as a fraction, so 0.45 means 45%. Any
     * level not chosen below stays hidden.
     */
    public static void bindExpenseViews(RemoteViews remoteView, double value, float percent) {
        // Hides all ten bar images and all ten number labels first. RemoteViews can be applied
        // over an earlier state, so without this a level from a previous update could stay visible
        // beside the new one.
        remoteView.setViewVisibility(R.id.ExpenseImageView10, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView9, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView8, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView7, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView6, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView5, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView4, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView3, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView2, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseImageView1, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView10, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView9, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView8, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView7, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView6, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView5, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView4, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView3, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView2, View.GONE);
        remoteView.setViewVisibility(R.id.ExpenseNumberTextView1, View.GONE);

        String text = AppUtils.formatAmount(value, true);
        // Levels are checked from the top down, so the first threshold the value meets wins. For
        // example, 0.45 fails every test down to 0.5, passes 0.4 and shows level 5. Values of 0.9
        // or more, including above 1, show level 10.
        if (percent >= 0.9F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView10, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView10, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView10, text);
        } else if (percent >= 0.8F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView9, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView9, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView9, text);
        } else if (percent >= 0.7F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView8, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView8, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView8, text);
        } else if (percent >= 0.6F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView7, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView7, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView7, text);
        } else if (percent >= 0.5F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView6, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView6, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView6, text);
        } else if (percent >= 0.4F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView5, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView5, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView5, text);
        } else if (percent >= 0.3F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView4, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView4, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView4, text);
        } else if (percent >= 0.2F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView3, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView3, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView3, text);
        } else if (percent >= 0.1F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView2, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView2, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView2, text);
        } else if (percent > 0.0F) {
            remoteView.setViewVisibility(R.id.ExpenseImageView1, View.VISIBLE);
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView1, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView1, text);
        } else if (percent == 0.0F) {
            remoteView.setViewVisibility(R.id.ExpenseNumberTextView1, View.VISIBLE);
            remoteView.setTextViewText(R.id.ExpenseNumberTextView1, text);
        }
    }

    /**
     * Income version of bindExpenseViews. It uses the same steps, thresholds and zero, negative
     * and NaN behaviour, but on the Income view ids.
     */
    public static void bindIncomeViews(RemoteViews remoteView, double value, float percent) {
        // All twenty income views are cleared before one level is turned on.
        remoteView.setViewVisibility(R.id.IncomeImageView10, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView9, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView8, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView7, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView6, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView5, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView4, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView3, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView2, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeImageView1, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView10, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView9, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView8, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView7, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView6, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView5, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView4, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView3, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView2, View.GONE);
        remoteView.setViewVisibility(R.id.IncomeNumberTextView1, View.GONE);

        String text = AppUtils.formatAmount(value, true);
        // For example, 0.9 or more shows level 10, 0.05 shows level 1, and exactly 0 shows only
        // the level-1 amount.
        if (percent >= 0.9F) {
            remoteView.setViewVisibility(R.id.IncomeImageView10, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView10, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView10, text);
        } else if (percent >= 0.8F) {
            remoteView.setViewVisibility(R.id.IncomeImageView9, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView9, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView9, text);
        } else if (percent >= 0.7F) {
            remoteView.setViewVisibility(R.id.IncomeImageView8, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView8, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView8, text);
        } else if (percent >= 0.6F) {
            remoteView.setViewVisibility(R.id.IncomeImageView7, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView7, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView7, text);
        } else if (percent >= 0.5F) {
            remoteView.setViewVisibility(R.id.IncomeImageView6, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView6, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView6, text);
        } else if (percent >= 0.4F) {
            remoteView.setViewVisibility(R.id.IncomeImageView5, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView5, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView5, text);
        } else if (percent >= 0.3F) {
            remoteView.setViewVisibility(R.id.IncomeImageView4, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView4, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView4, text);
        } else if (percent >= 0.2F) {
            remoteView.setViewVisibility(R.id.IncomeImageView3, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView3, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView3, text);
        } else if (percent >= 0.1F) {
            remoteView.setViewVisibility(R.id.IncomeImageView2, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView2, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView2, text);
        } else if (percent > 0.0F) {
            remoteView.setViewVisibility(R.id.IncomeImageView1, View.VISIBLE);
            remoteView.setViewVisibility(R.id.IncomeNumberTextView1, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView1, text);
        } else if (percent == 0.0F) {
            remoteView.setViewVisibility(R.id.IncomeNumberTextView1, View.VISIBLE);
            remoteView.setTextViewText(R.id.IncomeNumberTextView1, text);
        }
    }
}
