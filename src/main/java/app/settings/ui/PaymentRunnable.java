/*
 * Runs one payment attempt on a background thread and reports its outcome through callback. Three
 * blocking steps are chained, each needing the previous one's result: the prepay request,
 * DialogUtils2.pay with the reply's Data, and ServiceSaleHelper.notifyAliPaid with the returned
 * order id.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.membership.ServiceSaleCallback;
import app.membership.ServiceSaleHelper;
import app.net.ApiClient;
import app.util.AppPrefs;
import app.util.DialogUtils2;
import app.util.Logger;

/**
 * Alipay payment of the selected services, off the UI thread: the server makes the order
 * (/pay/prepay with channel alipay), Alipay's PayTask pays it (DialogUtils2.pay returns the order
 * id only for status "9000"), then the server is asked to confirm it; the services are granted only
 * by that confirmation. The callback always hears back once.
 */
public final class PaymentRunnable implements Runnable {
    public final ServiceSaleHelper helper;
    public final int[] serviceIds;
    public final ServiceSaleCallback callback;
    public final ServiceSaleActivity activity;
    public final int kind;

    public PaymentRunnable(ServiceSaleHelper helper, int[] serviceIds, ServiceSaleCallback callback,
                           ServiceSaleActivity activity, int kind) {
        this.helper = helper;
        this.serviceIds = serviceIds;
        this.callback = callback;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Both stay at these values when any step fails, so the callback then gets null and false.
        String orderId = null;
        boolean paid = false;
        try {
            // Each query value is URL-encoded, so a token or id list holding '&' or '=' cannot
            // break the query.
            JSONObject json = ApiClient.get(String.format("/pay/prepay?uid=%s&token=%s&channel=%s&saleIds=%s",
                    URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                    URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                    "alipay",
                    URLEncoder.encode(ServiceSaleHelper.joinServiceIds(serviceIds), "UTF-8")));
            if (ApiClient.isSuccess(json)) {
                // A success reply without a Data object throws here and ends in the catch.
                orderId = DialogUtils2.pay(activity, json.getJSONObject("Data"));
                if (orderId != null) {
                    paid = ServiceSaleHelper.notifyAliPaid(orderId);
                }
            } else {
                Logger.error("ServiceSaleActivity", "aliPay: prepay Rc = " + ApiClient.getReturnCode(json));
            }
        } catch (Exception e) {
            Logger.exception("ServiceSaleActivity", "aliPay: failed", e);
        }
        // Placed outside the try, so it runs once whatever happened. A non-null orderId with paid
        // false means payment returned an id but the confirmation did not succeed.
        callback.postResult(orderId, paid);
    }
}
