/*
 * Stores the drop handler and the capacity exactly as given. Nothing here checks the capacity, so
 * its meaning rests on the values the class comment describes.
 */
package app.channels;

/**
 * Channel that suspends its sender: capacity 1 hands each element over in turn, capacity 0 means
 * an unlimited buffer.
 */
public class SimpleChannel implements SyncNotifier {
    /** Called with an element that is dropped undelivered; may be null. */
    public final Object onUndeliveredElement;
    public final int capacity;

    public SimpleChannel(Object onUndeliveredElement, int capacity) {
        this.onUndeliveredElement = onUndeliveredElement;
        this.capacity = capacity;
    }
}
