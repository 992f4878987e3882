/*
 * Singleton key: the private constructor leaves key as the only instance.
 */
package app.keys;

/**
 * Key of the ExceptionHandler element of a coroutine context.
 */
public final class ExceptionHandlerKey {
    public static final ExceptionHandlerKey key = new ExceptionHandlerKey();

    private ExceptionHandlerKey() {
    }
}
