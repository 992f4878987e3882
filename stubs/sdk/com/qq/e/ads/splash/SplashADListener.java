// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad,
// so only onNoAD is ever called.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADDismissed();

    void onNoAD(AdError error);
}
