/*
 * Keeps a process-wide list of DataRefreshListener objects and calls each live one when
 * notifyDataRefreshed runs. Listeners are held through weak references, so registering one does
 * not keep it alive, and entries whose listener has been collected are dropped during
 * notification. Each method locks the single instance or the class, so registration and
 * notification never overlap across threads.
 */
package app.sync;

import java.lang.ref.WeakReference;

import app.util.Logger;

public final class DataRefresher {

    public final java.util.ArrayList<WeakReference<DataRefreshListener>> listeners = new java.util.ArrayList<>();
    public static DataRefresher instance = null;

    static synchronized public DataRefresher getInstance() {
        if (instance == null) {
            instance = new DataRefresher();
        }

        return instance;
    }

    synchronized public void register(DataRefreshListener listener) {
        boolean registered = false;
        // Matching is by identity; a duplicate is logged and not added again. Cleared references
        // are not pruned here.
        for (WeakReference<DataRefreshListener> existing : listeners) {
            DataRefreshListener instance = existing.get();
            if ((instance != null) && (instance == listener)) {
                Logger.warn("DataRefresher", "register: already registered => " + listener);
                registered = true;
            }
        }

        if (!registered) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    synchronized public void unregister(DataRefreshListener listener) {
        boolean deregistered = false;
        for (WeakReference<DataRefreshListener> existing : listeners) {
            DataRefreshListener instance = existing.get();
            if ((instance != null) && (instance == listener)) {
                // The break right after the removal stops the for-each before it reads the
                // modified list, which would otherwise throw ConcurrentModificationException.
                listeners.remove(existing);
                deregistered = true;
                break;
            }
        }

        if (!deregistered) {
            Logger.info("DataRefresher", "deregister: not registered => " + listener);
        }
    }

    synchronized public void notifyDataRefreshed() {
        // Cleared references are collected here and removed after the loop, because removing them
        // during the for-each would throw ConcurrentModificationException.
        java.util.ArrayList<WeakReference<DataRefreshListener>> orphans = new java.util.ArrayList<>();
        for (WeakReference<DataRefreshListener> existing : listeners) {
            DataRefreshListener instance = existing.get();
            if (instance == null) {
                orphans.add(existing); // remove the orphan later
            } else {
                // Listeners run on the notifying thread with this object locked, and they must not
                // register or unregister from onDataRefreshed because the list is being iterated.
                instance.onDataRefreshed();
            }
        }

        if (orphans.size() > 0) {
            Logger.info("DataRefresher", "notifyDataRefreshed: removed " + orphans.size() + "orphans");
            for (WeakReference<DataRefreshListener> existing : orphans) {
                listeners.remove(existing);
            }
        }
    }
}
