package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.WeeklyUseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Date;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.DataHelper;
import app.helper.UserModel;
import app.net.ApiClient;
import app.util.AppPrefs;

/** Issue 16: the weekly-use task's points, after three days of use, once a week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class WeeklyUseRulesTest {
    private static final String UID = "xiaoming@example.cn";
    private static final long DAY = 24 * 3600 * 1000L;
    private final AppDriver driver = new AppDriver();

    @Before
    public void setUp() throws Exception {
        driver.start();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void weeklyUseAddsItsPointsOnceAWeekAfterThreeDaysOfUse() throws Exception {
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4);
        // Items of this week's Monday, Tuesday and Wednesday, as another device's sync brings them.
        AppDriver.offMain(() -> {
            UserEntity user = (UserEntity) UserModel.getInstance().loadUsers(false).get(0);
            Ledger ledger = DataHelper.getLedgerAt(user, 0);
            Category category = (Category) DataHelper.getCategories(ledger).get(0);
            ArrayList<LedgerItem> items = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                LedgerItem item = new LedgerItem();
                item.id = AppUtils.now() + i;
                item.userId = user.userId;
                item.ledgerId = ledger.ledgerId;
                item.categoryId = category.id;
                item.dateTime = AppUtils.startOfWeek(new Date()) + i * DAY + 12 * 3600 * 1000L;
                item.number = 10;
                item.lastModified = AppUtils.now();
                items.add(item);
            }
            AppDatabase.getDatabase().itemDao().insertItems(items);
            return null;
        });
        PointTasksActivity tasks = AppDriver.openSetting(AppDriver.settings(main), PointTasksActivity.class);
        AppDriver.until(() -> tasks.binding.tasksRecyclerView.getChildCount() == 3);

        WeeklyUseActivity weekly = doTask(tasks, 1);
        AppDriver.until(() -> weekly.allDone && AppDriver.view(weekly, "ResultTextView").getVisibility() == android.view.View.VISIBLE);
        assertEquals(String.format(weekly.getString(R.string.ContinueUseDone), 3, 7), AppDriver.text(weekly, "ResultTextView"));
        back(weekly);
        AppDriver.until(() -> AppPrefs.getPoints() == 20);
        assertEquals(20, serverPoints());

        // A second visit the same week adds nothing.
        WeeklyUseActivity again = doTask(tasks, 1);
        AppDriver.until(() -> again.allDone);
        back(again);
        assertEquals(20, serverPoints());
        assertEquals(20, AppPrefs.getPoints());
    }

    private static int serverPoints() {
        return ApiClient.request("/point/getIncentivePoints?uid=" + UID + "&token=" + AppPrefs.getAccessToken()).optInt("Data", -1);
    }

    /** Taps the do-task icon of the task at position and opens the screen it starts. */
    private static <T extends Activity> T doTask(PointTasksActivity tasks, int position) {
        RecyclerView list = tasks.binding.tasksRecyclerView;
        AppDriver.view(list.findViewHolderForAdapterPosition(position).itemView, "DoTaskImageView").performClick();
        AppDriver.idle(500);
        return AppDriver.follow(tasks);
    }

    private static void back(Activity page) {
        AppDriver.click(page, "CloseImageView");
        assertTrue(page.isFinishing());
        AppDriver.closeFinished();
    }
}
