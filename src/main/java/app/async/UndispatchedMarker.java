/*
 * Holds the undispatched coroutine found for a continuation, so that its saved thread context can
 * be cleared later.
 */
package app.async;

import kotlinx.coroutines.UndispatchedCoroutine;

/**
 * The undispatched coroutine found above a resumed continuation; it keeps the thread context
 * that was installed for it.
 */
public final class UndispatchedMarker {
    public final UndispatchedCoroutine coroutine;

    public UndispatchedMarker(UndispatchedCoroutine coroutine) {
        this.coroutine = coroutine;
    }

    /**
     * Drops the thread context kept for the coroutine; false when the coroutine restores it
     * itself, so the caller must not.
     */
    public final boolean isUndispatched() {
        // The answer comes straight from clearThreadContext on the coroutine.
        return coroutine.clearThreadContext();
    }
}
