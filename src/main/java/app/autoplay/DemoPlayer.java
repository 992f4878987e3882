/*
 * Runs a sequence of AutoPlayStep tasks on the background executor. play stores the steps and
 * posts this runnable. run then sleeps each step's delay, checks the stop flag, and runs the task,
 * with the listener's onStart before the pass and onFinished(0) after it.
 */
package app.autoplay;

import android.view.View;

import app.sync.PullStatusListener;
import app.util.BackgroundExecutor;
import app.util.Logger;

/**
 * Plays the steps of a guided demo one after another off the main thread (the steps wait with
 * sleeps and post their view work to the main thread). The listener hears when the demo starts and
 * ends; stopped, set under this player's lock, ends the demo before its next step.
 */
public final class DemoPlayer implements Runnable {
    public final View root;
    public PullStatusListener performActionListener;
    public boolean stopped = false;
    public AutoPlayStep[] steps = new AutoPlayStep[0];

    public DemoPlayer(View root) {
        this.root = root;
    }

    public final void play(AutoPlayStep... steps) {
        // This replaces any earlier steps, but a pass already inside run keeps the array its loop
        // began with.
        this.steps = steps;
        BackgroundExecutor.getInstance().post(this);
    }

    @Override
    public final void run() {
        // The listener is read once, so a listener swapped in during the pass cannot get
        // onFinished without having had onStart.
        PullStatusListener listener = performActionListener;
        if (listener != null) {
            listener.onStart();
        }
        for (AutoPlayStep step : steps) {
            if (step.delayMillis > 0) {
                try {
                    Thread.sleep(step.delayMillis);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the wait short; the step still runs unless stopped is
                    // set.
                    Logger.warn("DemoPlayer", "play: interrupted");
                }
            }
            synchronized (this) {
                if (stopped) {
                    break;
                }
            }
            step.task.run();
        }
        if (listener != null) {
            // This is also reached after a stop, so the listener hears the end either way, always
            // with 0.
            listener.onFinished(0);
        }
    }
}
