/*
 * Callback type that passes the chosen RangeOption to its listener.
 */
package app.util;

public interface PercentChangeListener {
	void onPercentChanged(RangeOption option);
}
