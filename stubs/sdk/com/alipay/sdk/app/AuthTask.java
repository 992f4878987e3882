// Stand-in for the Alipay SDK (com.alipay.sdk), which can't be had here: every auth answers
// resultStatus "6001" (cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Arguments are ignored; the SDK asks Alipay to authorise and waits.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "");
        result.put("result", "");
        return result;
    }

    /** Releases what the task holds: no loading view is ever shown here. */
    public static void a(AuthTask task) {
    }
}
