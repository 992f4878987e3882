/*
 * Starts a ProgressMask's animation in mode 0 and stops it in any other mode. As a Runnable,
 * either action can be posted to run later on a handler or executor.
 */
package app.ui.picker;

import com.dorrano.superledger.view.ProgressMask;

public final class ProgressMaskTask implements Runnable {

    public final int mode;
    public final ProgressMask mask;

    public ProgressMaskTask(ProgressMask mask, int mode) {
        this.mode = mode;
        this.mask = mask;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                int number = ProgressMask.DEFAULT_VALUE;
                mask.startAnimation();
                break;

            default:
                number = ProgressMask.DEFAULT_VALUE;
                mask.stopAnimation();
                break;
        }
    }
}
