/*
 * Routes the taps on the gift-events screen by a fixed kind code. Kinds 0 to 2 open the app
 * market, the gift-request screen or the feedback screen. Any other kind starts the gift request
 * in the background.
 */
package app.settings.ui;

import android.content.Intent;

import app.util.ActionTask;
import app.util.BackgroundExecutor;
import app.util.MarketHelper;

import com.dorrano.superledger.ui.main.settings.FeedbackActivity;
import com.dorrano.superledger.ui.main.settings.GiftEventsActivity;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

public final class GiftEventsAction extends ActionTask {
    public final int kind;
    public final GiftEventsActivity activity;

    public GiftEventsAction(GiftEventsActivity giftEventsActivity, int i) {
        this.kind = i;
        this.activity = giftEventsActivity;
    }

    @Override
    public final void perform() {
        switch (this.kind) {
            case 0:
                MarketHelper.getInstance(this.activity.getApplicationContext()).openAppMarket();
                return;
            case 1:
                this.activity.startActivity(new Intent(this.activity, RequestGiftEventActivity.class));
                return;
            case 2:
                this.activity.startActivity(new Intent(this.activity, FeedbackActivity.class));
                return;
            // The loading mask is shown here, on the calling thread, before the work is queued.
            // GiftEventsRunnable kind 1 later queues kind 4 to hide the mask again, whatever the
            // request's outcome.
            default:
                this.activity.loadingView.showMask();
                BackgroundExecutor.getInstance().post(new GiftEventsRunnable(this.activity, 1));
                return;
        }
    }
}
