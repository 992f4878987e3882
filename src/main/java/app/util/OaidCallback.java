package app.util;

/**
 * What OaidHelper reports the device ids to once the OAID SDK has read them (a DeviceTracker).
 */
public interface OaidCallback {
}
