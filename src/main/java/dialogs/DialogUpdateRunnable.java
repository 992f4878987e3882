/*
 * Applies one step of the information dialog's display to its views, chosen by mode. Mode 0 is
 * queued when the dialog's view is created. It either shows the coin animation with the loading
 * text and schedules mode 1 for two seconds later, or shows statusText at once. In both cases it
 * then attaches a banner if ads are enabled. Modes 1 and 2 end the loading display the same way,
 * and any other mode posts mode 2 with no delay.
 */
package dialogs;

import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import ads.AdHelper;
import app.util.AppPrefs;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ad.BannerTimerView;
import com.dorrano.superledger.ui.main.settings.MergeLedgerActivity;

public final class DialogUpdateRunnable implements Runnable {

    /**
     * Selects the branch in run(): 0 is the initial display, 1 the timed end of loading, 2 the end
     * posted by hideAfterDelay.
     */
    public final int mode;

    public final InformationBottomDialog target;


    public DialogUpdateRunnable(InformationBottomDialog target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                // While loaded is true, the mask is shown and the dialog is made non-cancelable,
                // so it cannot be closed until mode 1 runs.
                if (target.loaded) {
                    target.coinsView.setVisibility(View.VISIBLE);
                    target.coinsView.start();
                    target.statusTextView.setVisibility(View.VISIBLE);
                    target.messageTextView.setVisibility(View.INVISIBLE);
                    target.maskView.setVisibility(View.VISIBLE);
                    target.setCancelable(false);
                    // An empty or null loading text falls back to the Loading string resource. It
                    // is written back to the dialog, so later runs reuse it.
                    if (TextUtils.isEmpty(target.loadingText)) {
                        target.loadingText = target.getResources().getString(R.string.Loading);
                    }
                    // Flag 0 is the legacy HTML mode, so any markup in the text is rendered, not
                    // shown literally.
                    target.statusTextView.setText(Html.fromHtml(target.loadingText, 0));
                    // Mode 1 runs 2000 ms later on the main thread. The mask and the
                    // non-cancelable state last for that span.
                    new Handler(Looper.getMainLooper()).postDelayed(new DialogUpdateRunnable(target, 1), 2000L);
                } else {
                    target.maskView.setVisibility(View.INVISIBLE);
                    target.setCancelable(true);
                    target.coinsView.hide();
                    target.coinsView.setVisibility(View.INVISIBLE);
                    target.statusTextView.setVisibility(View.INVISIBLE);
                    target.messageTextView.setVisibility(View.VISIBLE);
                    target.messageTextView.setText(Html.fromHtml(target.statusText, 0));
                }
                boolean showad = false;
                // The flag is read while holding the AppPrefs class monitor, so the read does not
                // interleave with other code synchronized on that class.
                synchronized (AppPrefs.class) {
                    showad = AppPrefs.isAdsEnabled();
                }
                if (showad) {
                    // The banner view and the handle returned by createBanner are kept on the
                    // dialog. Its onDestroy passes both to AdHelper.destroyBanner.
                    target.bannerTimerView = (BannerTimerView) target.binding.__insertionAdapterOfUserEntity_1;
                    target.bannerAd = AdHelper.createBanner(target.requireActivity(), target.binding.getRootLayout(), target.bannerTimerView);
                    return;
                }
                return;
            case 1:
                target.coinsView.hide();
                target.coinsView.setVisibility(View.INVISIBLE);
                target.statusTextView.setVisibility(View.INVISIBLE);
                target.messageTextView.setVisibility(View.VISIBLE);
                target.messageTextView.setText(Html.fromHtml(target.statusText, 0));
                target.maskView.setVisibility(View.INVISIBLE);
                target.setCancelable(true);
                return;
            // Same steps as mode 1. This is the mode that hideAfterDelay posts.
            case 2:
                target.coinsView.hide();
                target.coinsView.setVisibility(View.INVISIBLE);
                target.statusTextView.setVisibility(View.INVISIBLE);
                target.messageTextView.setVisibility(View.VISIBLE);
                target.messageTextView.setText(Html.fromHtml(target.statusText, 0));
                target.maskView.setVisibility(View.INVISIBLE);
                target.setCancelable(true);
                return;
            default:
                int mergeMode = MergeLedgerActivity.MODE;
                // This posts mode 2 through the main looper, so the dialog's loading display ends
                // on a later turn of the message loop rather than inside this call.
                target.hideAfterDelay(0L);
                return;
        }
    }
}
