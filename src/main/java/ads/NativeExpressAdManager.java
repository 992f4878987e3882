package ads;

import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import app.pagination.ChartFragmentHolder;
import app.permission.PermissionInfo;
import app.ui.legacy.ResultCallback;
import app.util.AppPrefs;
import app.util.Logger;
import error.MultiException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Manages the GDT Native Express ad feed: creates the SDK loader, collects
 * the loaded views and notifies the holder after each load result.
 */
public final class NativeExpressAdManager implements NativeExpressAD.NativeExpressADListener {
    // --- Fields ------------------------------------------------------------

    /** Notified after each load result. */
    public ChartFragmentHolder feedCallback;

    /** SDK loader handle (initialized in ctor). */
    public NativeExpressAD nativeAd;

    /** Media listener attached to video ads. */
    public final NativeVideoListener mediaListener = new NativeVideoListener(this);

    /** Currently-cached feed views (indexed by load order). */
    public final ArrayList loadedViews;

    /** Parallel flags, one per loaded view, initially false. */
    public final ArrayList loadedFlags;

    // --- Constructor -------------------------------------------------------

    /**
     * @param ctx activity/application context to parent the expressad component.
     * @throws MultiException if the privacy policy has not been agreed.
     */
    public NativeExpressAdManager(Context ctx) throws MultiException {
        // Gate on the privacy agreement before initialising GDT.
        if (!AppPrefs.isTermsAgreed()) {
            // Thrown before any field or SDK setup, so no loader exists until the privacy terms
            // are agreed.
            throw new MultiException(new Exception("Should NOT be called before privacy is agreed"));
        }

        // The two lists grow together: index i in loadedFlags belongs to index i in loadedViews.
        loadedViews = new ArrayList();
        loadedFlags = new ArrayList();

        String token = null;
        Logger.warn("NativeExpressAdManager", "initADMgr: BiddingToken " + (token == null ? "null" : "not null"));

        // -1 = full width, -2 = automatic height.
        ADSize size = new ADSize(-1, -2);
        if (token != null && !TextUtils.isEmpty(token)) {
            nativeAd = new NativeExpressAD(ctx, size, "NATIVE_POS_ID_PLACEHOLDER", this, token);
        } else {
            nativeAd = new NativeExpressAD(ctx, size, "NATIVE_POS_ID_PLACEHOLDER", this);
        }

        NativeExpressAD ad = nativeAd;
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        // Feed videos autoplay muted, while the detail page plays with sound.
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        ad.setVideoOption(builder.build());
    }

    // --- Static helpers ----------------------------------------------------

    /**
     * Render a single VideoPlayer state as a one-line summary:
     * {@code "state:%d,duration:%d,position:%d"}. Returns null for null input.
     */
    public static String describeVideo(AdData.VideoPlayer vp) {
        // Null in gives null out. Callers concatenate the result, which logs "null".
        if (vp == null) {
            return null;
        }
        return "state:" + vp.getVideoState()
                + ",duration:" + vp.getDuration()
                + ",position:" + vp.getCurrentPosition();
    }

    /**
     * Asks the SDK for one more ad. The holder is scheduled when the load answers, by onADLoaded
     * or onNoAD, so the page shows whether or not an ad came.
     */
    public final void loadMoreAds(ChartFragmentHolder holder) {
        feedCallback = holder;
        nativeAd.loadAD(1);
    }

    // --- NativeExpressADListener implementation ---------------------------

    @Override
    public final void onADClicked(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onADClicked");
    }

    @Override
    public final void onADClosed(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onADClosed");
    }

    @Override
    public final void onADExposure(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onADExposure");
    }

    @Override
    public final void onADLeftApplication(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onADLeftApplication");
    }

    @Override
    public final void onADLoaded(List views) {
        Logger.warn("NativeExpressAdManager", "onADLoaded: " + views.size());

        for (int i = 0; i < views.size(); i++) {
            NativeExpressADView view = (NativeExpressADView) views.get(i);

            JSONObject permissionTable = PermissionInfo.permissionTable;
            view.setNegativeFeedbackListener(new ResultCallback(13, this));

            String brief = "ad load[" + i + "]: ";
            // Stays null when the view has no bound data, so the log line ends in "null".
            String meta = null;
            AdData data = view.getBoundData();

            // type=2 -> video pattern: dig into VideoPlayer for the meta summary.
            if (data != null) {
                StringBuilder sb = new StringBuilder("title:");
                sb.append(data.getTitle());
                sb.append(",desc:");
                sb.append(data.getDesc());
                sb.append(",patternType:");
                sb.append(data.getAdPatternType());
                if (data.getAdPatternType() == 2) {
                    sb.append(", video info: ");
                    AdData.VideoPlayer vp = data.getProperty(AdData.VideoPlayer.class);
                    sb.append(describeVideo(vp));
                }
                meta = sb.toString();
            }

            Logger.warn("NativeExpressAdManager", brief + meta);

            // Only video ads get the media listener, and one shared listener serves every view.
            if (data != null && data.getAdPatternType() == 2) {
                NativeExpressMediaListener mListener = mediaListener;
                view.setMediaListener(mListener);
            }

            if (data != null) {
                String ecpmLevel = data.getECPMLevel();
                int duration   = data.getVideoDuration();
                Logger.info("NativeExpressAdManager", i + ": eCPMLevel = " + ecpmLevel
                        + " , videoDuration = " + duration);
            }

            // Views are appended in delivery order and never removed here, so repeated loads
            // accumulate. Each new view starts with the flag FALSE.
            loadedViews.add(view);
            loadedFlags.add(Boolean.FALSE);
        }

        // The holder is scheduled after every load, including when the list is empty.
        if (feedCallback != null) {
            feedCallback.schedule();
        }
    }

    @Override
    public final void onNoAD(AdError error) {
        Object errNo = error.getErrorCode();
        String errMsg = error.getErrorMsg();
        String msg = String.format("onNoAD, error code: %d, error msg: %s",
                errNo, errMsg);
        Logger.warn("NativeExpressAdManager", msg);
        // No-ad also schedules the holder, so it advances whether or not ads arrived.
        if (feedCallback != null) {
            feedCallback.schedule();
        }
    }

    @Override
    public final void onRenderFail(NativeExpressADView view) {
        // Render results are only logged. A view that failed to render stays in loadedViews.
        Logger.warn("NativeExpressAdManager", "onRenderFail");
    }

    @Override
    public final void onRenderSuccess(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onRenderSuccess");
    }

}
