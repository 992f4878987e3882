/*
 * Runs one of several small jobs chosen by an integer code, each against a target object cast to
 * the type that code expects. The jobs cover sending pending logs, finishing an activity, one step
 * of bottom-sheet settling, showing the soft keyboard, moving on from the splash screen, and
 * recomputing drag bounds. The rest are a tick timer, a wrapped runnable and chart animations. The
 * timer and animation codes sleep in loops and post what=1 or what=0 messages to the target's
 * Handler, so they are meant to run off the thread that owns that Handler, which then redraws step
 * by step.
 */
package security;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.dorrano.superledger.ad.SplashActivity;
import com.dorrano.superledger.view.graphics.LineChart;
import com.dorrano.superledger.view.graphics.PieChart;
import com.dorrano.superledger.view.graphics.TwinBarChart;
import com.dorrano.superledger.view.graphics.TwoBarView;

import java.util.Iterator;
import java.util.List;

import app.ui.legacy.IdArrayUtils;
import app.util.Logger;
import app.util.MarketHelper;
import app.util.SyncTimer;
import app.permission.DraggableView;

import app.settings.ui.FeedbackActivityHolder;
import bottomsheet.BottomSheetSettler;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the job in run. Codes 0 to 10 have their own case, and any other value runs the
     * TwoBarView animation.
     */
    public final int type;
    /**
     * Cast to a different type for each code, so a code paired with the wrong kind of target fails
     * with ClassCastException when run.
     */
    public final Object target;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                try {
                    // Any exception from sending is caught and passed to formatStackTrace, so the
                    // runnable still returns normally.
                    MarketHelper.sendPendingLogs((MarketHelper) target);
                } catch (Exception e) {
                    app.util2.Logger.formatStackTrace(e);
                }

                return;
            case 1:
                FeedbackActivityHolder activityHolder = (FeedbackActivityHolder) target;
                activityHolder.activity.finish();

                return;
            case 2:
                BottomSheetSettler bottomSheetSettler = (BottomSheetSettler) target;
                bottomSheetSettler.posted = false;
                ViewDragHelper viewDragHelper = bottomSheetSettler.viewDragHelper;
                // Once the drag helper is absent or has finished settling, the target state is set
                // only while the behavior is still settling (state 2). Otherwise settling continues.
                if (!(viewDragHelper != null && viewDragHelper.continueSettling(true))) {
                    BottomSheetBehavior behavior = bottomSheetSettler.behavior;
                    if (behavior.getState() == 2) {
                        behavior.setState(bottomSheetSettler.targetState);
                        return;
                    }
                    return;
                }

                bottomSheetSettler.continueSettling(bottomSheetSettler.targetState);
                return;
            case 3:
                View view = (View) target;
                Context context = view.getContext();
                Object systemService = context.getSystemService(Context.INPUT_METHOD_SERVICE);
                InputMethodManager imm = (InputMethodManager) systemService;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                imm.showSoftInput(view, 1);

                return;
            case 4:
                SplashActivity activity = (SplashActivity) target;
                int mode = SplashActivity.launchMode;
                activity.goNext(false);

                return;
            case 5:
                DraggableView view1 = (DraggableView) target;
                View parent = (View) view1.getParent();
                if (parent != null) {
                    int width = parent.getWidth();
                    int height = parent.getHeight();
                    // For example, a parent 1080 wide with a 200-wide view and a margin of 16
                    // gives maxX 864. Without a parent the previous bounds stay.
                    view1.maxY = height - view1.getHeight() - view1.margin;
                    view1.maxX = width - view1.getWidth() - view1.margin;
                }
                return;
            case 6:
                long ms;

                SyncTimer timer = (SyncTimer) target;
                timer.elapsedTime = 0L;
                // The loop runs while elapsedTime <= lastTickTime and stopped is false. Each pass
                // sleeps lastSyncTime ms, sends what=0 with the current elapsedTime, then adds the
                // interval. After it ends, one what=1 message carries the final value. For
                // example, with interval 1000 and lastTickTime 3000, ticks carry 0, 1000, 2000 and
                // 3000, then the final message carries 4000. An interrupt cuts the sleep short,
                // skips that tick's message, and still advances the count.
                while (true) {
                    SyncTimer timer2 = (SyncTimer) target;
                    if (timer2.elapsedTime <= timer2.lastTickTime &&
                            !timer2.stopped) {
                        try {
                            SyncTimer timer3 = (SyncTimer) target;
                            ms = timer3.lastSyncTime;
                            // The interval and the stopped flag are re-read on every pass. A
                            // change to either takes effect after the current sleep, and stopping
                            // still sends the final what=1 message.
                            Thread.sleep(ms);

                            Message msg = new Message();
                            msg.what = 0;
                            SyncTimer timer4 = (SyncTimer) target;
                            msg.obj = timer4.elapsedTime;
                            Handler h = timer4.handler;
                            h.sendMessage(msg);
                        } catch (InterruptedException e) {
                        }

                        SyncTimer timer2_ = (SyncTimer) target;
                        ms = timer2_.lastSyncTime;
                        timer2_.elapsedTime += ms;
                    } else {
                        Message msg = new Message();
                        msg.what = 1;
                        SyncTimer timer3 = (SyncTimer) target;
                        msg.obj = timer3.elapsedTime;

                        SyncTimer timer4 = (SyncTimer) target;
                        Handler h = timer4.handler;
                        h.sendMessage(msg);

                        return;
                    }
                }
            case 7:
                try {
                    Runnable runnable = (Runnable) target;
                    // An exception from the wrapped runnable is caught and dropped, so the caller
                    // never sees it.
                    runnable.run();
                } catch (Exception e) {
                }

                return;
            case 8:
                int i1 = 0;
                // Sends one message per item, with indices 0 to size-1, about 50 ms apart. Five
                // items give indices 0 to 4 over roughly 250 ms. After an interrupt, the message
                // for that index is still sent.
                while (true) {
                    LineChart chart = (LineChart) target;
                    List<?> items = chart.items;
                    if (i1 >= items.size()) break;

                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        Logger.exception("LineChart", "failed", e);
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = i1;
                    Handler h = chart.animHandler;
                    h.sendMessage(msg);

                    i1++;
                }
                return;
            case 9:
                PieChart chart9 = (PieChart) target;
                List<?> entries = chart9.entries;
                if (entries.size() > 0) {
                    // Steps 0 to 360 by 2, giving 181 messages 6 ms apart, about 1.1 s in all,
                    // with 360 as the last value. An empty chart gets a single message with 0 so
                    // its handler still runs once.
                    for (int i = 0; i <= 360; i = i + 2) {
                        try {
                            Thread.sleep(6L);
                        } catch (InterruptedException e) {
                            Logger.exception("PieChart", "draw: e = " + e.toString(), e);
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = i;
                        Handler h = chart9.handler;
                        h.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = 0;
                    Handler h = chart9.handler;
                    h.sendMessage(msg);
                }
                return;
            case 10:
                TwinBarChart chart10 = (TwinBarChart) target;
                List<?> items_1 = chart10.dataItems;
                if (items_1.size() > 0) {
                    // Steps from 0 up to graphHeight, exclusive, by 2. A graphHeight of 300 gives
                    // 150 messages carrying 0 to 298, and the height is re-read on every pass.
                    for (int i = 0; i < chart10.graphHeight; i = i + 2) {
                        try {
                            Thread.sleep(5L);
                        } catch (InterruptedException e) {
                            Logger.exception("TwinBarChart", "draw: e = " + e.toString(), e);
                        }

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = i;
                        Handler h = chart10.animHandler;
                        h.sendMessage(msg);
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = 0;
                    Handler h = chart10.animHandler;
                    h.sendMessage(msg);
                }

                Iterator iterator = chart10.listeners.iterator();

                if (iterator.hasNext()){
                    IdArrayUtils.requireNull(iterator.next());
                    throw null;
                }

                return;
            default:
                // Same stepping as the twin chart, but 10 ms apart and with no empty check, so a
                // viewHeight of 0 sends no message at all.
                for (int i = 0; i < ((TwoBarView) target).viewHeight; i = i + 2) {
                    try {
                        Thread.sleep(10L);
                    } catch (InterruptedException e) {
                        Logger.exception("TwoBarView", "draw: caught exception ", e);
                    }

                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = i;
                    Handler h = ((TwoBarView) target).animHandler;
                    h.sendMessage(msg);
                }

                return;
        }
    }
}
