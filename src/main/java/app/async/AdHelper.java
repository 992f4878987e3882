/*
 * Wraps the undispatched coroutine that kotlinx.coroutines finds for a continuation, so that
 * callers can later clear its saved thread context.
 */
package app.async;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.UndispatchedCoroutine;

public abstract class AdHelper {

    /**
     * Looks up the undispatched coroutine above the continuation and hands it the context and
     * the old thread state to restore; null when the continuation runs under none.
     */
    public static UndispatchedMarker startUndispatched(Continuation continuation, CoroutineContext context, Object oldValue) {
        UndispatchedCoroutine coroutine = CoroutineContextKt.updateUndispatchedCompletion(continuation, context, oldValue);
        // A null from the lookup becomes a null marker, so callers must check before using it.
        return coroutine == null ? null : new UndispatchedMarker(coroutine);
    }
}
