/*
 * One helper that attaches a secondary failure to a primary one. Throwable.addSuppressed throws
 * when an exception is asked to suppress itself, hence the identity check.
 */
package app.core;

public abstract class ExceptionUtils {

    // Records the extra failure on the exception that is reported, unless it is that exception.
    public static void addSuppressed(Throwable exception, Throwable suppressed) {
        if (exception != suppressed) {
            exception.addSuppressed(suppressed);
        }
    }
}
