/*
 * An immutable pair: the exception a coroutine failed with, and whether it was already handled.
 */
package jobs;

/**
 * State of a coroutine that completed with an exception.
 */
public class Failure {
    public final Throwable exception;
    public final boolean handled;

    public Failure(Throwable exception, boolean handled) {
        this.exception = exception;
        this.handled = handled;
    }
}
