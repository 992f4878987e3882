// Stand-in for the Alipay SDK's global context, which can't be had here: never initialised, it holds
// no context (null), no app key, no utdid and no description.
package device;

import android.content.Context;

public final class DeviceInfoProvider {
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public Context context;

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return "";
    }

    public String getUtdId() {
        return "";
    }

    public String describe() {
        return "";
    }
}
