// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad.
// fetchAndShowIn shows nothing; it ends in the listener's onNoAD, posted on the main looper.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final SplashADListener listener;

    /**
     * Context, position id and fetch delay are ignored here, unlike the SDK.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(new AdError(5004, "没有匹配的广告"));
            }
        });
    }
}
