// Stand-in for the Alipay SDK's tid store, which can't be had here (the Alipay SDK is not
// available): it keeps the last tid it is given, in memory only.
package info;

import android.content.Context;

public final class AppInfoProvider {
    private static final AppInfoProvider INSTANCE = new AppInfoProvider();

    public String value = "";
    public String clientKey = "";

    private AppInfoProvider() {
    }

    public static AppInfoProvider get(Context context) {
        return INSTANCE;
    }

    public void updateTid(String tid, String key) {
        value = tid;
        clientKey = key;
    }
}
