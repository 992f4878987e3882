/*
 * Stores only the drop handler, since a channel that keeps just the latest element needs no
 * capacity or overflow setting.
 */
package app.channels;

/**
 * Conflated channel: it keeps only the latest element, dropping the older one.
 */
public class LedgerSpinnerAdapter implements SyncNotifier {
    /** Called with an element that is dropped undelivered; may be null. */
    public final Object onUndeliveredElement;

    public LedgerSpinnerAdapter(Object onUndeliveredElement) {
        this.onUndeliveredElement = onUndeliveredElement;
    }
}
