package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.DailyCheckInActivity;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;
import com.dorrano.superledger.ui.main.settings.InviteFriendsActivity;
import com.dorrano.superledger.ui.main.settings.PointTasksActivity;
import com.dorrano.superledger.ui.main.settings.RedeemPointsActivity;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;
import com.dorrano.superledger.ui.main.settings.SettingsActivity;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;
import com.google.android.material.datepicker.MaterialDatePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.net.ApiClient;
import app.util.AccountManager;
import app.util.AppPrefs;
import app.util.Service;
import dialogs.InformationBottomDialog;

/** Issue 16: points (check-in, redeeming), the gift event and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PointsTest {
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
    public void signedInUserChecksInRedeemsPointsRequestsTheGiftAndInvitesAFriend() throws Exception {
        // Point tasks are for a signed-in user in service (service 4, given as if bought).
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4);
        SettingsActivity settings = AppDriver.settings(main);
        PointTasksActivity tasks = AppDriver.openSetting(settings, PointTasksActivity.class);
        RecyclerView list = tasks.binding.tasksRecyclerView;
        AppDriver.until(() -> list.getChildCount() == 3);
        assertEquals("+5", ((TextView) AppDriver.view(list.getChildAt(0), "PointNumberTextView")).getText().toString());

        // The check-in adds the task's points on the app and on the server, once a day.
        DailyCheckInActivity checkIn = doTask(tasks, 0);
        assertEquals(checkIn.getString(R.string.CheckedIn) + " +5", AppDriver.text(checkIn, "MessageTextView"));
        AppDriver.until(() -> AppPrefs.getPoints() == 5);
        assertEquals(5, serverPoints());
        back(checkIn);
        checkIn = doTask(tasks, 0);
        assertEquals(checkIn.getString(R.string.CheckedIn), AppDriver.text(checkIn, "MessageTextView"));
        back(checkIn);
        assertEquals(5, AppPrefs.getPoints());
        assertEquals(5, serverPoints());

        // With 300 more points earned, the first item is redeemed: the points go, the service comes.
        driver.server.addPoints(UID, 300);
        RedeemPointsActivity redeem = redeemScreen(tasks);
        AppDriver.until(() -> "305".equals(AppDriver.text(redeem, "PointsTextView")));
        redeemItem(redeem, 0);
        AppDriver.until(() -> "5".equals(AppDriver.text(redeem, "PointsTextView")));
        assertEquals(redeem.redeemPointItems.get(0).conclusion, dialog(redeem).messageTextView.getText().toString());
        assertEquals(5, serverPoints());
        Service noAds = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getService(1, UID);
        assertEquals(30 * DAY, noAds.expirationDate - noAds.orderDate);
        // The next item costs more than is left: refused.
        dialog(redeem).dismiss();
        AppDriver.idle(500);
        redeemItem(redeem, 1);
        assertEquals(redeem.getString(R.string.PointsNotEnough), AppDriver.prompt());
        assertEquals(5, serverPoints());
        back(redeem);
        back(tasks);

        // The profile lists the service with its expiry.
        UserProfileActivity profile = AppDriver.openSetting(settings, UserProfileActivity.class);
        RecyclerView services = AppDriver.view(profile, "ServicesRecyclerView");
        AppDriver.until(() -> services.getChildCount() == 2);
        String expiry = new SimpleDateFormat(profile.getString(R.string.ValidToXDate)).format(new Date(noAds.expirationDate));
        boolean listed = false;
        for (int i = 0; i < services.getChildCount(); i++) {
            TextView name = AppDriver.view(services.getChildAt(i), "ServiceNameTextView");
            TextView time = AppDriver.view(services.getChildAt(i), "ExpirationDateTextView");
            listed |= name.getText().toString().equals(noAds.name) && time.getText().toString().equals(expiry);
        }
        assertTrue(listed);
        back(profile);

        // The gift event's request is recorded by the server, which grants nothing for it.
        GiftEventsActivity gift = AppDriver.openSetting(settings, GiftEventsActivity.class);
        AppDriver.until(() -> gift.giftEvent != null);
        assertEquals(gift.giftEvent.title, AppDriver.text(gift, "LetterTitleTextView"));
        AppDriver.click(gift, "RequestNoteTextView");
        RequestGiftEventActivity form = AppDriver.follow(gift);
        AppDriver.click(form, "HuaweiChip");
        ((TextView) AppDriver.view(AppDriver.view(form, "NameLabelEditText"), "InputEditText2LabelEditText")).setText("小明");
        AppDriver.click(form, "DateTextView");
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) form.getSupportFragmentManager().findFragmentByTag("DatePicker");
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppDriver.idle(500);
        AppDriver.click(form, "SubmitButton");
        AppDriver.until(() -> "您的申请已收到，审核通过后将发放赠礼。".equals(dialogText(form)));
        assertEquals(18, ApiClient.getReturnCode(ApiClient.request("/events/getGiftEvent?uid=" + UID + "&token=" + AppPrefs.getAccessToken())));
        assertEquals(2, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getServices(UID).length());
        back(form);
        back(gift);

        // The invitation, with the account's code, goes out through Android's share sheet.
        InviteFriendsActivity invite = AppDriver.openSetting(settings, InviteFriendsActivity.class);
        assertEquals(AppPrefs.prefs.getString("APP_UID", ""), AppDriver.text(invite, "InvitationCodeTextView").replace("-", ""));
        AppDriver.click(invite, "InviteButton");
        Intent chooser = AppDriver.next(invite);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
    }

    /** The text of the yes/no dialog the screen shows, or null. */
    private static String dialogText(Activity activity) {
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = popup == null || !popup.isShowing() ? null
                : popup.getContentView().findViewById(activity.getResources().getIdentifier("InstructionTextView", "id", activity.getPackageName()));
        return text == null ? null : text.getText().toString();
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

    private static void back(Activity page) {
        AppDriver.click(page, "CloseImageView");
        assertTrue(page.isFinishing());
        AppDriver.closeFinished();
    }
}
