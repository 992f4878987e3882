package app.core;

import app.async.AdHelper;
import app.async.Ledger;
import app.async.UndispatchedMarker;
import app.async.UserAdapter;

import app.coroutine.ExecutionContext;
import app.coroutine.Resumable;

import kotlinx.coroutines.internal.DispatchedContinuation;

/**
 * Moved out of AppUtils2 unchanged: kotlinx-coroutines' own job-state boxes and the resume step of
 * a dispatched task, under the names of a shrunk build. The boxes are a class kotlinx-coroutines
 * keeps private (Empty), so this cannot be built against the library; nothing in the app uses
 * them. This file stays out of the build.
 */
public abstract class AppUtils2Coroutines {
    public static final Ledger falseBox = new Ledger(false);
    public static final Ledger trueBox = new Ledger(true);

    /**
     * Resumes the continuation with the task's result or exception.
     * When [m] is set, the continuation is a dispatched one and is resumed directly,
     * with its thread context updated for the call and restored afterwards.
     */
    public static final void resumeWithResult(UserAdapter adapter, Resumable continuation, boolean m) {
        // The state is taken once, and the exception and value both come from that same snapshot.
        Object state = adapter.takeState();
        Throwable exception = adapter.getException(state);
        // A failure is wrapped so that resumeWith receives it as a result instead of having it
        // thrown.
        Object result = exception != null ? PrefStore.createFailure(exception) : adapter.getValue(state);

        if (m) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Resumable continuation2 = dispatched.continuation;
            ExecutionContext context = continuation2.getContext();
            Object oldValue =
                    ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement);
            // NO_THREAD_LOCAL means nothing was installed, so there is no undispatched marker to
            // consult.
            UndispatchedMarker undispatchedCompletion =
                    (oldValue != ThreadContextUtils.NO_THREAD_LOCAL) ? AdHelper.startUndispatched(continuation2, context, oldValue) : null;
            try {
                ((DispatchedContinuation) continuation).continuation.resumeWith(result);
            } finally {
                // If a marker exists and reports not undispatched, the context is not restored
                // here.
                if (undispatchedCompletion == null
                        || undispatchedCompletion.isUndispatched()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }
}
