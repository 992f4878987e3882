/*
 * Signs a guest up, stores items on three days of the current week, then opens the weekly-use task
 * from the point tasks screen. The first visit shows three days out of seven and adds 20 points,
 * both locally and on the server. A second visit in the same week leaves both at 20. Points are
 * awaited with AppDriver.until because they change only after the task screen is left.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.core.AppUtils;
import app.db.dao.Category;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.util.AppPrefs;

/** The weekly-use task's points, after three days of use, once a week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WeeklyUseRulesTest {
    private static final String UID = "xiaoming@example.cn";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void weeklyUseAddsItsPointsOnceAWeekAfterThreeDaysOfUse() throws Exception {
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4);
        // Items of this week's Monday, Tuesday and Wednesday, as another device's sync brings them.
        Category category = AppDriver.offMain(() -> (Category) DataHelper.getCategories(DataHelper.getLedgerAt(
                (UserEntity) UserModel.getInstance().loadUsers(false).get(0), 0)).get(0));
        // Noon keeps each item well inside its day, clear of midnight.
        long monday = AppUtils.startOfWeek(new Date()) + 12 * 3600 * 1000L;
        // One item of 10 is stored on each of three days in a row, starting at that noon.
        AppDriver.storeItemsAt(category, 0, 10, monday, monday + DAY, monday + 2 * DAY);
        PointTasksActivity tasks = AppDriver.pointTasks(AppDriver.settings(main));

        WeeklyUseActivity weekly = AppDriver.doTask(tasks, 1);
        // The result view is checked along with allDone, so the text is read only once it is
        // shown.
        AppDriver.until(() -> weekly.allDone && AppDriver.view(weekly, "ResultTextView").getVisibility() == android.view.View.VISIBLE);
        assertEquals(String.format(weekly.getString(R.string.ContinueUseDone), 3, 7), AppDriver.text(weekly, "ResultTextView"));
        AppDriver.back(weekly);
        // Local points change only after going back from the task screen, so the test waits for
        // them.
        AppDriver.until(() -> AppPrefs.getPoints() == 20);
        assertEquals(20, AppDriver.serverPoints(UID));

        // A second visit the same week adds nothing.
        WeeklyUseActivity again = AppDriver.doTask(tasks, 1);
        AppDriver.until(() -> again.allDone);
        AppDriver.back(again);
        assertEquals(20, AppDriver.serverPoints(UID));
        assertEquals(20, AppPrefs.getPoints());
    }
}
