/*
 * Last-resort route for coroutine failures: it passes the throwable to whichever
 * uncaught-exception handler the calling thread has.
 */
package app.coroutines;

import app.context.JumboAdapterBase;

/**
 * Handles a coroutine exception that no ExceptionHandler in the context took: it goes to the
 * current thread's uncaught exception handler.
 */
public abstract class FallbackExceptionHandler {

    public static void handle(JumboAdapterBase context, Throwable e) {
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler handler = thread.getUncaughtExceptionHandler();
        // For a running thread with no handler of its own, Java returns its ThreadGroup, so this
        // branch is rare. With no handler at all, the exception is not reported anywhere.
        if (handler != null) {
            handler.uncaughtException(thread, e);
        }
    }
}
