/*
 * Reads a task's outcome in two steps: call takeState once, then pass the state it returned to
 * getException or getValue.
 */
package app.async;

/**
 * A task whose outcome is handed to a continuation (AppUtils2.resumeWithResult): its state is
 * taken once, and the exception or the value is read from that state.
 */
public interface UserAdapter {
    Object takeState();

    Throwable getException(Object state);

    Object getValue(Object state);
}
