// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad.
// A plain FrameLayout that the stand-in never hands out, as no ad is ever loaded.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private NegativeFeedbackListener negativeFeedbackListener;
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    /** No ad data is bound: the stand-in has none. */
    public AdData getBoundData() {
        return null;
    }

    public void setNegativeFeedbackListener(NegativeFeedbackListener listener) {
        negativeFeedbackListener = listener;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    /** Nothing to draw: the view stays empty. */
    public void render() {
    }
}
