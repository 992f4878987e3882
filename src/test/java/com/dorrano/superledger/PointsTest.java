/*
 * Runs the points features of a signed-up account through their screens and checks each against
 * the app's stored state and the test server. The check-in is done twice to show it counts once a
 * day, and two raw server calls show the same refusals from the server side. Points are then
 * raised on the server, one item is redeemed and a dearer one is refused, and the granted service
 * must appear with its expiry in the profile. Finally the gift request is submitted and logged by
 * the server, and the invitation must leave through a chooser wrapping an image share.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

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

import org.json.JSONObject;
import org.junit.Rule;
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

/** Points (check-in, redeeming), the gift event and invitations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class PointsTest {
    private static final String UID = "xiaoming@example.cn";
    /**
     * One day in milliseconds, used to check the redeemed service's 30-day span.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void signedInUserChecksInRedeemsPointsRequestsTheGiftAndInvitesAFriend() throws Exception {
        // Point tasks are for a signed-in user in service (service 4, given as if bought).
        MainActivity main = driver.signUp(AppDriver.firstRun("小明", "日常账本"), UID, "123456", 4);
        SettingsActivity settings = AppDriver.settings(main);
        PointTasksActivity tasks = AppDriver.pointTasks(settings);
        // The first task row shows +5, the points the check-in adds.
        assertEquals("+5", ((TextView) AppDriver.view(tasks.binding.tasksRecyclerView.getChildAt(0), "PointNumberTextView")).getText().toString());

        // The check-in adds the task's points on the app and on the server, once a day.
        DailyCheckInActivity checkIn = AppDriver.doTask(tasks, 0);
        // The first check-in's message carries +5; the local count is awaited, and the server
        // total must match.
        assertEquals(checkIn.getString(R.string.CheckedIn) + " +5", AppDriver.text(checkIn, "MessageTextView"));
        AppDriver.until(() -> AppPrefs.getPoints() == 5);
        assertEquals(5, AppDriver.serverPoints(UID));
        AppDriver.back(checkIn);
        checkIn = AppDriver.doTask(tasks, 0);
        // A second check-in the same day shows the bare CheckedIn text, and neither total moves.
        assertEquals(checkIn.getString(R.string.CheckedIn), AppDriver.text(checkIn, "MessageTextView"));
        AppDriver.back(checkIn);
        assertEquals(5, AppPrefs.getPoints());
        assertEquals(5, AppDriver.serverPoints(UID));
        // Sent straight to the server, the same day's check-in again (14, with the total) and an
        // amount of no task add nothing.
        String session = "uid=" + UID + "&token=" + AppPrefs.getAccessToken();
        JSONObject again = ApiClient.request("/point/addIncentivePoints?" + session + "&points=5&reqId=1");
        // Data carries the total, still 5.
        assertEquals(14, ApiClient.getReturnCode(again));
        assertEquals(5, again.getInt("Data"));
        // Code 11 for an amount no task pays; after both calls the server total is still 5.
        assertEquals(11, ApiClient.getReturnCode(ApiClient.request("/point/addIncentivePoints?" + session + "&points=100000&reqId=2")));
        assertEquals(5, AppDriver.serverPoints(UID));

        // With 300 more points earned, the first item is redeemed: the points go, the service comes.
        driver.server.addPoints(UID, 300);
        RedeemPointsActivity redeem = AppDriver.redeemScreen(tasks);
        AppDriver.until(() -> "305".equals(AppDriver.text(redeem, "PointsTextView")));
        AppDriver.redeemItem(redeem, 0);
        // Redeeming item 0 leaves 5 of 305, so it costs 300.
        AppDriver.until(() -> "5".equals(AppDriver.text(redeem, "PointsTextView")));
        // The result dialog shows the item's conclusion text.
        assertEquals(redeem.redeemPointItems.get(0).conclusion, AppDriver.redeemResult(redeem).messageTextView.getText().toString());
        assertEquals(5, AppDriver.serverPoints(UID));
        // Service id 1 is read from the account; it must expire exactly 30 days after its order
        // date.
        Service noAds = AccountManager.getInstance(RuntimeEnvironment.getApplication()).getService(1, UID);
        assertEquals(30 * DAY, noAds.expirationDate - noAds.orderDate);
        // The next item costs more than is left: refused.
        AppDriver.redeemResult(redeem).dismiss();
        AppDriver.idle(500);
        // Item 1 costs more than the 5 left, so the PointsNotEnough prompt shows and the server
        // total stays.
        AppDriver.redeemItem(redeem, 1);
        assertEquals(redeem.getString(R.string.PointsNotEnough), AppDriver.prompt());
        assertEquals(5, AppDriver.serverPoints(UID));
        AppDriver.back(redeem);
        AppDriver.back(tasks);

        // The profile lists the service with its expiry.
        UserProfileActivity profile = AppDriver.openSetting(settings, UserProfileActivity.class);
        RecyclerView services = AppDriver.view(profile, "ServicesRecyclerView");
        // Two rows: the redeemed service and the one granted at sign-up.
        AppDriver.until(() -> services.getChildCount() == 2);
        // The ValidToXDate string itself serves as the date pattern for the expected expiry text.
        String expiry = new SimpleDateFormat(profile.getString(R.string.ValidToXDate)).format(new Date(noAds.expirationDate));
        boolean listed = false;
        for (int i = 0; i < services.getChildCount(); i++) {
            TextView name = AppDriver.view(services.getChildAt(i), "ServiceNameTextView");
            TextView time = AppDriver.view(services.getChildAt(i), "ExpirationDateTextView");
            // A row counts when both its name and its expiry text match the redeemed service.
            listed |= name.getText().toString().equals(noAds.name) && time.getText().toString().equals(expiry);
        }
        assertTrue(listed);
        AppDriver.back(profile);

        // The gift event's request is recorded by the server, which grants nothing for it.
        GiftEventsActivity gift = AppDriver.openSetting(settings, GiftEventsActivity.class);
        // The event loads later, and its title fills the letter title view.
        AppDriver.until(() -> gift.giftEvent != null);
        assertEquals(gift.giftEvent.title, AppDriver.text(gift, "LetterTitleTextView"));
        AppDriver.click(gift, "RequestNoteTextView");
        RequestGiftEventActivity form = AppDriver.follow(gift);
        AppDriver.click(form, "HuaweiChip");
        ((TextView) AppDriver.view(AppDriver.view(form, "NameLabelEditText"), "InputEditText2LabelEditText")).setText("小明");
        AppDriver.click(form, "DateTextView");
        // The picker is found by its tag and confirmed with its default selection.
        MaterialDatePicker<?> picker = (MaterialDatePicker<?>) form.getSupportFragmentManager().findFragmentByTag("DatePicker");
        picker.requireView().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        AppDriver.idle(500);
        AppDriver.click(form, "SubmitButton");
        // The confirmation is read from the popup through dialogText.
        AppDriver.until(() -> "您的申请已收到，审核通过后将发放赠礼。".equals(dialogText(form)));
        // The server's request log must hold the gift request with the entered name as
        // appStoreUser.
        assertTrue(driver.server.requests().stream().anyMatch(r -> r.startsWith("/events/requestEventGift?") && r.contains("&appStoreUser=小明&")));
        // A further getGiftEvent call returns code 18, and the account still has two services, so
        // the request granted none.
        assertEquals(18, ApiClient.getReturnCode(ApiClient.request("/events/getGiftEvent?uid=" + UID + "&token=" + AppPrefs.getAccessToken())));
        assertEquals(2, AccountManager.getInstance(RuntimeEnvironment.getApplication()).getServices(UID).length());
        AppDriver.back(form);
        AppDriver.back(gift);

        // The invitation, with the account's code, goes out through Android's share sheet.
        InviteFriendsActivity invite = AppDriver.openSetting(settings, InviteFriendsActivity.class);
        // The code shown is the stored APP_UID with its dashes removed.
        assertEquals(AppPrefs.prefs.getString("APP_UID", ""), AppDriver.text(invite, "InvitationCodeTextView").replace("-", ""));
        AppDriver.click(invite, "InviteButton");
        Intent chooser = AppDriver.next(invite);
        // The chooser wraps a SEND intent of an image type.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
    }

    /** The text of the yes/no dialog the screen shows, or null. */
    private static String dialogText(Activity activity) {
        // Reads Robolectric's latest popup window. It returns null when there is none, when it is
        // hidden, or when it has no InstructionTextView, which is looked up by name with
        // getIdentifier.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = popup == null || !popup.isShowing() ? null
                : popup.getContentView().findViewById(activity.getResources().getIdentifier("InstructionTextView", "id", activity.getPackageName()));
        return text == null ? null : text.getText().toString();
    }
}
