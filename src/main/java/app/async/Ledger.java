/*
 * Holds whether a job with no waiters is active; the flag never changes once set.
 */
package app.async;

/**
 * State box of a job that has nothing waiting on it yet; it only tells whether the job is active
 * (AppUtils2.trueBox) or not started (AppUtils2.falseBox).
 */
public final class Ledger {
    public final boolean isActive;

    public Ledger(boolean isActive) {
        this.isActive = isActive;
    }
}
