/*
 * Runs one WeChat follow-up off the calling thread, chosen by kind. Kind 0 tells the backend an
 * order was paid and stores the returned service list for the user. It then posts the order id
 * with true to the helper's pay callback. Any other kind, such as the 1 queued by
 * WxHelper.notifyPayResult, exchanges the auth code for a session through AppPrefs.signOn. It then
 * posts success and state to the auth callback. Each path clears the callback it used after
 * posting.
 */
package wxpay;

import java.net.URLEncoder;

import app.membership.ServiceSaleCallback;
import app.membership.ServiceSaleHelper;
import app.net.ApiClient;
import app.ui.legacy.ResultCallback;
import app.util.AppPrefs;
import app.util.Logger;
import app.util.MarketHelper;
import app.util.ViewState;

import org.json.JSONArray;
import org.json.JSONObject;

// Background task: kind 0 reports a paid WeChat order to the backend,
// any other kind exchanges a WeChat auth code for the user info.
public final class WxCallbackTask implements Runnable {
    public final int       kind;
    public final WxHelper  helper;
    /**
     * An order id for kind 0, a WeChat auth code otherwise.
     */
    public final String    code;

    public WxCallbackTask(WxHelper owner, String token, int action) {
        kind   = action;
        helper = owner;
        code   = token;
    }

    @Override
    public final void run() {
        WxHelper outer = helper;
        String   arg   = code;

        switch (kind) {
            case 0: {
                ServiceSaleHelper.getInstance(outer.appContext);
                try {
                    // Every query value is URL-encoded as UTF-8, so a null uid, token or order id
                    // throws and is logged by the catch below.
                    JSONObject resJson = ApiClient.request(String.format(
                            "/pay/notifyPaid?uid=%s&token=%s&channel=%s&orderId=%s",
                            URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                            URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                            "wechat",
                            URLEncoder.encode(arg, "UTF-8")));
                    if (resJson != null) {
                        // Only Rc 0 leads to Data being read as an array and stored for the
                        // current uid.
                        int rc = resJson.getInt("Rc");
                        if (rc == 0) {
                            JSONArray data = resJson.getJSONArray("Data");
                            AppPrefs.setServices(AppPrefs.getUid(), data);
                        } else {
                            Logger.error("ServiceSaleHelper", "handleWxPayResult: rc = " + rc);
                        }
                    } else {
                        Logger.error("ServiceSaleHelper", "handleWxPayResult: resJson = null");
                    }
                } catch (Exception ex) {
                    Logger.exception("ServiceSaleHelper", "handleWxPayResult: failed", ex);
                }

                // The callback is posted with true on every path through the try, including a null
                // response, a nonzero Rc or an exception.
                ServiceSaleCallback callback = outer.payCallback;
                if (callback != null) {
                    callback.postResult(arg, true);
                    outer.payCallback = null;
                }
                return;
            }

            default: {
                // These defaults reach the callback as (false, null) when the response is null or
                // an exception occurs before state is set.
                boolean success = false;
                ViewState state  = null;

                try {
                    String api = String.format(
                            "/auth/getAuthUserInfo?channel=%1$s&authCode=%2$s&invitationCode=%3$s&appStore=%4$s",
                            "wechat",
                            URLEncoder.encode(arg, "UTF-8"),
                            URLEncoder.encode(AppPrefs.getInvitationCode(), "UTF-8"),
                            URLEncoder.encode(
                                    MarketHelper.getInstance(outer.appContext).getChannel2(), "UTF-8"));

                    // The invitation code is cleared after it is encoded into the URL and before
                    // the request is sent, so a failed request still consumes it.
                    AppPrefs.setInvitationCode("");

                    JSONObject resJson = ApiClient.request(api);
                    if (resJson != null) {
                        int rc = resJson.getInt("Rc");
                        if (rc == 0) {
                            JSONObject data = resJson.getJSONObject("Data");
                            state   = AppPrefs.signOn(data);
                            // success mirrors state.editRequestLock from signOn, not just Rc 0.
                            success = state.editRequestLock;
                        } else {
                            // A nonzero Rc is wrapped in a ViewState so the callback can see the
                            // code, while success stays false.
                            state = new ViewState(rc);
                        }
                    } else {
                        Logger.error("WxHelper", "handleAuthResult: http response is null");
                    }
                } catch (Exception ex) {
                    Logger.exception("WxHelper", "handleAuthResult: failed", ex);
                }

                // The callback is cleared after posting, so each registration receives one result.
                ResultCallback callback = outer.authCallback;
                if (callback != null) {
                    callback.postResult(success, state);
                    outer.authCallback = null;
                }
            }
        }
    }
}
