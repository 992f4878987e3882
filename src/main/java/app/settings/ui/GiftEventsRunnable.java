/*
 * Runs the background and UI-thread steps of the gift-events screen, chosen by a kind code. Kind 0
 * fetches the event off the UI thread, stores the result code and event on the activity, then
 * posts kind 5 to the root layout to render it. Kind 1 requests the gift. It queues one outcome
 * step on the UI thread (the success message, or kind 2 or 3 for a retry prompt), then kind 4 to
 * hide the mask. The activity's resultCode and giftEvent fields carry data from the fetch step to
 * the render step, so rendering must run after the fetch.
 */
package app.settings.ui;

import android.text.Html;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.MarketHelper;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GiftEventsRunnable implements Runnable {
    public final int kind;
    public final GiftEventsActivity activity;

    public GiftEventsRunnable(GiftEventsActivity giftEventsActivity, int i) {
        this.kind = i;
        this.activity = giftEventsActivity;
    }

    @Override
    public final void run() {
        // 0: load the event, 1: request the gift, 2/3: failure prompts, 4: hide loading, other: show the loaded event
        switch (this.kind) {
            case 0:
                GiftEventsActivity giftEventsActivity = this.activity;
                // Without a stored access token no request is made. Code 17 is recorded instead,
                // and the render step shows the describeResult(17) text.
                if (AppPrefs.hasAccessToken()) {
                    try {
                        JSONObject response = ApiClient.request(String.format("/events/getGiftEvent?uid=%1$s&token=%2$s&appStore=%3$s", URLEncoder.encode(AppPrefs.getUid(), "UTF-8"), URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"), URLEncoder.encode(MarketHelper.getInstance(giftEventsActivity.getApplicationContext()).getChannel2(), "UTF-8")));
                        // A null response leaves resultCode as it was before the call. giftEvent
                        // is only assigned when the server's Rc is 0, and the render step reads it
                        // only in that case.
                        if (response != null) {
                            giftEventsActivity.resultCode = response.getInt("Rc");
                            if (giftEventsActivity.resultCode == 0) {
                                giftEventsActivity.giftEvent = new GiftEventItem(response.getJSONObject("Data"));
                            }
                        }
                    } catch (Exception e) {
                        // Any failure, whether in encoding, the network or JSON parsing, sets -1.
                        // The render step treats this like any code other than 0, 17 or 18 and
                        // shows the fallback greeting with a retry prompt.
                        giftEventsActivity.resultCode = -1;
                        Logger.exception("GiftEventsActivity", "onCreateContinue: failed to get event from server", e);
                    }
                } else {
                    giftEventsActivity.resultCode = 17;
                }
                // Posting to a view moves rendering onto the UI thread. The render step is queued
                // even after a failure, so the mask always gets hidden.
                giftEventsActivity.binding.rootLayout.post(new GiftEventsRunnable(giftEventsActivity, 5));
                return;
            case 1:
                GiftEventsActivity giftEventsActivity2 = this.activity;
                try {
                    JSONObject response2 = ApiClient.request(String.format("/events/requestEventGift?uid=%1$s&token=%2$s", URLEncoder.encode(AppPrefs.getUid(), "UTF-8"), URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8")));
                    // On success, Data holds the message to show and Services holds the services
                    // for the user. The services are stored under the current uid before the
                    // message is handed to the UI thread.
                    if (ApiClient.isSuccess(response2)) {
                        String message = response2.getString("Data");
                        JSONArray services = response2.getJSONArray("Services");
                        AppPrefs.setServices(AppPrefs.getUid(), services);
                        giftEventsActivity2.runOnUiThread(new androidx.core.content.res.a_2(26, giftEventsActivity2, message));
                    } else {
                        giftEventsActivity2.runOnUiThread(new GiftEventsRunnable(giftEventsActivity2, 2));
                    }
                } catch (Exception e2) {
                    giftEventsActivity2.runOnUiThread(new GiftEventsRunnable(giftEventsActivity2, 3));
                }
                // This is queued after the outcome step from the same thread, so the outcome step
                // runs first and the mask is hidden last.
                giftEventsActivity2.runOnUiThread(new GiftEventsRunnable(giftEventsActivity2, 4));
                return;
            case 2:
                Prompter.show(this.activity.binding.rootLayout, this.activity.getResources().getString(R.string.TryLater), 10000L);
                return;
            case 3:
                Prompter.show(this.activity.binding.rootLayout, this.activity.getResources().getString(R.string.TryLater), 10000L);
                return;
            case 4:
                this.activity.loadingView.hideMask();
                return;
            default:
                // Example: Rc 0 fills the title and content from the event HTML and shows the
                // request views. Rc 17 or 18 shows the describeResult text and hides those views
                // (8 is GONE). Any other code, such as -1, shows the built-in greeting plus a
                // retry prompt shown for 10000 ms.
                int code = this.activity.resultCode;
                if (code == 0) {
                    GiftEventItem event = this.activity.giftEvent;
                    this.activity.titleTextView.setText(Html.fromHtml(event.title, 0));
                    this.activity.contentTextView.setText(Html.fromHtml(event.content, 0));
                    this.activity.requestGiftView.setVisibility(0);
                    this.activity.requestNoteView.setVisibility(0);
                } else if (code == 17) {
                    String text = GiftEventsActivity.describeResult(17);
                    this.activity.titleTextView.setText(Html.fromHtml("感谢您使用大小记账", 0));
                    this.activity.contentTextView.setText(Html.fromHtml(text, 0));
                    this.activity.requestGiftView.setVisibility(8);
                    this.activity.requestNoteView.setVisibility(8);
                } else if (code != 18) {
                    this.activity.titleTextView.setText(Html.fromHtml("感谢您使用大小记账", 0));
                    this.activity.contentTextView.setText(Html.fromHtml("<p><b>亲爱的小伙伴，</b></p><p><br/></p><p>大小记账恭祝您财源滚滚，万事大吉！</p>", 0));
                    this.activity.requestGiftView.setVisibility(8);
                    this.activity.requestNoteView.setVisibility(8);
                    Prompter.show(this.activity.binding.rootLayout, this.activity.getResources().getString(R.string.TryLater), 10000L);
                } else {
                    String text2 = GiftEventsActivity.describeResult(18);
                    this.activity.titleTextView.setText(Html.fromHtml("感谢您使用大小记账", 0));
                    this.activity.contentTextView.setText(Html.fromHtml(text2, 0));
                    this.activity.requestGiftView.setVisibility(8);
                    this.activity.requestNoteView.setVisibility(8);
                }
                // The mask is hidden on every branch, so a failed fetch does not leave the screen
                // blocked.
                this.activity.loadingView.hideMask();
                return;
        }
    }
}
