/*
 * Wraps a Runnable and a start time, which begins at zero, for TransitionQueue.queueChanges to
 * receive.
 */
package app.autoplay;

import app.util.RestartTask;

public final class DelayedTask {

    public Runnable task;
    public long startTime;

    public DelayedTask(Runnable block) {
        task = new RestartTask(5);
        startTime = 0L;
        task = block;
    }
}
