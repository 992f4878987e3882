/*
 * Handler bound to a given looper that turns tick messages into keyboard updates. A message with
 * what 1 marks completion and is only logged; any other must carry a Long elapsed value in obj,
 * which scales the edited item's amount into the keyboard's expression text.
 */
package app.util;

import app.core.AppUtils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.db.dao.LedgerItem;
import app.ui.picker.KeyboardCallbacks;
import com.dorrano.superledger.view.KeyboardView;

public final class TickHandler extends Handler {
    public final KeyboardCallbacks ticker;

    public TickHandler(Looper looper, KeyboardCallbacks listener) {
        super(looper);
        this.ticker = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.ticker != null) {
            if (msg.what == 1) {
                Logger.warn("TimeTicker", "handleMessage: done");
                this.ticker.getClass();
                return;
            }
            Logger.warn("TimeTicker", "handleMessage: elapsed = " + (Long) msg.obj);
            KeyboardCallbacks listener = this.ticker;
            long longValue = ((Long) msg.obj).longValue();
            KeyboardView keyboardView = listener.keyboard;
            LedgerItem currentItem = keyboardView.editingItem;
            if (currentItem != null) {
                // The shown amount grows linearly with elapsed: number 960 at elapsed 240 gives
                // 960 * 240 / 480 = 480; a zero or negative result leaves the text unchanged.
                double d = currentItem.number * longValue / 480.0d;
                if (d > 0.0d) {
                    keyboardView.expressionTextView.setText(AppUtils.formatAmount(d, false));
                }
            }
        }
    }
}
