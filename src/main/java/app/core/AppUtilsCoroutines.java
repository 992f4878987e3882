/*
 * Two coroutine helpers. launchCoroutine merges the scope's context with the given one, adds dVar
 * when the merge has no element under b1.i_2.f, builds an e1_2 and passes start, itself and block
 * to its O. withContext adds one element to the caller's continuation context and then takes one
 * of three paths. It runs the block in place when the context object is unchanged, runs it in
 * place with the thread context swapped while the b1.i_2.f elements are equal, and otherwise hands
 * it to a z_2 and returns what that z_2's P gives.
 */
package app.core;

import b3.p_2;

import j3.b0_2;
import j3.e1_2;
import j3.j1_2;
import j3.o0_2;
import j3.q_2;
import j3.u_2;
import j3.w0_2;
import j3.x0_2;
import j3.z_2;

import app.util.DialogUtils2;

import kotlinx.coroutines.internal.r_2;

import u2.i_2;
import u2.j_2;

/**
 * Moved out of AppUtils unchanged: kotlinx-coroutines' own launch and withContext, under the
 * minified names of a shrunk build. They lean on members that kotlinx-coroutines keeps private
 * (StandaloneCoroutine, foldCopies, the copyable-element check), so they cannot be built against
 * the library; nothing in the app calls them. This file stays out of the build.
 */
public abstract class AppUtilsCoroutines {

    public static e1_2 launchCoroutine(j3.t scope, k3.a_2 context, p_2 block, int flags) {
        i_2 coroutineContext = context;
        // bit 0 of the flags selects the empty context, bit 1 the start mode
        if ((flags & 1) != 0) {
            // Bit 0 replaces the given context with j_2.a, so flags 1 and 3 discard the context
            // argument.
            coroutineContext = j_2.a;
        }
        int start;
        // Flags 2 or 3 give start 1; flags 0 or 1 give start 0, which the check below rejects.
        if ((flags & 2) != 0) {
            start = 1;
        } else {
            start = 0;
        }
        i_2 newContext = u_2.i(scope.getCoroutineContext(), coroutineContext, true);
        kotlinx.coroutines.scheduling.d_2 dVar = b0_2.a;
        // The default dispatcher is added only when the merged context has no element under this
        // key, so an explicitly given one is kept.
        if (newContext != dVar && newContext.get(b1.i_2.f) == null) {
            newContext = newContext.plus(dVar);
        }
        // Start mode 0 is never launched here; it ends in a thrown NullPointerException.
        if (start == 0) {
            throw null;
        }
        e1_2 coroutine;
        // The flags only produce 0 or 1, so this branch is unreachable through this method.
        if (start == 2) {
            coroutine = new x0_2(newContext, block);
        } else {
            // In every case reachable here, true is passed as the second argument.
            coroutine = new e1_2(newContext, true);
        }
        coroutine.O(start, coroutine, block);
        return coroutine;
    }

    public static final Object withContext(q_2 contextElement, p_2 block, u2.e_2 continuation) {
        i_2 plus;
        i_2 context = continuation.getContext();
        q_2 q22 = contextElement;
        // Context elements that need copying on merge go through the merging call; otherwise a
        // plain plus is enough.
        if (((Boolean) q22.fold(Boolean.FALSE, u2.c_2.f)).booleanValue()) {
            plus = u_2.i(context, q22, false);
        } else {
            plus = context.plus(q22);
        }
        // The job is looked up in the merged context, so a job brought in by contextElement is the
        // one checked.
        o0_2 job = (o0_2) plus.get(b1.i_2.b);
        // A cancelled job fails the call immediately with its cancellation exception instead of
        // running the block.
        if (job != null && !job.a()) {
            throw ((w0_2) job).s();
        } else if (plus == context) {
            r_2 scopeCoroutine = new r_2(continuation, plus);
            return DialogUtils2.startUndispatched(scopeCoroutine, scopeCoroutine, block);
        } else if (ShareUtils.areEqual(plus.get(b1.i_2.f), context.get(b1.i_2.f))) {
            j1_2 undispatched = new j1_2(continuation, plus);
            // The returned state must be handed back to restoreThreadContext; the finally block
            // restores it even when the block throws.
            Object threadState = FragmentHelper.updateThreadContext(plus, null);
            try {
                return DialogUtils2.startUndispatched(undispatched, undispatched, block);
            } finally {
                FragmentHelper.restoreThreadContext(plus, threadState);
            }
        } else {
            z_2 dispatched = new z_2(continuation, plus);
            try {
                ResultUtils.resumeCancellable(FragmentHelper.intercepted(FragmentHelper.createCoroutine(dispatched, dispatched, block)), s2.g_2.a, null);
            } catch (Throwable th) {
                // dispatched receives the failure before it is rethrown, so its continuation also
                // learns of it.
                dispatched.resumeWith(ResultUtils.createFailure(th));
                throw th;
            }
            // This returns what P gives rather than calling the block here.
            return dispatched.P();
        }
    }
}
