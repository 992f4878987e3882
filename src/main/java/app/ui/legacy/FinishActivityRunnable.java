/*
 * A Runnable that finishes the captured activity when run; the stored mode has no effect on run.
 */
package app.ui.legacy;

import android.app.Activity;

public final class FinishActivityRunnable implements Runnable {
    public final int mode;
    public final Activity activity;

    public FinishActivityRunnable(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.finish();
    }

}
