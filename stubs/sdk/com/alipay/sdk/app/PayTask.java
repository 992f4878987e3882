// Stand-in for the Alipay SDK (com.alipay.sdk), which can't be had here: every payment answers
// unpaid (resultStatus "6001", cancelled), unless a test's own call to setResultForTest sets it.
package com.alipay.sdk.app;

import android.app.Activity;

import app.intent.ExtraPayload;
import payment.PayResult;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String resultStatusForTest;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * For tests only: the resultStatus that later payments answer with ("9000" is paid); null
     * goes back to unpaid.
     */
    public static void setResultForTest(String resultStatus) {
        resultStatusForTest = resultStatus;
    }

    private static String resultStatus() {
        String status = resultStatusForTest;
        return status != null ? status : "6001";
    }

    public static Activity a(PayTask task) {
        return task.activity;
    }

    /**
     * orderInfo and showLoading are ignored; the SDK opens Alipay to pay the order and waits for
     * it.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus());
        result.put("memo", "");
        result.put("result", "");
        return result;
    }

    public PayResult h5Pay(ExtraPayload payload, String url, boolean showLoading) {
        return new PayResult(resultStatus());
    }

    /** No loading view is ever shown. */
    public void dismissLoading() {
    }
}
