package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A Future that can also notify listeners when the job completes, each listener run on an executor
 * the caller chooses.
 */
public interface CallbackFuture<T> extends Future<T> {

    /**
     * Registers a <code>Runnable</code> to be run on the given <code>Executor</code> when the job completes.
     *
     * @param listener An {@link Runnable} object to notify.
     * @param executor The {@link Executor} to run the listener on.
     */
    void addListener(final Runnable listener, final Executor executor);

}
