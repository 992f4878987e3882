/*
 * Receives the GDT unified banner's callbacks for one placement. When an ad arrives, the
 * callback's target timer view is made visible. If that view uses a timer, a fresh 12-second
 * BannerCountdownTimer is started, which hides the view when it finishes. The bid details are then
 * logged and the banner is passed to JumboAdapterBase. Closing the ad hides the same view.
 * bannerView must be set before an ad arrives, or onADReceive does nothing; with callback unset,
 * only the view handling is skipped.
 */
package ads;

import android.app.Activity;
import android.os.CountDownTimer;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.dorrano.superledger.ad.BannerTimerView;

import app.adapter.JumboAdapterBase;
import app.permission.PermissionInfo;
import app.ui.legacy.ResultCallback;
import app.util.Logger;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Listener for a GDT unified banner; shows the timer view when an ad
 * arrives and hides it when the ad is closed.
 */
public final class AdBannerHandle implements UnifiedBannerADListener {
    // --- Fields ------------------------------------------------------------

    /** Activity the banner is parented to. */
    public final Activity activity;

    /** Visual timer view. */
    public final BannerTimerView timerView;

    public int loadCount = 0;

    /** Currently-loaded banner view. */
    public UnifiedBannerView bannerView;

    /** GDT placement id. */
    public final String placementId;

    /** Optional caller callback. */
    public ResultCallback callback;

    // --- Constructor -------------------------------------------------------

    /**
     * @param hostActivity host activity that wraps the banner view.
     * @param view         timer view that drives the auto-collapse countdown.
     */
    public AdBannerHandle(Activity hostActivity, BannerTimerView view) {
        activity    = hostActivity;
        timerView   = view;
        placementId = "BANNER_POS_ID_PLACEHOLDER";
    }

    // --- Interface impl --------------------------------------------------

    @Override
    public final void onADClicked() {
        Logger.warn("BannerAd", "onADClicked : ");
    }

    @Override
    public final void onADClosed() {
        Logger.warn("BannerAd", "onADClosed");
        // The view hidden is the callback's target, not the timerView field; with no callback,
        // closing only logs.
        if (callback != null) {
            ((BannerTimerView) callback.target).setVisibility(8);
        }
    }

    @Override
    public final void onADExposure() {
        Logger.warn("BannerAd", "onADExposure");
    }

    @Override
    public final void onADLeftApplication() {
        Logger.warn("BannerAd", "onADLeftApplication");
    }

    @Override
    public final void onADReceive() {
        // Without a loaded banner there is nothing to show or report, so the view handling and the
        // adapter hand-off are both skipped.
        if (bannerView == null) {
            return;
        }

        if (callback != null) {
            BannerTimerView view = (BannerTimerView) callback.target;
            view.setVisibility(0);

            // Only views flagged useTimer get the dismiss control and a countdown; other views
            // stay visible until onADClosed.
            if (view.useTimer) {
                if (!view.useTimer) {
                    Logger.warn("BannerTimerView", "autoDismiss: ignored as useTimer = false");
                    view.dismissView.setVisibility(8);
                } else {
                    view.dismissView.setVisibility(0);

                    // Cancelling the earlier countdown keeps two timers off one view when ads
                    // arrive back to back; otherwise an old timer could hide the view soon after a
                    // fresh ad.
                    CountDownTimer prev = view.countDownTimer;
                    if (prev != null) {
                        prev.cancel();
                    }
                    // Counts 12000 ms in 1000 ms ticks and shows the truncated seconds left, e.g.
                    // 11999 ms shows 11, then sets the view GONE when it finishes.
                    BannerCountdownTimer timer = new BannerCountdownTimer(view);
                    view.countDownTimer = timer;
                    timer.start();
                }
            }
        }

        int    ecpm      = bannerView.getECPM();
        String ecpmLvl   = bannerView.getECPMLevel();
        Object networkNm = bannerView.getAdNetWorkName();
        Map<String, Object> extraInfo = bannerView.getExtraInfo();
        Object mp        = extraInfo.get("mp");
        Object reqId     = bannerView.getExtraInfo().get("request_id");

        Logger.warn("BannerAd", "onADReceive, ECPM: " + ecpm
                + ", ECPMLevel: " + ecpmLvl
                + ", adNetWorkName: " + networkNm
                + ", testExtraInfo:" + mp
                + ", request_id:" + reqId);

        JSONObject permissionTable = PermissionInfo.permissionTable;
        UnifiedBannerView tempBanner = bannerView;
        JumboAdapterBase.attachBanner(tempBanner);

        // In bid-test mode the banner's bid eCPM is set to a fixed 300.
        if (AdHelper.bidTest) {
            tempBanner.setBidECPM(300);
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        Object errNo  = error.getErrorCode();
        Object errMsg = error.getErrorMsg();
        // The error code is boxed into an Object, so %d depends on it being an Integer at runtime.
        String msg   = String.format(Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s", errNo, errMsg);
        Logger.warn("BannerAd", "UnifiedBannerADListener:onNoAD() => " + msg);
    }
}
