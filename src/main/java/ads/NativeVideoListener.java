/*
 * Logs the media events of video native express ads under the manager's log tag.
 * NativeExpressAdManager attaches one shared instance to each loaded ad whose bound data is
 * non-null with pattern type 2. Most events fetch the ad's VideoPlayer from its bound data and log
 * it through describeVideo as state, duration and position. describeVideo prints null when no
 * player is found. The error, page-open and page-close events log only their name.
 */
package ads;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;

import app.util.Logger;

/**
 * Video listener for native express ads; logs each media event together
 * with the player state.
 */
public final class NativeVideoListener implements NativeExpressMediaListener {
    // --- Fields ------------------------------------------------------------

    /** Owning ad manager. */
    public final NativeExpressAdManager owner;

    // --- Constructor -------------------------------------------------------

    /** @param ownerEnclosing the owning ad manager. */
    public NativeVideoListener(NativeExpressAdManager ownerEnclosing) {
        owner = ownerEnclosing;
    }

    // --- NativeExpressMediaListener implementation ------------------------

    @Override
    public final void onVideoCached(NativeExpressADView view) {
        // getBoundData() is used without a null check; this matches the manager, which attaches
        // the listener only after seeing non-null bound data.
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoCached: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoComplete(NativeExpressADView view) {
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoComplete: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoError(NativeExpressADView view, AdError error) {
        // Only the event name is logged here; the AdError's code and message are not included.
        Logger.warn("NativeExpressAdManager", "onVideoError");
    }

    @Override
    public final void onVideoInit(NativeExpressADView view) {
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoInit: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoLoading(NativeExpressADView view) {
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoLoading: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoPageClose(NativeExpressADView view) {
        // Page events carry no player state, so only the event name is logged.
        Logger.warn("NativeExpressAdManager", "onVideoPageClose");
    }

    @Override
    public final void onVideoPageOpen(NativeExpressADView view) {
        Logger.warn("NativeExpressAdManager", "onVideoPageOpen");
    }

    @Override
    public final void onVideoPause(NativeExpressADView view) {
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoPause: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoReady(NativeExpressADView view, long durationMs) {
        // The durationMs argument is not logged; the duration shown comes from the player through
        // describeVideo.
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoReady: " + NativeExpressAdManager.describeVideo(vp));
    }

    @Override
    public final void onVideoStart(NativeExpressADView view) {
        AdData.VideoPlayer vp = view.getBoundData().getProperty(AdData.VideoPlayer.class);
        Logger.warn("NativeExpressAdManager", "onVideoStart: " + NativeExpressAdManager.describeVideo(vp));
    }
}
