/*
 * Fetches the user's incentive points from the server and shows them on the profile screen, with
 * the step chosen by type. Type 0 makes the request, stores the result in AppPrefs and posts UI
 * work back through runOnUiThread. Any other type is the UI step that sets the points input to 0
 * and shows a reset prompt. Type 0 posts that step as type 1 when the server answers with return
 * code 14.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.Prompter;

import java.net.URLEncoder;

import org.json.JSONObject;

public final class IncentivePointsTask implements Runnable {
    public final UserProfileTask owner;
    public final int type;

    public IncentivePointsTask(UserProfileTask owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void run() {
        UserProfileActivity a = owner.activity;
        switch (type) {
            case 0:
                try {
                    // The uid and access token are URL-encoded as UTF-8 so that reserved
                    // characters in them cannot break the query string.
                    JSONObject r = ApiClient.request(String.format("/point/getIncentivePoints?uid=%s&token=%s",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8")));
                    if (ApiClient.isSuccess(r)) {
                        // Data holds the point total as an integer; for example Data 120 is saved
                        // as 120 points and the profile text is set to 120. If the field is
                        // missing, getInt throws and the exception ends up in the empty catch
                        // below.
                        int incentivePoints = r.getInt("Data");
                        AppPrefs.setPoints(incentivePoints);
                        final int ip = incentivePoints;
                        a.runOnUiThread(() -> owner.updatePointsText(ip));
                    }
                    else if (ApiClient.getReturnCode(r) == 14) {
                        AppPrefs.setPoints(0);
                        a.runOnUiThread(new IncentivePointsTask(owner, 1));
                    }
                    else
                        Logger.info("UserProfileActivity", "Unknown Rc = " + ApiClient.getReturnCode(r));
                } catch (Exception e) {}
                // This line is reached after a success, after either other branch and after a
                // swallowed exception, so the loading mask is hidden in every case.
                a.loading.hideMask();
                break;
            default:
                a.pointsInput.setInput("0");
                Prompter.show(a.binding.root, a.getResources().getString(R.string.PointsReset), 3000L);
        }
    }
}
