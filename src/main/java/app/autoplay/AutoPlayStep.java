/*
 * DemoPlayer sleeps delayMillis before running task; zero or less means no wait.
 */
package app.autoplay;

/**
 * One step of a guided demo: the work to run and how long to wait before it.
 */
public final class AutoPlayStep {
    public final Runnable task;
    public long delayMillis = 0L;

    public AutoPlayStep(Runnable task) {
        this.task = task;
    }
}
