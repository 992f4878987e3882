/*
 * Holds a lazily created, process-wide instance built on the application context, which execute()
 * discards so the next getInstance call makes a fresh one. Static helpers report a paid Alipay
 * order to the server and store the returned services, and join service ids into a comma list.
 * deliverResult passes a WeChat prepay order on to WxHelper.
 */
package app.membership;

import android.content.Context;

import androidx.annotation.NonNull;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.ActionRegistry;
import app.util.AppPrefs;
import app.util.Logger;

import app.net.ApiClient;
import wxpay.WxHelper;

public final class ServiceSaleHelper extends ActionRegistry
{
    private static final String TAG = "ServiceSaleHelper";

    public static ServiceSaleHelper instance;
    public final Context context;

    public ServiceSaleHelper(final Context context)
    {
        super();
        this.context = context;
    }

    /**
     * Uses the application context rather than the caller's, so the shared instance does not keep
     * an Activity alive.
     */
    public static synchronized ServiceSaleHelper getInstance(final Context context)
    {
        if (instance == null)
        {
            instance = new ServiceSaleHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public final void execute()
    {
        // Clearing the reference makes the next getInstance call build a new helper.
        instance = null;
    }

    public static boolean notifyAliPaid(@NonNull final String orderId)
    {
        boolean result = false;
        try
        {
            // Uid, token and order id are each URL-encoded as UTF-8; the channel is fixed to
            // "alipay".
            final String path = String.format("/pay/notifyPaid?uid=%s&token=%s&channel=%s&orderId=%s",
                    URLEncoder.encode(AppPrefs.getUid(), "UTF-8"),
                    URLEncoder.encode(AppPrefs.getAccessToken(), "UTF-8"),
                    "alipay",
                    URLEncoder.encode(orderId, "UTF-8"));
            final JSONObject resJson = ApiClient.get(path);
            if (resJson != null)
            {
                // Rc 0 means success. Any other code is logged and the method returns false.
                final int rc = resJson.getInt("Rc");
                if (rc == 0)
                {
                    final JSONArray data = resJson.getJSONArray("Data");
                    // The returned Data array replaces the stored services for the current uid,
                    // and only then is the result set to true.
                    AppPrefs.setServices(AppPrefs.getUid(), data);
                    result = true;
                }
                else
                {
                    Logger.error(TAG, "aliNotifyPaid: rc = " + rc);
                }
            }
            else
            {
                Logger.error(TAG, "aliNotifyPaid: resJson = null");
            }
        }
        catch (final Exception e)
        {
            Logger.exception(TAG, "aliNotifyPaid: failed", e);
        }
        return result;
    }

    public static String joinServiceIds(final int[] serviceIds)
    {
        String result = null;
        // A null or empty array returns null rather than an empty string.
        if (serviceIds != null && serviceIds.length > 0)
        {
            String str = "";
            int index;
            // The loop stops before the last id, which is appended without a comma. For example,
            // {3, 7, 9} gives "3,7,9", and {5} gives "5".
            for (index = 0; index < serviceIds.length - 1; index++)
            {
                str += serviceIds[index] + ",";
            }
            str += serviceIds[index];
            result = str;
        }
        else
        {
            Logger.error(TAG, "makeServicesParam: invalid serviceIds.");
        }
        return result;
    }

    /**
     * Hands the prepay order the server made for WeChat to the WeChat SDK; a null order (the
     * request failed) is reported to the callback as unpaid there.
     */
    public final void deliverResult(final JSONObject prepayInfo, final ServiceSaleCallback callback)
    {
        WxHelper.getInstance(context).sendPay(prepayInfo, callback);
    }
}
