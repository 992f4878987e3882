/*
 * Steps of the chart screen's swipe guide plus one refresh step, chosen by the number given at
 * construction. Kind 0 re-posts the activity's query state to the view model. Kind 1 sequences the
 * guide: it sleeps on its own thread between posts of kinds 2, 3, 4 and 5 to the UI thread, so it
 * must not run on the main thread. Kind 2 highlights the filter toggle with a tooltip, kind 3 and
 * the default kind show the help overlay and slide the finger across its track, and kind 4 clicks
 * the filter toggle.
 */
package app.chart.viewmodel;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.dorrano.superledger.R;

import app.core.AppUtils;
import app.util.TooltipHelper;

public final class ChartStepTask implements Runnable {
    private final int i;
    private final ChartBaseActivity activity;

    public ChartStepTask(ChartBaseActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.i;
        ChartBaseActivity activity = this.activity;
        switch (i) {
            case 0:
                ChartSelectionViewModel viewModel = activity.viewModel;
                ChartQueryState queryState = activity.queryState;
                viewModel.selectedLedgerLive.setValue(queryState);
                break;
            case 1:
                activity.getClass();
                app.util2.Logger.runOnUiThread(new ChartStepTask(activity, 2));
                try {
                    // Gaps of 2.5 s, 3.5 s and 1 s separate the steps; the 3.5 s wait covers kind
                    // 3's 3 s finger slide. An interrupted sleep is ignored, so the next step
                    // posts early.
                    Thread.sleep(2500L);
                } catch (Exception ignored) {
                }
                app.util2.Logger.runOnUiThread(new ChartStepTask(activity, 3));
                try {
                    Thread.sleep(3500L);
                } catch (Exception ignored) {
                }
                app.util2.Logger.runOnUiThread(new ChartStepTask(activity, 4));
                try {
                    Thread.sleep(1000L);
                } catch (Exception ignored) {
                }
                app.util2.Logger.runOnUiThread(new ChartStepTask(activity, 5));
                break;
            case 2:
                AppUtils.highlightView(activity.filterToggle, new ChartAnimatorListener(activity, 0));
                // The tooltip stays for 2000 ms.
                TooltipHelper.toast(activity.filterToggle, 3, "打开查询筛选器", 2000L);
                break;
            case 3:
                activity.helpLayout.setVisibility(View.VISIBLE);
                activity.helpText.setText(activity.getResources().getString(R.string.SwipeRightOpenFilter));
                // Resets to 0 so the overlay sits at its laid-out position, undoing the shift the
                // last step applies.
                activity.helpLayout.setTranslationX(0.0f);
                // The finger ends with its right edge at the track's end; a 300 px track and a 60
                // px finger give a 240 px slide.
                ObjectAnimator animator = ObjectAnimator.ofFloat(activity.helpFinger, "translationX", 0.0f, activity.helpTrack.getWidth() - activity.helpFinger.getWidth());
                // Repeat count 1 plays the slide twice, each restarting from 0, for 3 s in all.
                animator.setRepeatCount(1);
                animator.setRepeatMode(ValueAnimator.RESTART);
                animator.setDuration(1500L);
                // The kind 2 listener hides the overlay when the slide ends.
                animator.addListener(new ChartAnimatorListener(activity, 2));
                animator.start();
                break;
            case 4:
                activity.filterToggle.performClick();
                break;
            default:
                activity.helpLayout.setVisibility(View.VISIBLE);
                activity.helpText.setText(activity.getResources().getString(R.string.SwipeRightCloseFilter));
                // Shifting by the overlay's x minus the root's x moves it to the root's left edge;
                // overlay x 400 and root x 0 give a translation of -400.
                float offset = activity.helpLayout.getX() - activity.binding.rootView.getX();
                activity.helpLayout.setTranslationX(-offset);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(activity.helpFinger, "translationX", 0.0f, activity.helpTrack.getWidth() - activity.helpFinger.getWidth());
                animator2.setRepeatCount(1);
                animator2.setRepeatMode(ValueAnimator.RESTART);
                animator2.setDuration(1500L);
                // The kind 3 listener hides the overlay, clicks the toggle and posts RestartTask
                // one second later.
                animator2.addListener(new ChartAnimatorListener(activity, 3));
                animator2.start();
                break;
        }
    }
}
