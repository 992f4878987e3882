package error;

import java.util.Arrays;
import java.util.List;

/**
 * Exception that holds a list of underlying causes.
 */
public final class MultiException extends Exception {
    // --- Fields ------------------------------------------------------------

    /** Causes passed to the constructor. */
    public final List causes;

    // --- Constructors ------------------------------------------------------

    /**
     * Wraps a single underlying exception.
     */
    public MultiException(Exception cause) {
        // No message or cause is passed, so getCause() is null and the wrapped exception is
        // reachable only through causes.
        super();
        // Arrays.asList gives a fixed-size one-element list. add and remove throw
        // UnsupportedOperationException.
        List root = Arrays.asList(new Throwable[] {cause});
        causes = root;
    }
}
