/*
 * A single lookup: get returns the context element stored under key.
 */
package app.context;

/**
 * The context a coroutine runs in: its elements, looked up by key.
 */
public interface JumboAdapterBase {
    Object get(Object key);
}
