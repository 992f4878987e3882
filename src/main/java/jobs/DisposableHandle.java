/*
 * Implementations decide what dispose releases; the interface fixes only the call.
 */
package jobs;

/**
 * Handle of something that can be released.
 */
public interface DisposableHandle {
    void dispose();
}
