/*
 * Holds one process-wide tracker and a shared DeviceInfo; each call to refresh starts a new
 * OaidHelper with this tracker as its callback.
 */
package app.util;

import android.content.Context;

/**
 * Keeps the device ids that OaidHelper collects. The OAID SDK here supports no device, so the
 * OAID stays empty.
 */
public final class DeviceTracker implements OaidCallback {

    public static final class DeviceInfo {
        public String oaid = "";
    }

    /**
     * Static, so the ids are shared across the process and can be read without a tracker, as
     * DeviceTrackerTask does.
     */
    public static final DeviceInfo deviceInfo = new DeviceInfo();

    public static DeviceTracker instance;

    public final Context context;

    public DeviceTracker(Context context) {
        this.context = context;
    }

    public static synchronized DeviceTracker getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new DeviceTracker(context.getApplicationContext());
        }
        return instance;
    }

    // Reads the device ids again through the OAID SDK, as after a sign-in.
    public final void refresh() {
        new OaidHelper(this).initSdk(context);
    }
}
