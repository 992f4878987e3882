/*
 * Callback for SyncDataActivity that serves as a pull or push progress listener and as a login
 * toggle listener. Progress and finish events are forwarded to the UI thread as runnables,
 * carrying a code that differs by mode: 2 or 3 for progress, and 6 or 7 for finish. The login
 * callback stops the running controller and closes the screen.
 */
package app.settings.ui;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.SyncDataActivity;

import app.sync.PullProgressListener;
import app.sync.PullStatusListener;
import app.task.ProgressUpdateRunnable;
import app.util.ToggleListener;

/**
 * 进度监听器实现，处理数据同步的进度更新与完成事件。
 */
public final class SyncActionCallback implements PullProgressListener, PullStatusListener, ToggleListener {
    /**
     * The pull or push choice here is fixed at construction and used only for the codes passed to
     * the runnables.
     */
    public final int mode; // 0：拉取，其他：推送
    public final SyncDataActivity activity;

    /**
     * 构造函数，初始化进度监听器。
     *
     * @param activity 同步Activity
     * @param mode     模式
     */
    public SyncActionCallback(SyncDataActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * 更新进度显示。
     *
     * @param processed 已处理数量
     * @param total     总数量
     */
    @Override
    public void onProgress(int processed, int total) {
        switch (mode) {
            case 0: // 拉取
                activity.runOnUiThread(new ProgressUpdateRunnable(processed, total, 2, this));
                break;
            default: // 推送
                activity.runOnUiThread(new ProgressUpdateRunnable(processed, total, 3, this));
        }
    }

    /**
     * 处理同步完成事件。
     *
     * @param total 总数量
     */
    @Override
    public void onFinished(int total) {
        switch (mode) {
            case 0: // 拉取
                activity.runOnUiThread(new androidx.core.content.res.b_2(total, 6, this));
                break;
            default: // 推送
                activity.runOnUiThread(new androidx.core.content.res.b_2(total, 7, this));
        }
    }

    /**
     * Nothing is needed at start; only progress and completion drive the display.
     */
    @Override
    public void onStart() {
    }

    /**
     * 检查登录状态回调。
     */
    @Override
    public void onLoginChecked(boolean isLoggedIn) {
        // On a positive check, it flags whichever controller matches the activity's current mode,
        // not this callback's mode, before finishing. The background pull or push then sees the
        // stop flag for a screen that is closing.
        if (isLoggedIn) {
            if (activity.mode == 0) {
                activity.pullController.aborted = true;
            } else {
                activity.pushController.stopped = true;
            }
            activity.finish(); // 退出当前Activity
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out); // 设置退出动画
        }
    }

}
