/*
 * Moves a chart's animation forward on the main thread. Each message carries the next step, which
 * is stored on the chart before the chart is redrawn. The looper given decides the thread, and the
 * object in target must match kind.
 */
package anim;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorrano.superledger.view.graphics.LineChart;
import com.dorrano.superledger.view.graphics.PieChart;
import com.dorrano.superledger.view.graphics.TwinBarChart;
import com.dorrano.superledger.view.graphics.TwoBarView;

/**
 * Main-thread handler of the chart animations. The background steps of security.TaskRunnable send
 * it messages with what 1 and the next step in obj; the kind picks the chart it moves on: 2 the
 * line chart's shown points, 3 the pie's swept angle, 4 and 5 the height of the growing bars. Kind
 * 1 only hands the fingerprint callbacks to the main thread.
 */
public final class AnimationHandler extends Handler {
    public final Object target;
    public final int kind;

    public AnimationHandler(Object target, Looper looper, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other message, or one whose obj is not an Integer, is ignored. Kind 1 and unknown
        // kinds also do nothing here.
        if (msg.what != 1 || !(msg.obj instanceof Integer)) {
            return;
        }
        int step = (Integer) msg.obj;
        switch (kind) {
            case 2: {
                LineChart chart = (LineChart) target;
                // Calling invalidate after each store makes the next draw use the new step.
                // Without it, the chart would keep its old frame until it is redrawn for another
                // reason.
                chart.animatedCount = step;
                chart.invalidate();
                return;
            }
            case 3: {
                PieChart chart = (PieChart) target;
                chart.sweepAngle = step;
                chart.invalidate();
                return;
            }
            case 4: {
                TwinBarChart chart = (TwinBarChart) target;
                chart.animStep = step;
                chart.invalidate();
                return;
            }
            case 5: {
                TwoBarView chart = (TwoBarView) target;
                chart.animStep = step;
                chart.invalidate();
                return;
            }
            default:
                return;
        }
    }
}
