// Stand-in for the Alipay SDK's event statistics, which can't be had here (the Alipay SDK is not
// available): events are only written to the debug log; nothing is reported.
package core;

import android.util.Log;

import app.intent.ExtraPayload;

public final class ActionLogger {
    private ActionLogger() {
    }

    public static void log(ExtraPayload reqInfo, String category, String name, String value) {
        Log.d("mspl", category + "," + name + "," + value);
    }

    public static void logError(ExtraPayload reqInfo, String category, String name, Throwable e) {
        Log.d("mspl", category + "," + name, e);
    }
}
