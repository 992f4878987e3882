package ads;

/**
 * Base for ad placements.
 */
public abstract class AdAction {

    /**
     * Static, so a single interval is shared by every placement.
     */
    public static long intervalMillis;

    public abstract void show();

    public abstract boolean isReady();
}
