// Stand-in for the Alipay SDK's device description, which can't be had here: it knows no device
// id (empty), so callers fall back to their default id.
package device;

public final class DeviceInfo {
    public String deviceId = "";
}
