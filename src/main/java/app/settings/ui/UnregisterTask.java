/*
 * One Runnable class with two jobs chosen by mode. Mode 0 calls the server's unregister endpoint
 * on a background thread. Any other value runs on the UI thread, hides the loading mask and shows
 * the TryLater prompt. Mode 0 decides what to post only after its request is done, so exactly one
 * follow-up task reaches the UI thread.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UnregisterAccountActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.Prompter;
import app.util.RestartTask;

/**
 * Mode 0 asks the server to delete the account and runs off the UI thread; on success the app logs
 * out through RestartTask 4, otherwise mode 1 is posted back to the UI thread to say so.
 */
public final class UnregisterTask implements Runnable {
    public final UnregisterAccountActivity activity;
    public final int mode;

    public UnregisterTask(UnregisterAccountActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Stays false on a failed reply, a null reply or an exception, and each of these
                // leads to mode 1.
                boolean ok = false;
                try {
                    // Both query values are URL-encoded, so characters such as '&' in the token
                    // cannot split the query.
                    JSONObject json = ApiClient.request(String.format("/accountOn/unregister?uid=%s&token=%s",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8")));
                    ok = ApiClient.isSuccess(json);
                    if (!ok) {
                        Logger.warn("UnregisterAccountActivity", "unregister: Rc = " + ApiClient.getReturnCode(json));
                    }
                } catch (Exception e) {
                    Logger.exception("UnregisterAccountActivity", "unregister: failed", e);
                }
                if (ok) {
                    activity.runOnUiThread(new RestartTask(4));
                } else {
                    activity.runOnUiThread(new UnregisterTask(activity, 1));
                }
                break;
            }
            default:
                activity.loadingDialog.hideMask();
                // The prompt stays for 3000 ms.
                Prompter.show(activity.binding.root, activity.getResources().getString(R.string.TryLater), 3000L);
                break;
        }
    }
}
