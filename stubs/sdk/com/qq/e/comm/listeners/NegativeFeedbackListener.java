// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad,
// so no complaint about an ad is ever made.
package com.qq.e.comm.listeners;

public interface NegativeFeedbackListener {
    void onComplainSuccess();
}
