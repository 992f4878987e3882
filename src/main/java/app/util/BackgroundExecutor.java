/*
 * Keeps one lazily created, shared five-thread pool; getInstance builds it on its first call under
 * a lock, and post hands runnables to it.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    public static BackgroundExecutor instance;
    public ExecutorService executor = null;

    public BackgroundExecutor() {
        this.executor = Executors.newFixedThreadPool(5);
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (BackgroundExecutor.instance == null) {
            BackgroundExecutor.instance = new BackgroundExecutor();
        }
        return BackgroundExecutor.instance;
    }

    // Always runs on the shared instance's pool.
    public final synchronized void post(Runnable runnable) {
        // Reads the static field, so getInstance must have been called before any post.
        BackgroundExecutor.instance.executor.execute(runnable);
    }
}
