/*
 * Turns raw rotation degrees into portrait or landscape, and calls the activity's
 * handleOrientationChanged only when that result differs from the last one seen.
 */
package base;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

/**
 * Tells a screen when the device turns between portrait and landscape, so it can drop its dialogs
 * and animations before Android recreates it.
 */
public final class OrientationListener extends OrientationEventListener {
    public final BaseActivity activity;
    // Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE, as last seen.
    public int orientation;

    public OrientationListener(Context context, BaseActivity activity) {
        super(context);
        this.activity = activity;
        // Starting from the current configuration means the first event in the same orientation
        // triggers nothing.
        this.orientation = activity.getResources().getConfiguration().orientation;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        // Unknown is reported while the device lies flat; the last orientation is kept in that
        // case.
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        // Around 90 and 270 degrees the device is held sideways.
        int turned = (degrees > 45 && degrees < 135) || (degrees > 225 && degrees < 315)
                ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        if (turned != orientation) {
            orientation = turned;
            activity.handleOrientationChanged();
        }
    }
}
