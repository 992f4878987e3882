/*
 * Full-screen activity that shows one splash ad in a bare FrameLayout and then leaves. onCreate
 * hides the system bars, installs a visibility listener on the decor view and asks the ad object
 * to fetch and show itself in the container. The ad callbacks lead into goNext, which finishes at
 * once on dismissal and first waits on the main looper when no ad comes. The finished flag keeps
 * finish and its result from running twice.
 */
package com.dorrano.superledger.ad;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dorrano.superledger.R;

import ads.CompatUtils;
import ads.SplashUiVisibilityListener;
import app.util.Logger;
import base.BaseActivity;
import security.TaskRunnable;

import java.util.Locale;

/**
 * Full-screen splash ad, shown between the welcome screen and the main screen now and then
 * (AppPrefs.shouldPromptRating). It finishes with RESULT_OK once the ad is dismissed, or shortly
 * after no ad comes, and the welcome screen goes on.
 */
public class SplashActivity extends BaseActivity implements SplashADListener {
    /** Read by TaskRunnable kind 4 before it calls goNext. */
    public static int launchMode = 0;

    public FrameLayout container;
    public SplashAD splashAd;
    /** Set by the first goNext(false), so the screen finishes once. */
    public boolean finished = false;

    @Override
    public final boolean isSplashScreen() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutInDisplayCutoutMode exists from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            CompatUtils.enableDisplayCutout(getWindow().getAttributes());
        }
        // The container is built in code and made the content view before fetchAndShowIn receives
        // it.
        container = new FrameLayout(this);
        setContentView(container);
        hideSystemUi();
        // Registered after the first hideSystemUi, so later changes to the bars reach
        // SplashUiVisibilityListener.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SplashUiVisibilityListener(this, 0));
        splashAd = new SplashAD(this, "SPLASH_POS_ID_PLACEHOLDER", this, 3000);
        splashAd.fetchAndShowIn(container);
    }

    public void hideSystemUi() {
        // Lays content out under the status and navigation bars and hides both; the sticky
        // immersive flag lets a swipe reveal them only briefly.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Leaves the splash. With delayed set it comes back through TaskRunnable kind 4 after 500 ms,
     * so an empty splash is not just a flash; otherwise it finishes now with RESULT_OK.
     */
    public void goNext(boolean delayed) {
        if (delayed) {
            new Handler(Looper.getMainLooper()).postDelayed(new TaskRunnable(4, this), 500L);
            return;
        }
        // Guards the finish below when goNext(false) is reached more than once.
        if (finished) {
            return;
        }
        finished = true;
        setResult(RESULT_OK);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Only logged; the expiry time is not used.
        Logger.info("SplashActivity", "onADLoaded: expireTimestamp = " + expireTimestamp);
    }

    @Override
    public void onADPresent() {
        Logger.info("SplashActivity", "onADPresent");
    }

    @Override
    public void onADDismissed() {
        Logger.info("SplashActivity", "onADDismissed");
        goNext(false);
    }

    @Override
    public void onNoAD(AdError error) {
        Logger.warn("SplashActivity", String.format(Locale.getDefault(),
                "onNoAD, error code: %d, error msg: %s", error.getErrorCode(), error.getErrorMsg()));
        // The error is only logged; the screen still finishes with RESULT_OK, so the caller cannot
        // tell a failed ad from a shown one.
        goNext(true);
    }
}
