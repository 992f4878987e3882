/*
 * A single Runnable used in three ways, chosen by mode. Mode 0 runs on a background thread: it
 * requests the user's paid services with uid and token, stores the returned array and posts mode 1
 * to the UI thread on success or mode 2 otherwise. Mode 1 refreshes the profile screen. Any other
 * mode shows a try-later prompt for 3000 ms.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.Prompter;

public final class PaidServicesTask implements Runnable {
    public final int mode;
    public final UserProfileActivity activity;

    public PaidServicesTask(UserProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    // uid and token are URL-encoded as UTF-8, so characters such as & or = cannot
                    // break the query string.
                    JSONObject response = ApiClient.get(String.format("/pay/getPaidServices?uid=%s&token=%s",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"), URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8")));
                    if (ApiClient.isSuccess(response)) {
                        // The services are stored under the current uid before mode 1 is posted,
                        // so the refresh can read them.
                        AppPrefs.setServices(AppPrefs.getUid(), response.getJSONArray("Data"));
                        activity.runOnUiThread(new PaidServicesTask(activity, 1));
                    } else {
                        activity.runOnUiThread(new PaidServicesTask(activity, 2));
                    }
                } catch (Exception e) {
                    Logger.exception("UserProfileActivity", "refreshPaidServices: failed", e);
                }
                // The loading mask shown by UserProfileClickListener is hidden here in every
                // outcome, including after an exception.
                activity.loading.hideMask();
                break;
            case 1:
                activity.refresh();
                break;
            default:
                Prompter.show(activity.binding.toolbar, activity.getResources().getString(R.string.TryLater), 3000L);
                break;
        }
    }
}
