/*
 * Carries the settings of a buffered channel and only stores them: the number of elements it
 * holds, the DialogOwner policy applied when it is full, and the drop handler.
 */
package app.channels;

/**
 * Channel with a fixed-size buffer; when it is full, onBufferOverflow decides.
 */
public class ArrayChannel implements SyncNotifier {
    /**
     * The buffer size is stored as given and is not checked here.
     */
    public final int capacity;
    public final DialogOwner onBufferOverflow;
    /** Called with an element that is dropped undelivered; may be null. */
    public final Object onUndeliveredElement;

    public ArrayChannel(int capacity, DialogOwner onBufferOverflow, Object onUndeliveredElement) {
        this.capacity = capacity;
        this.onBufferOverflow = onBufferOverflow;
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
