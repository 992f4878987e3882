/*
 * A single-constant enum, so the marker is compared by identity.
 */
package intrinsics;

/**
 * Marker values of the coroutine machinery; COROUTINE_SUSPENDED means "no result yet".
 */
public enum CoroutineSingletons {
    COROUTINE_SUSPENDED
}
