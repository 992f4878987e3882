/*
 * Sends an incentive-points increment for the current account to the server and stores the balance
 * that comes back. The uid and token are URL-encoded into the query, and reqId is the current
 * time. On success or on return code 14, the "Data" field replaces the local points, with
 * negatives becoming 0 through setPoints. Other codes and any exception are only logged.
 */
package app.util;

import app.core.AppUtils;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.net.ApiClient;
import java.util.Locale;

public final class PointsSyncTask implements Runnable {
    public final int points;

    public PointsSyncTask(int points) {
        this.points = points;
    }

    @Override
    public final void run() {
        int incrementPoints = this.points;
        try {
            JSONObject data = ApiClient.request(String.format(Locale.US, "/point/addIncentivePoints?uid=%s&token=%s&points=%d&reqId=%d",
                    URLEncoder.encode(AppPrefs.getUid(), "UTF-8"), URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                    Integer.valueOf(incrementPoints), Long.valueOf(AppUtils.now())));
            if (ApiClient.isSuccess(data)) {
                AppPrefs.setPoints(data.getInt("Data"));
            } else if (ApiClient.getReturnCode(data) == 14) {
                AppPrefs.setPoints(data.getInt("Data")); // 同步积分余额
            } else {
                Logger.error("DailyCheckInMgr", "unknown Rc = " + ApiClient.getReturnCode(data));
            }
        } catch (Exception ex) {
            Logger.exception("DailyCheckInMgr", "save: failed to sync points to server", ex);
        }
    }
}
