/*
 * Holds flags for a view's state; by default the lock is off, enabled is true and type is 0.
 */
package app.util;

public final class ViewState {
    public boolean editRequestLock;
    public boolean isEnabled;
    public boolean fromLeft;
    public int type;

    public ViewState() {
        this.editRequestLock = false;
        this.isEnabled = true;
        this.fromLeft = false;
        this.type = 0;
    }
    /**
     * type comes from the argument; the other flags keep their defaults.
     */
    public ViewState(int type) {
        this.editRequestLock = false;
        this.isEnabled = true;
        this.fromLeft = false;
        this.type = 0;

        if (type != 0) {
            this.editRequestLock = false;
        }
        this.type = type;
    }
    /**
     * Only this constructor turns editRequestLock on.
     */
    public ViewState(boolean isEnabled, boolean fromLeft) {
        this.type = 0;
        this.editRequestLock = true;
        this.isEnabled = isEnabled;
        this.fromLeft = fromLeft;
    }
}
