/*
 * Exercises the settings hub end to end for one signed-in user. It records an item to see the
 * add-item help, then drags the preferences entry to the top and checks that a fresh settings
 * screen keeps that order. It turns the help off and follows the about, update, rating and
 * other-app links. It also checks the weekly-use task's week view. A final recorded item shows
 * that the preference took effect. Helpers record an item, find a setting's index and perform a
 * drag with raw touch events.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.common.TermsActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.AboutActivity;
import com.dorrano.superledger.ui.main.settings.CommentActivity;
import com.dorrano.superledger.ui.main.settings.MyAppsActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.PreferencesActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.UpdateActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The settings hub and the pages it opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class SettingsTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void userReordersTheSettingsOpensEachPageAndAPreferenceTakesEffect() throws Exception {
        // The point tasks (weekly use) are for a signed-in user in service (4, given as if bought).
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), "xiaoming@example.cn", "123456", 4);

        // An item recorded today; the add-item screen offers its help as the preference says.
        View help = addItem(main);
        // The banner was captured as the add screen opened, before the item was recorded.
        assertEquals(View.VISIBLE, help.getVisibility());

        // The preferences entry is dragged to the top; the next settings screen keeps the order.
        SettingsActivity settings = AppDriver.settings(main);
        // The entry is found by class name, so the drag starts from wherever the default order
        // puts it.
        int preferences = indexOf(settings, PreferencesActivity.class);
        dragTo(settings.recyclerView, preferences, 0);
        assertEquals(PreferencesActivity.class.getCanonicalName(), settings.settingsItems.get(0).className);
        AppDriver.click(settings, "BackImageView");
        assertTrue(settings.isFinishing());
        // Removes finished screens, so the next settings call opens a new screen that must load
        // the saved order.
        AppDriver.closeFinished();
        settings = AppDriver.settings(main);
        assertEquals(PreferencesActivity.class.getCanonicalName(), settings.settingsItems.get(0).className);

        // The add-item help is turned off on the preferences page.
        PreferencesActivity prefs = AppDriver.openSetting(settings, PreferencesActivity.class);
        CompoundButton autoHelp = AppDriver.view(prefs, "AutoHelpAddItemSwitch");
        assertTrue(autoHelp.isChecked());
        // The switch starts checked, so one click turns the help off, and leaving the page keeps
        // that.
        autoHelp.performClick();
        AppDriver.back(prefs);

        // About links to the terms; update, rating and the other app go to the store.
        AboutActivity about = AppDriver.openSetting(settings, AboutActivity.class);
        AppDriver.click(about, "ServiceTermsTextView");
        Intent terms = AppDriver.next(about);
        // The terms screen is opened with the ACTION_SERVICE action.
        assertEquals(TermsActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("ACTION_SERVICE", terms.getAction());
        AppDriver.back(about);
        UpdateActivity update = AppDriver.openSetting(settings, UpdateActivity.class);
        AppDriver.click(update, "UpdateButton");
        // Update and rating both open the store page for the app's own package.
        assertEquals("market://details?id=" + update.getPackageName(), AppDriver.next(update).getDataString());
        AppDriver.back(update);
        CommentActivity comment = AppDriver.openSetting(settings, CommentActivity.class);
        AppDriver.click(comment, "CommentButton");
        assertEquals("market://details?id=" + comment.getPackageName(), AppDriver.next(comment).getDataString());
        // The rating and other-app pages close themselves after sending the user to the store.
        assertTrue(comment.isFinishing());
        MyAppsActivity apps = AppDriver.openSetting(settings, MyAppsActivity.class);
        AppDriver.click(apps, "OpenAppButton");
        assertEquals("market://details?id=com.jimo.supermemory", AppDriver.next(apps).getDataString());
        assertTrue(apps.isFinishing());

        // The weekly-use task shows this week, Monday first, with today used.
        PointTasksActivity tasks = AppDriver.pointTasks(settings);
        WeeklyUseActivity weekly = AppDriver.doTask(tasks, 1);
        // Waits for the week to load and for the result text to show.
        AppDriver.until(() -> weekly.allDone && AppDriver.view(weekly, "ResultTextView").getVisibility() == View.VISIBLE);
        RecyclerView days = AppDriver.view(weekly, "DaysRecyclerView");
        // Calendar numbers Sunday 1 to Saturday 7. Adding 5 modulo 7 gives the Monday-first index:
        // Monday 2 becomes 0, Sunday 1 becomes 6.
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        assertEquals(7, days.getAdapter().getItemCount());
        for (int i = 0; i < 7; i++) {
            View row = AppDriver.row(days, i);
            assertEquals(weekly.getString(new int[]{R.string.Mon, R.string.Tue, R.string.Wed, R.string.Thu,
                    R.string.Fri, R.string.Sat, R.string.Sun}[i]), ((TextView) AppDriver.view(row, "WeekdayTextView")).getText().toString());
            // Only today's row shows its status mark, matching the item recorded at the start.
            assertEquals(i == today ? View.VISIBLE : View.INVISIBLE, AppDriver.view(row, "StatusTextView").getVisibility());
        }
        AppDriver.back(weekly);
        AppDriver.back(tasks);
        AppDriver.click(settings, "BackImageView");
        // Closing the settings screen returns to main for the last check.
        AppDriver.closeFinished();

        // With the preference off, the add-item screen goes without its help.
        assertEquals(View.GONE, addItem(main).getVisibility());
    }

    /** Records 1 on the add-item screen and returns its help banner as it showed. */
    private static View addItem(MainActivity main) {
        AppDriver.click(main, "AddItemFab");
        // The add button starts the add screen. Opening it from that same intent lets its result
        // be returned to main afterwards.
        Intent request = AppDriver.next(main);
        Activity add = AppDriver.open(request);
        View help = AppDriver.view(add, "NotificationInfoBannerView");
        // Types 1, picks the category at list position 1, then presses Out and Done to finish the
        // entry.
        AppDriver.keys(add, "Number1");
        AppDriver.clickItem(AppDriver.view(add, "CategoryListRecyclerView"), 1);
        AppDriver.keys(add, "Out", "Done");
        // Hands the add screen's result back to main together with the original request.
        AppDriver.returnResult(main, request, add);
        AppDriver.closeFinished();
        return help;
    }

    private static int indexOf(SettingsActivity settings, Class<?> screen) {
        for (int i = 0; i < settings.settingsItems.size(); i++) {
            if (settings.settingsItems.get(i).className.equals(screen.getCanonicalName())) {
                return i;
            }
        }
        // A missing entry fails the test with the screen's name instead of returning -1.
        throw new AssertionError("no setting " + screen.getSimpleName());
    }

    /**
     * Long-presses the entry at from and moves the finger over the entry at to, a little past its
     * middle, as a user drags; ItemTouchHelper moves the entry one place per step.
     */
    private static void dragTo(RecyclerView list, int from, int to) {
        // Both rows must be laid out; a position that is off screen gives null here.
        View item = list.findViewHolderForAdapterPosition(from).itemView;
        View target = list.findViewHolderForAdapterPosition(to).itemView;
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // The finger ends a quarter of the way into the target from its top-left corner, e.g. top
        // + 30 for a 120-pixel row.
        float tx = target.getLeft() + target.getWidth() / 4f;
        float ty = target.getTop() + target.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second, past the platform's long-press timeout, starts the drag.
        AppDriver.idle(1000);
        for (int i = 1; i <= 30; i++) {
            // Over 30 moves the finger reaches the target at step 20 (f = 20/20) and stays there
            // for the last 10. That gives ItemTouchHelper frames to swap the entry one place at a
            // time, and each idle lets those frames run.
            float f = Math.min(1f, i / 20f);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + (tx - x) * f, y + (ty - y) * f, 0));
            AppDriver.idle(200);
        }
        // Lifting at the target ends the drag, and the final idle lets the move's animation and
        // callbacks finish.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, tx, ty, 0));
        AppDriver.idle(1000);
    }
}
