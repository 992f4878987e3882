/*
 * Callback type that DataRefresher calls when data has been refreshed.
 */
package app.sync;

public interface DataRefreshListener {
    void onDataRefreshed();
}
