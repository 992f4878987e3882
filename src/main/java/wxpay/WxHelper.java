package wxpay;

import android.content.Context;

import app.membership.ServiceSaleCallback;
import app.ui.legacy.ResultCallback;
import app.util.ActionRegistry;
import app.util.BackgroundExecutor;
import app.util.Logger;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * Singleton thin wrapper around {@link IWXAPI} for WeChat auth and payment.
 */
public final class WxHelper extends ActionRegistry {

    // --- Fields ------------------------------------------------------------

    public static WxHelper instance;

    /**
     * getInstance passes the application context, so the singleton never holds an activity.
     */
    public final Context appContext;

    /** Pending auth callback. */
    public ResultCallback authCallback;

    /** Pending pay callback. */
    public ServiceSaleCallback payCallback;

    /** The IWXAPI handle — null when WXAPIFactory could not create it. */
    public IWXAPI api = null;

    // --- Constructor -------------------------------------------------------

    public WxHelper(Context ctx) {
        appContext = ctx;

        // If creation fails, api stays null. A false registerApp result is only logged, and
        // construction still completes.
        api = WXAPIFactory.createWXAPI(ctx, "WX_APP_ID_PLACEHOLDER", false);
        if (api != null) {
            if (!api.registerApp("WX_APP_ID_PLACEHOLDER")) {
                Logger.error("WxHelper", "WxHelper: wxApi.registerApp() returns false.");
            }
        } else {
            Logger.error("WxHelper", "WxHelper: WXAPIFactory.createWXAPI() returns null.");
        }
    }

    // --- Singleton accessor -----------------------------------------------

    public static synchronized WxHelper getInstance(Context context) {
        // Synchronized, so concurrent first calls build one instance. The context is ignored on
        // every later call.
        if (instance == null) {
            instance = new WxHelper(context.getApplicationContext());
        }
        return instance;
    }

    // --- Lifecycle: tear down ---------------------------------------------

    @Override
    public final void execute() {
        // This only drops the singleton reference. The next getInstance builds a fresh helper,
        // while holders of the old one keep it.
        instance = null;
    }

    // --- API surface ------------------------------------------------------

    /**
     * Handles the result of a WeChat auth request. On success the code is
     * exchanged with the backend on a background thread; otherwise the auth
     * callback is invoked with a failure.
     *
     * @param orderId   the auth code returned by WeChat.
     * @param isSuccess whether WeChat reported success.
     */
    public final synchronized void notifyPayResult(String orderId, boolean isSuccess) {
        // On failure the auth callback is posted (false, null) at once and cleared, so it fires at
        // most once.
        if (!isSuccess) {
            ResultCallback authCb = authCallback;
            if (authCb != null) {
                authCb.postResult(false, null);
                authCallback = null;
            }
        } else {
            // Kind 1 sends the code down the auth-exchange branch of WxCallbackTask on a
            // background thread.
            BackgroundExecutor.getInstance().post(
                    new WxCallbackTask(this, orderId, 1));
        }
    }

    /**
     * Send a {@link PayReq} to the WeChat SDK using the prepay payload
     * returned by the backend. Any failure surfaces via the callback as
     * {@code (null, false)}.
     *
     * @param prepayInfo JSON object mirroring the SDK's PayReq fields.
     * @param callback   ServiceSaleCallback that receives the result.
     */
    public final synchronized void sendPay(JSONObject prepayInfo, ServiceSaleCallback callback) {
        if (!api.isWXAppInstalled()) {
            // WeChat app not installed — bail out immediately.
            if (callback != null) {
                // payCallback is not stored on this path, so a previously pending callback is left
                // untouched.
                callback.postResult(null, false);
            }
            return;
        }
        // Stored before the request so the paid-order task can post to it later. Every failure
        // path below posts (null, false) and clears it.
        payCallback = callback;
        try {
            if (prepayInfo != null) {
                PayReq req = new PayReq();
                // getString throws when a key is missing. That lands in the catch block and fails
                // the payment.
                req.appId        = prepayInfo.getString("appid");
                req.partnerId    = prepayInfo.getString("partnerid");
                req.prepayId     = prepayInfo.getString("prepayid");
                req.packageValue = prepayInfo.getString("package");
                req.nonceStr     = prepayInfo.getString("noncestr");
                req.timeStamp    = prepayInfo.getString("timestamp");
                req.sign         = prepayInfo.getString("sign");

                // When sendReq returns true, payCallback stays pending until the payment result is
                // handled elsewhere.
                if (!instance.api.sendReq(req)) {
                    ServiceSaleCallback cb2 = payCallback;
                    if (cb2 != null) {
                        cb2.postResult(null, false);
                        payCallback = null;
                    }
                }
            } else {
                Logger.error("WxHelper", "sendPay: dataJson = null");
                ServiceSaleCallback cb2 = payCallback;
                if (cb2 != null) {
                    cb2.postResult(null, false);
                    payCallback = null;
                }
            }
        } catch (Exception ex) {
            Logger.exception("WxHelper", "sendPay: failed", ex);
            ServiceSaleCallback cb3 = payCallback;
            if (cb3 != null) {
                cb3.postResult(null, false);
                payCallback = null;
            }
        }
    }

}
