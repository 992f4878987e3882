/*
 * A single constant, so all such channels buffer the same 64 elements.
 */
package app.channels;

/**
 * Capacity of a buffered channel that suspends when full.
 */
public abstract class ChannelDefaults {
    public static final int defaultCapacity = 64;
}
