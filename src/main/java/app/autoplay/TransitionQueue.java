/*
 * Holds the ViewGroup that ViewChangeTask edits and posts batches of DelayedTask objects to the
 * BackgroundExecutor.
 */
package app.autoplay;

import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.BackgroundExecutor;

public final class TransitionQueue {

    public boolean busy;
    public AddItemCallbacks listener;
    public final ViewGroup parent;

    public TransitionQueue(ConstraintLayout view) {
        busy = false;
        parent = view;
    }

    public final synchronized void queueChanges(DelayedTask... tasks) {
        // Clears busy before posting the batch as an a_2 task of kind 21.
        busy = false;
        BackgroundExecutor.getInstance().post(new androidx.core.content.res.a_2(21, this, tasks));
    }
}
