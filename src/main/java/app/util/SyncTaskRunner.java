/*
 * Keeps one runner per process behind getInstance, and its flush pushes pending changes. release
 * clears the shared instance under the same class lock that getInstance uses, so the two cannot
 * interleave.
 */
package app.util;

import android.content.Context;

import app.sync.DataPusher;

/**
 * The app's one runner that sends this device's pending changes to the server; release() lets it
 * go, so the next getInstance() makes a fresh one.
 */
public final class SyncTaskRunner {
    public static SyncTaskRunner instance;
    public final Context context;

    public SyncTaskRunner(Context context) {
        this.context = context;
    }

    public static synchronized SyncTaskRunner getInstance(Context context) {
        if (instance == null) {
            instance = new SyncTaskRunner(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Pushes the records changed since the last push, on the calling thread. DataPusher itself
     * does nothing without sign-in and sync.
     */
    public final void flush() {
        new DataPusher(context, null).pushDataSync();
    }

    public final void release() {
        synchronized (SyncTaskRunner.class) {
            // Only the current instance clears the field. A runner released after a newer one was
            // made leaves the newer one in place.
            if (instance == this) {
                instance = null;
            }
        }
    }
}
