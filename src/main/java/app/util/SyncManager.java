/*
 * Gives one process-wide instance that runs a push or a pull on demand, each through a newly made
 * DataPusher or DataPuller. Nothing here orders the two calls, so callers choose the order.
 */
package app.util;

import android.content.Context;

import app.sync.DataPuller;
import app.sync.DataPusher;

/**
 * The app's one sync manager: sends this device's pending changes and takes in the server's, on
 * the calling thread. DataPusher and DataPuller do nothing without sign-in and sync.
 */
public final class SyncManager {
    public static SyncManager instance;
    public final Context context;

    public SyncManager(Context context) {
        this.context = context;
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept, so the singleton never holds on to an activity.
            instance = new SyncManager(context.getApplicationContext());
        }
        return instance;
    }

    public final void pushPending() {
        // A new DataPusher is made on every call, and this class keeps no reference to it.
        new DataPusher(context, null).pushDataSync();
    }

    public final void pullRemote() {
        new DataPuller(context, null).pullDataSync();
    }
}
