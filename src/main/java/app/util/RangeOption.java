/*
 * Holds a chart range value. When built with the fragment, it also acts as the listener that
 * stores a newly chosen range for the in/out percent chart.
 */
package app.util;

import android.content.SharedPreferences;

import app.inout.InOutPercentFragment;

public final class RangeOption implements PercentChangeListener {
	public final int value;
	public final Object owner;

	public RangeOption(int value, String label) {
		this.value = value;
		owner = label;
	}

	public RangeOption(InOutPercentFragment fragment, int value) {
		this.value = value;
		owner = fragment;
	}

	@Override
	public final void onPercentChanged(RangeOption rangeOption) {
		// Only a value different from this option's own triggers work: it is saved with a
		// synchronous commit under the AppPrefs class lock, and then the fragment is refreshed,
		// which requires owner to be the fragment.
		if (value != rangeOption.value) {
			synchronized (AppPrefs.class) {
				var prefs = AppPrefs.prefs;

				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("PERCENT_CHART_INOUT", rangeOption.value);
				editor.commit();
			}
			((InOutPercentFragment) owner).refreshContent();
		}
	}
}
