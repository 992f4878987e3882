// Stand-in for the Alipay SDK's holder of the device description, which can't be had here: the
// description it creates holds no device id.
package device;

import android.content.Context;

public final class DeviceInfoHolder {
    public static DeviceInfo instance;

    public static DeviceInfo create(Context context) {
        return new DeviceInfo();
    }
}
