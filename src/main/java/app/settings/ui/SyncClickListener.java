/*
 * Click listener for the sync data screen, with mode picking the control. Mode 0 hides the banner
 * and opens login or the purchase screen, depending on whether an access token is stored. Modes 1
 * and 2 switch the activity between pull and push. Any other mode resets the progress display and,
 * when logged in, shows the mask and posts either a PullTask or a DelayedRunnable on the
 * BackgroundExecutor.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;
import com.dorrano.superledger.ui.main.settings.payment.ServiceSaleActivity;

import app.sync.PullTask;
import app.util.AppPrefs;
import app.util.BackgroundExecutor;
import app.util.DelayedRunnable;

/**
 * 同步数据界面的点击监听器
 */
public final class SyncClickListener implements View.OnClickListener {
    public final int mode; // 点击类型
    public final SyncDataActivity activity;

    /**
     * 构造函数
     *
     * @param activity 同步Activity
     * @param mode     点击类型
     */
    public SyncClickListener(SyncDataActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // 隐藏横幅，未登录则前往登录，否则前往服务购买
                activity.bannerView.setVisibility(View.INVISIBLE);
                if (!AppPrefs.hasAccessToken()) {
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    activity.startActivity(new Intent(activity, ServiceSaleActivity.class));
                    activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
                break;
            case 1: // 切换到拉取模式
                activity.setMode(0);
                break;
            case 2: // 切换到推送模式
                activity.setMode(1);
                break;
            default: // 开始同步
                activity.progressTextView.setText("0%");
                activity.progressIndicator.setProgress(0, true);

                if (!AppPrefs.hasAccessToken()) { // 若未登录
                    // Without a token no sync starts; the banner prompts the user instead, and
                    // tapping it is handled by mode 0.
                    activity.bannerView.showText(activity.getResources().getString(R.string.ClickMeToLogin));
                } else {
                    activity.messageTextView.setText(activity.getResources().getString(R.string.SyncingData));
                    activity.maskView.setVisibility(View.VISIBLE);

                    // activity.mode is set through setMode by modes 1 and 2; a value other than 0
                    // or 1 leaves the mask shown with nothing started.
                    if (activity.mode == 0) { // 拉取服务器数据
                        // 若设定全量拉取
                        if (activity.scratchPullDataCheckBox.isChecked()) {
                            if (AppPrefs.isLoggedIn()) {
                                AppPrefs.setLastPushDataTime(0L); // 重置已同步时间戳
                            } else {
                                AppPrefs.setAccountTimestamp(0L);
                            }
                        }

                        // 异步拉取数据
                        synchronized (activity.pullController) {
                            BackgroundExecutor.getInstance().post(new PullTask(activity.pullController, 0));
                        }
                    } else if (activity.mode == 1) {  // 上传本地数据
                        // 异步推送数据
                        synchronized (activity.pushController) {
                            // Push goes through DelayedRunnable with code 5 wrapping the push
                            // controller.
                            BackgroundExecutor.getInstance().post(new DelayedRunnable(5, activity.pushController));
                        }
                    }
                }
                break;
        }
    }
}
