/*
 * Abstract Toolbar that also implements CoordinatorLayout.AttachedBehavior, leaving subclasses to
 * supply the behavior a CoordinatorLayout attaches.
 */
package ui.toolbar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorToolbar extends Toolbar
        implements CoordinatorLayout.AttachedBehavior {

    // --- Constants ---------------------------------------------------------

    public static final int defaultFlag = 0;

    // --- Constructor -------------------------------------------------------

    protected CoordinatorToolbar() {
        super(null);
    }
}
