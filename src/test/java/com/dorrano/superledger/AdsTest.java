/*
 * Goes through each place the app asks for an ad and checks that the app carries on when no ad
 * comes: the add-item and budget-manager banners, a second page of the item list, and the splash
 * screen shown on a start four days after install. Each banner is checked through its handle's
 * load count and its box's visibility. The no-ad answers are also counted in the app's own dated
 * log file. Screens are reached through AppDriver, so each one opens from the intent the app
 * started.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.ad.SplashActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.budget.BudgetMgrActivity;
import com.dorrano.superledger.ui.main.chart.BalanceActivity;
import com.dorrano.superledger.ui.main.chart.pagination.PagedItemListView;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.welcome.WelcomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;

import ads.AdBannerHandle;
import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.LedgerItem;
import app.inout.BudgetFragment;
import app.util.AppPrefs;
import app.util.Logger;

/**
 * Ads are asked for where the code asks for them, and the stand-in serves none: banner
 * boxes stay hidden, the item list shows its page, and the splash screen goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The screen put a banner into its box and asked for an ad; none came, the box stays gone. */
    private static void noBanner(AdBannerHandle handle, BannerTimerView box) {
        assertNotNull(handle);
        // Exactly one load per screen: a banner loaded twice or not at all fails here.
        assertEquals(1, handle.loadCount);
        assertSame(handle.bannerView, box.getChildAt(0));
        assertEquals(View.GONE, box.getVisibility());
    }

    /** Today's log of the app (app.util.Logger). */
    private static String log(Context context) throws IOException {
        // The file name is today's date in Logger.FILE_DATE_FORMAT plus ".log"; if nothing was
        // logged today, readAllBytes throws and the test fails with IOException.
        File file = new File(context.getFilesDir(), Logger.FILE_DATE_FORMAT.format(new Date()) + ".log");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A finger drags up across the view, as at the end of a list to load more. */
    private static void pullUp(View view) {
        // All events share one down time t. Ten moves 16 ms apart each go 40 px higher, and the up
        // comes at t + 200 ms, 400 px above the start, so the list sees a steady upward drag.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() * 0.8f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 400, 0));
        AppDriver.idle(500);
    }

    @Test
    public void screensAskForAdsGetNoneAndGoOn() throws IOException {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");

        // The add screen is opened from the request the button started, so the same request can
        // later carry its result back to the main screen.
        AppDriver.click(main, "AddItemFab");
        Intent request = AppDriver.next(main);
        AddItemActivity add = AppDriver.open(request);
        noBanner(add.adBannerController, add.bannerTimerView);
        // One item of 9 is saved here; it is the item copied below to fill the list.
        AppDriver.click(add, "Number9TextView2KeyboardView");
        AppDriver.click(add, "OutTextView2KeyboardView");
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, request, add);

        BudgetFragment budget = (BudgetFragment) main.getSupportFragmentManager().findFragmentByTag("BudgetFragment");
        // Tapping the budget card's cover starts the budget manager, which follow opens after the
        // half second lets it start.
        AppDriver.view(budget.requireView(), "TransparentCoverView").performClick();
        AppDriver.idle(500);
        BudgetMgrActivity manager = AppDriver.follow(main);
        noBanner(manager.bannerController, manager.bannerTimerView);
        AppDriver.click(manager, "CloseImageView");

        // The item list asks for a list ad with each page after its first 40 items: with 41
        // items, pulling up at the bottom of the first page loads the second, shown on the no-ad
        // answer.
        LedgerItem item = (LedgerItem) AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0)).get(0);
        ArrayList<LedgerItem> copies = new ArrayList<>();
        for (int i = 1; i <= 40; i++) {
            LedgerItem copy = (LedgerItem) item.clone();
            copy.id = item.id + i;
            copies.add(copy);
        }
        AppDriver.offMain(() -> {
            AppDatabase.getDatabase().itemDao().insertItems(copies);
            return null;
        });
        AppDriver.click(main, "MoreImageView");
        BalanceActivity chart = AppDriver.follow(main);
        PagedItemListView list = chart.itemListFragment.pagedListView;
        // The first page stops at 40 rows even though 41 are stored.
        AppDriver.until(() -> list.items.size() == 40);
        assertTrue(list.adsEnabled);
        // The last row of the first page is scrolled into view first, so the drag lands at the end
        // of the list and loads the next page.
        list.itemListRecyclerView.scrollToPosition(39);
        AppDriver.idle(500);
        pullUp(list);
        AppDriver.until(() -> list.items.size() == 41);
        // The second page arrives while no list ad view was ever loaded.
        assertEquals(0, list.adManager.loadedViews.size());
        // The app's own log has each no-ad answer: the two banners' and the list's.
        String log = log(chart);
        // Splitting with limit -1 keeps trailing empty pieces, so pieces minus one is the exact
        // number of matches, even when the log ends with one. Two matches come from the add-item
        // and budget-manager banners.
        assertEquals(2, log.split("UnifiedBannerADListener:onNoAD\\(\\)", -1).length - 1);
        assertTrue(log.contains("NativeExpressAdManager\nonNoAD"));

        // Three days after the install, a start shows the splash screen, which gets no ad and
        // goes on to the main screen.
        AppPrefs.prefs.edit().putLong(AppPrefs.KEY_INSTALL_TIME, AppUtils.now() - 4 * 86400000L).commit();
        WelcomeActivity welcome = AppDriver.launch();
        Intent splashRequest = AppDriver.next(welcome);
        assertEquals(SplashActivity.class.getName(), splashRequest.getComponent().getClassName());
        // The splash screen finishes in onCreate when no ad comes, so open never starts or resumes
        // it and it is not kept among the open screens.
        SplashActivity splash = AppDriver.open(splashRequest);
        assertTrue(splash.isFinishing());
        AppDriver.returnResult(welcome, splashRequest, splash);
        assertEquals(MainActivity.class.getName(), AppDriver.next(welcome).getComponent().getClassName());
    }
}
