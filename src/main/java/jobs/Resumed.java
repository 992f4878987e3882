/*
 * Its type marks an incomplete state, and the wrapped handle is final.
 */
package jobs;

/**
 * Boxes a coroutine state that is not complete yet, so it is not taken for a result.
 */
public final class Resumed {
    public final DisposableHandle handle;

    public Resumed(DisposableHandle handle) {
        this.handle = handle;
    }
}
