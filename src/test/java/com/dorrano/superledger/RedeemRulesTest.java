package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.AppUtils;
import app.util.AccountManager;

/** The rules of redeeming points: a week left on the service, the server's count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RedeemRulesTest {
    private static final String UID = "xiaoming@example.cn";
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void redeemingWaitsUntilAWeekIsLeftAndFailsWhenTheServerHasNotThePoints() throws Exception {
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4, 2);
        driver.server.addPoints(UID, 500);
        PointTasksActivity tasks = AppDriver.pointTasks(AppDriver.settings(main));
        RedeemPointsActivity redeem = AppDriver.redeemScreen(tasks);
        AppDriver.until(() -> "500".equals(AppDriver.text(redeem, "PointsTextView")));

        // The data backup (item 1) has a year left: it can be redeemed from the day a week is left.
        AppDriver.redeemItem(redeem, 1);
        int daysLeft = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getRemainingDays(2, UID);
        String date = new SimpleDateFormat(redeem.getString(R.string.RedeemAtXDate)).format(new Date(AppUtils.now() + (daysLeft - 7) * DAY));
        assertEquals(date, AppDriver.prompt());
        assertEquals(500, AppDriver.serverPoints(UID));
        assertNull(AppDriver.redeemResult(redeem));

        // The points were spent on another device: the server refuses, nothing changes here.
        driver.server.addPoints(UID, -500);
        AppDriver.redeemItem(redeem, 0);
        AppDriver.until(() -> AppDriver.redeemResult(redeem) != null && AppDriver.redeemResult(redeem).messageTextView != null
                && AppDriver.redeemResult(redeem).messageTextView.getText().length() > 0);
        assertEquals(redeem.getString(R.string.RedeemFail), AppDriver.redeemResult(redeem).messageTextView.getText().toString());
        assertEquals("500", AppDriver.text(redeem, "PointsTextView"));
        assertNull(AccountManager.getInstance(RuntimeEnvironment.getApplication()).getService(1, UID));
        assertEquals(0, AppDriver.serverPoints(UID));

        // The result, shown when Android restores the screen, closes.
        assertNull(AppDriver.redeemResult(AppDriver.restore(redeem)));
    }
}
