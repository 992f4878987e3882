/*
 * Declares the single callback that receives a failed coroutine's context and exception.
 */
package app.coroutines;

import app.context.JumboAdapterBase;

/**
 * Element of a coroutine context that handles the exceptions its coroutines fail with.
 */
public interface ExceptionHandler {
    void handleException(JumboAdapterBase context, Throwable e);
}
