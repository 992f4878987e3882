/*
 * Makes a banner visible once it has an ad, the counterpart of AdHelper's invisible start.
 */
package app.adapter;

import android.view.View;

import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * Shows a banner view once it holds an ad; until then AdHelper keeps it invisible.
 */
public abstract class JumboAdapterBase {

    public static void attachBanner(UnifiedBannerView banner) {
        banner.setVisibility(View.VISIBLE);
    }
}
