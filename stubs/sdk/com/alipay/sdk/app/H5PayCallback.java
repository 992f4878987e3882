// Stand-in for the Alipay SDK (com.alipay.sdk), which can't be had here: nothing is ever paid.
package com.alipay.sdk.app;

import payment.PayResult;

public interface H5PayCallback {
    void onPayResult(PayResult result);
}
