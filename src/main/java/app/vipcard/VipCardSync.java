/*
 * Connects the card screens to sync through two calls: awaitReady waits until DataPuller.LOCK is
 * free, and markDirty flags this object and has DataRefresher notify its listeners.
 */
package app.vipcard;

import app.sync.DataPuller;
import app.sync.DataRefresher;
import app.util.Logger;

/**
 * The card screens' link to the cloud sync: awaitReady blocks while a pull is writing the
 * database, so the cards are read after it; markDirty tells the screens registered with
 * DataRefresher that card data changed.
 */
public final class VipCardSync {
    public boolean dirty = false;

    public final void awaitReady() {
        // A pull holds DataPuller.LOCK for as long as it writes; entering the monitor waits for it.
        synchronized (DataPuller.LOCK) {
            // Reaching this line means the lock was free at that moment; a new pull may start as
            // soon as the block ends.
            Logger.info("VipCardSync", "awaitReady: no pull in progress");
        }
    }

    public final void markDirty() {
        dirty = true;
        DataRefresher.getInstance().notifyDataRefreshed();
    }
}
