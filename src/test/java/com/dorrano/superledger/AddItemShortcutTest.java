/*
 * Checks that an add-item shortcut from the widget, started after the install time is pushed four
 * days back, reaches the welcome screen, which starts the splash screen, then opens
 * PromoteVipActivity and finishes instead of going to item entry.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorrano.superledger.common.PromoteVipActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppUtils;
import app.util.AppPrefs;

/**
 * The widget's add shortcut opens the add-item screen only within the free period
 * (BalanceWidgetTest takes it within); after it, the welcome screen gives the VIP prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class AddItemShortcutTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void widgetAddShortcutGivesTheVipPromptAfterTheFreePeriod() {
        AppDriver.firstRun("小明", "日常账本");
        // 4 × 86,400,000 ms is four days; commit() writes before the welcome screen is built, so
        // that screen reads the earlier install time.
        AppPrefs.prefs.edit().putLong(AppPrefs.KEY_INSTALL_TIME, AppUtils.now() - 4 * 86400000L).commit();
        // The action, the class name and the widget-id extra are what mark this start as a
        // shortcut rather than a plain launch.
        Intent shortcut = new Intent("com.dorrano.superledger.ACTION_GO_ADD_ITEM");
        shortcut.setClassName(RuntimeEnvironment.getApplication(), WelcomeActivity.class.getName());
        shortcut.putExtra("EXTRA_APP_WIDGET_ID", 1);
        WelcomeActivity welcome = AppDriver.open(shortcut);
        // After the splash screen that this start shows, the welcome screen gives the prompt.
        Intent splashRequest = AppDriver.next(welcome);
        // The welcome screen decides where to go only once the splash screen's result comes back,
        // so that result is handed to it before the next started intent is checked.
        AppDriver.returnResult(welcome, splashRequest, AppDriver.open(splashRequest));
        assertEquals(PromoteVipActivity.class.getName(), AppDriver.next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
