package ads;

/**
 * Marks a callback that takes part in the ad placements (ResultCallback).
 */
public interface AdListener {
}
