/*
 * Runs two profile actions, chosen by mode. Mode 0 refreshes the user info. Any other mode fetches
 * incentive points, but only when an access token is stored: it shows the loading mask and posts
 * IncentivePointsTask to the background executor. updatePointsText is the point where that result
 * is written back into the points field.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import app.util.ActionTask;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;

public final class UserProfileTask extends ActionTask {
    public final int mode;
    public final UserProfileActivity activity;

    public UserProfileTask(UserProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        switch (mode) {
            case 0:
                activity.refreshUserInfo();
                break;
            default:
                // Without a stored access token nothing happens, and the mask is never shown.
                if (AppPrefs.hasAccessToken()) {
                    activity.loading.showMask();
                    BackgroundExecutor.getInstance().post(new IncentivePointsTask(this, 0));
                }
                break;
        }
    }

    /**
     * Shows the points the server reported; runs on the UI thread.
     */
    public final void updatePointsText(int points) {
        // Adding the int to an empty string gives its decimal text, so 120 becomes "120".
        activity.pointsInput.setInput("" + points);
    }
}
