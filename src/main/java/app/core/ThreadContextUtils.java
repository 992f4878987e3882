/*
 * Thin static wrappers over kotlinx.coroutines' internal thread-context helpers, so Java code can
 * swap a context's thread-local values in and out.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.internal.ThreadContextKt;

/**
 * Installs a coroutine context's thread-local elements on the current thread around a resume,
 * and puts the old values back afterwards.
 */
public abstract class ThreadContextUtils {
    // Returned by updateThreadContext when the context has no thread-local element.
    public static final Object NO_THREAD_LOCAL = ThreadContextKt.NO_THREAD_ELEMENTS;

    /**
     * Returns the thread's previous state. Pass it unchanged to restoreThreadContext with the same
     * context, in a finally block, so the old values come back even if the resumed code throws.
     */
    public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
        return ThreadContextKt.updateThreadContext(context, countOrElement);
    }

    public static void restoreThreadContext(CoroutineContext context, Object oldState) {
        ThreadContextKt.restoreThreadContext(context, oldState);
    }
}
