/*
 * A Runnable that edits the TransitionQueue's parent ViewGroup: action 0 adds the view, while 1,
 * 2, 3 and every other value remove it.
 */
package app.autoplay;

import android.view.View;

public final class ViewChangeTask implements Runnable {
    /**
     * The action code is set by whoever builds the task; only 0 differs in effect.
     */
    public final int action;
    public final TransitionQueue container;
    public final View view;

    public ViewChangeTask(TransitionQueue container, View view, int action) {
        this.action = action;
        this.container = container;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                container.parent.addView(view);
                return;
            case 1:
                container.parent.removeView(view);
                return;
            case 2:
                container.parent.removeView(view);
                return;
            case 3:
                container.parent.removeView(view);
                return;
            default:
                container.parent.removeView(view);
        }
    }
}
