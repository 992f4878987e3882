/*
 * Writes a sync progress percentage onto one of two screens, picked by mode. Modes 0 and 1 put a
 * formatted message into a LoginActivity's messageTextView, reached through a MarketHelper's owner
 * or a CategoryHolder's host. Mode 2 and every other mode update a SyncDataActivity's text and
 * progress indicator through a SyncActionCallback. The target's type must match the mode, or the
 * cast throws. All values are fixed at construction, so each instance shows one snapshot.
 */
package app.task;

import app.db.dao.CategoryHolder;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;

import app.settings.ui.SyncActionCallback;

import app.util.MarketHelper;

public final class ProgressUpdateRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final int total;
    public final int current;

    /**
     * The arguments come in the order total, current, mode, target, which is not the field order.
     */
    public ProgressUpdateRunnable(final int total, final int current, final int mode, final Object dest) {
        this.mode = mode;
        this.target = dest;
        this.total = total;
        this.current = current;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                Object dest = ((MarketHelper) this.target).owner;
                int totalCount = this.total;
                if(totalCount > 0) {
                    // The float division is truncated to an int: 1 of 3 gives 33.33, shown as 33%,
                    // and a current above total gives more than 100%.
                    int percent = ((int)((((float)this.current) / ((float)totalCount)) * 100));
                    LoginActivity loginActivity = (LoginActivity)dest;
                    loginActivity.messageTextView.setText(String.format(loginActivity.getResources().getString(R.string.SyncingDataProgress), percent+"%"));
                    return;
                }
                ((LoginActivity)dest).messageTextView.setText("");
                break;
            case 1:
                CategoryHolder holder = (CategoryHolder) this.target;
                int holderTotal = this.total;
                if(holderTotal > 0) {
                    int holderPercent = ((int)((((float)this.current) / ((float)holderTotal)) * 100));
                    // Same calculation as mode 0, but the activity is reached through the holder's
                    // host.
                    LoginActivity holderActivity = (LoginActivity)holder.host;
                    holderActivity.messageTextView.setText(String.format(holderActivity.getResources().getString(R.string.SyncingDataProgress), holderPercent+"%"));
                } else {
                    ((LoginActivity) holder.host).messageTextView.setText("");
                }
                break;
            case 2:
                SyncDataActivity syncActivity = ((SyncActionCallback) this.target).activity;
                // Here a total of zero or less shows 0% instead of clearing; 5 of 20 gives 0.25
                // and shows 25%.
                float fraction = (this.total > 0) ? ((float)this.current) / ((float)this.total) : 0;
                int percentDone = (int)(fraction * 100);
                syncActivity.progressTextView.setText(percentDone+"%");
                // Passing true animates the indicator to the new value.
                syncActivity.progressIndicator.setProgress(percentDone, true);
                break;
            default:
                // Handled exactly like mode 2.
                SyncDataActivity syncActivity2 = ((SyncActionCallback) this.target).activity;
                float fraction2 = (this.total > 0) ? ((float)this.current) / ((float)this.total) : 0;
                int percentDone2 = (int)(fraction2 * 100);
                syncActivity2.progressTextView.setText(percentDone2+"%");
                syncActivity2.progressIndicator.setProgress(percentDone2, true);
                break;
        }
    }
}
