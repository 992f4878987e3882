/*
 * Attaches a banner ad to a screen's timer view, and later detaches and destroys it. It also turns
 * an order JSON object into the key=value text that a payment SDK takes. createBanner builds an
 * AdBannerHandle that acts as the banner's listener and keeps the banner view, so destroyBanner
 * must get the handle that createBanner returned. destroyBanner stops the timer view's countdown
 * whether or not a banner was made.
 */
package ads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.banner2.UnifiedBannerView;
import com.dorrano.superledger.ad.BannerTimerView;

import app.ui.legacy.ResultCallback;
import app.util.AppPrefs;
import app.util.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up and tears down the banner ad of a screen, and builds the Alipay order string.
 */
public abstract class AdHelper {
    /** When set, a banner that receives an ad gets a fixed bid eCPM (see AdBannerHandle). */
    public static boolean bidTest;

    /**
     * Asks for a banner ad into the screen's timer view. Returns null, and asks for nothing, when
     * ads are off (ad-free service, terms not agreed) or the screen has no timer view.
     *
     * @param activity host activity of the banner.
     * @param root     the screen's root view, which holds the timer view.
     * @param view     the timer view the banner is shown in.
     */
    public static AdBannerHandle createBanner(Activity activity, View root, BannerTimerView view) {
        boolean showAd;
        // The flag is read while holding the AppPrefs class lock, so the read waits for any other
        // code that holds that lock.
        synchronized (AppPrefs.class) {
            showAd = AppPrefs.isAdsEnabled();
        }
        if (!showAd || view == null) {
            Logger.info("BannerAd", "createBanner: no ad asked for");
            return null;
        }
        // The handle comes first because the banner takes its placementId and uses the handle as
        // its listener.
        AdBannerHandle handle = new AdBannerHandle(activity, view);
        // Type 11 is the banner's callback: it reaches the timer view through its target.
        handle.callback = new ResultCallback(11, view);
        UnifiedBannerView banner = new UnifiedBannerView(activity, handle.placementId, handle);
        banner.setNegativeFeedbackListener(handle.callback);
        // Kept invisible until it holds an ad (JumboAdapterBase.attachBanner). The timer view
        // itself stays gone until onADReceive shows it, and only onNoAD comes back without an ad.
        banner.setVisibility(View.INVISIBLE);
        // Index 0 makes the banner the first child, drawn beneath the timer view's other children,
        // at full width and its own height.
        view.addView(banner, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        handle.bannerView = banner;
        // The request is counted on the handle before it is sent.
        handle.loadCount++;
        banner.loadAD();
        return handle;
    }

    /**
     * Stops the countdown and destroys the banner. Both arguments may be null (ads off, or the
     * screen closed before its banner was set up).
     */
    public static void destroyBanner(AdBannerHandle handle, BannerTimerView view) {
        if (view != null && view.countDownTimer != null) {
            view.countDownTimer.cancel();
            view.countDownTimer = null;
        }
        if (handle == null || handle.bannerView == null) {
            return;
        }
        UnifiedBannerView banner = handle.bannerView;
        // The field is cleared before the destroy, so a second call with the same handle returns
        // at the null check above.
        handle.bannerView = null;
        if (view != null) {
            view.removeView(banner);
        }
        banner.destroy();
    }

    /**
     * Joins the order's fields as key=value pairs with '&', each value URL-encoded as UTF-8
     * (biz_content as its JSON text), the order string the Alipay SDK takes. Throws rather than
     * returning null, so a bad order can never count as paid.
     */
    public static String buildOrderInfo(JSONObject order) throws JSONException, UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = order.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // A '&' goes only between pairs, and only values are encoded while keys are appended
            // as they are. For {"a":"x y","b":1} this gives a=x+y&b=1, and an empty object gives
            // an empty string.
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(key).append('=').append(URLEncoder.encode(order.get(key).toString(), "UTF-8"));
        }
        return sb.toString();
    }
}
