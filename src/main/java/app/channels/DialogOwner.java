/*
 * ArrayChannel keeps one of these three policies in onBufferOverflow.
 */
package app.channels;

/**
 * What a full channel does with a new element: suspend the sender, drop the oldest element, or
 * drop the new one.
 */
public enum DialogOwner {
    SUSPEND,
    DROP_OLDEST,
    DROP_LATEST
}
