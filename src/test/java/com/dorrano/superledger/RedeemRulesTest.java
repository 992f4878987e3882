package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.fragment.app.Fragment;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.core.AppUtils;
import app.net.ApiClient;
import app.util.AccountManager;
import app.util.AppPrefs;
import dialogs.InformationBottomDialog;

/** Issue 16: the rules of redeeming points: a week left on the service, the server's count. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class RedeemRulesTest {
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
    public void redeemingWaitsUntilAWeekIsLeftAndFailsWhenTheServerHasNotThePoints() throws Exception {
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4, 2);
        driver.server.addPoints(UID, 500);
        PointTasksActivity tasks = AppDriver.openSetting(AppDriver.settings(main), PointTasksActivity.class);
        RedeemPointsActivity redeem = redeemScreen(tasks);
        AppDriver.until(() -> "500".equals(AppDriver.text(redeem, "PointsTextView")));

        // The data backup (item 1) has a year left: it can be redeemed from the day a week is left.
        redeemItem(redeem, 1);
        int daysLeft = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getRemainingDays(2, UID);
        String date = new SimpleDateFormat(redeem.getString(R.string.RedeemAtXDate)).format(new Date(AppUtils.now() + (daysLeft - 7) * DAY));
        assertEquals(date, AppDriver.prompt());
        assertEquals(500, serverPoints());
        assertNull(findDialog(redeem));

        // The points were spent on another device: the server refuses, nothing changes here.
        driver.server.addPoints(UID, -500);
        redeemItem(redeem, 0);
        AppDriver.until(() -> findDialog(redeem) != null && findDialog(redeem).messageTextView != null
                && findDialog(redeem).messageTextView.getText().length() > 0);
        assertEquals(redeem.getString(R.string.RedeemFail), dialog(redeem).messageTextView.getText().toString());
        assertEquals("500", AppDriver.text(redeem, "PointsTextView"));
        assertNull(AccountManager.getInstance(RuntimeEnvironment.getApplication()).getService(1, UID));
        assertEquals(0, serverPoints());
    }

    private static int serverPoints() {
        return ApiClient.request("/point/getIncentivePoints?uid=" + UID + "&token=" + AppPrefs.getAccessToken()).optInt("Data", -1);
    }

    private static RedeemPointsActivity redeemScreen(PointTasksActivity tasks) {
        AppDriver.click(tasks, "RedeemPointsButton");
        RedeemPointsActivity redeem = AppDriver.follow(tasks);
        AppDriver.until(() -> redeem.redeemPointItems.size() == 3 && redeem.itemsRecyclerView.getChildCount() > 0);
        return redeem;
    }

    /** Taps the redeem text of the item at position. */
    private static void redeemItem(RedeemPointsActivity redeem, int position) {
        redeem.itemsRecyclerView.scrollToPosition(position);
        AppDriver.idle(300);
        AppDriver.view(redeem.itemsRecyclerView.findViewHolderForAdapterPosition(position).itemView, "ActionTextView").performClick();
        AppDriver.idle(1000);
    }

    private static InformationBottomDialog findDialog(RedeemPointsActivity redeem) {
        for (Fragment fragment : redeem.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof InformationBottomDialog) {
                return (InformationBottomDialog) fragment;
            }
        }
        return null;
    }

    private static InformationBottomDialog dialog(RedeemPointsActivity redeem) {
        InformationBottomDialog dialog = findDialog(redeem);
        if (dialog == null) {
            throw new AssertionError("no result dialog");
        }
        return dialog;
    }

}
