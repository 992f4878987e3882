package app.settings.ui;

import android.view.View;

/**
 * Returning true consumes the long press, so no ordinary click follows, whatever mode holds.
 */
public final class SyncLongClickListener implements View.OnLongClickListener {

	public final int mode;

	public SyncLongClickListener(final int mode) {
		this.mode = mode;
	}

	@Override
	public final boolean onLongClick(View view) {
		// The long click is consumed in every mode
		return true;
	}
}
