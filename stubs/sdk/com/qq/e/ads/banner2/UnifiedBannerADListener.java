// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad,
// so only onNoAD is ever called.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADClicked();

    void onADClosed();

    void onADExposure();

    void onADLeftApplication();

    void onADReceive();

    void onNoAD(AdError error);
}
