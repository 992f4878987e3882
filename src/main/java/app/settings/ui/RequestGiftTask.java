/*
 * Sends a gift request for an app-store comment and reports the outcome in the UI, with the step
 * chosen by type. Type 0 sends the uid, token, channel, entered store user name and trimmed
 * comment date as URL-encoded query parameters. On success it stores the returned Services array
 * under the uid and passes the Data string to an ActionRunnable of kind 0. Types 1 and 2 show a
 * try-later prompt, and any other type hides the loading mask.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Prompter;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RequestGiftTask implements Runnable {
    public final int type;
    public final RequestGiftEventActivity activity;

    public RequestGiftTask(RequestGiftEventActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        RequestGiftEventActivity a = activity;
        switch (type) {
            case 0:
                try {
                    // The backslash at the end of the first line of the text block joins both
                    // lines into one URL with no line break. The numbered %1$s to %5$s
                    // placeholders take the five encoded values in argument order.
                    JSONObject r = ApiClient.request(String.format(
                            """
                            /events/requestEventGift?uid=%1$s&token=%2$s\
                            &appStore=%3$s&appStoreUser=%4$s&commentDate=%5$s""",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                            URLEncoder.encode(a.channel, "UTF-8"),
                            URLEncoder.encode(a.nameInput.getInput(), "UTF-8"),
                            URLEncoder.encode(a.dateText.getText().toString().trim(), "UTF-8")
                    ));
                    if (ApiClient.isSuccess(r)) {
                        String data = r.getString("Data");
                        // getJSONArray throws if Services is missing, so a success reply without
                        // it is handled like a failure and posts type 2.
                        JSONArray services = r.getJSONArray("Services");
                        AppPrefs.setServices(AppPrefs.getUid(), services);
                        a.runOnUiThread(new ActionRunnable(
                                0,
                                a,
                                data
                        ));
                    }
                    else
                        a.runOnUiThread(new RequestGiftTask(a, 1));
                } catch (Exception exception) {
                    // A failure in encoding, in the request or in reading the JSON posts type 2,
                    // while a non-success reply posts type 1. Both show the same prompt.
                    a.runOnUiThread(new RequestGiftTask(a, 2));
                }
                // This is posted after whichever result runnable was posted above, so the mask is
                // hidden after the result's UI work.
                a.runOnUiThread(new RequestGiftTask(a, 3));
                break;
            case 1:
                Prompter.show(
                        a.binding.root,
                        a.getResources().getString(R.string.TryLater),
                        10000L
                );
                break;
            case 2:
                Prompter.show(
                        a.binding.root,
                        a.getResources().getString(R.string.TryLater),
                        10000L
                );
                break;
            default:
                a.loadingView.hideMask();
                break;
        }
    }
}
