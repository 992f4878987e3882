/*
 * A Runnable that logs its kind together with the OAID held in DeviceTracker.deviceInfo.
 */
package app.util;

/**
 * Posted by OaidHelper once an OAID is stored; kind 0 records it for the tracker.
 */
public final class DeviceTrackerTask implements Runnable {
    public final int kind;
    public final DeviceTracker tracker;

    public DeviceTrackerTask(int kind, DeviceTracker tracker) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        // The static deviceInfo is read when the task runs, not when it was posted, so the log
        // shows the value stored at that moment.
        Logger.info("DeviceTracker", "run: kind = " + kind + ", oaid = " + DeviceTracker.deviceInfo.oaid);
    }
}
