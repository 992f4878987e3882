/*
 * Action task for the comment screen, run through perform(). Mode 0 only closes the
 * CommentActivity, while any other mode first asks MarketHelper to open the app market and then
 * closes the activity.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.CommentActivity;

import app.util.ActionTask;
import app.util.MarketHelper;

/**
 * 评论界面的动作任务
 */
public final class CommentRefreshTask extends ActionTask {
    /**
     * 0 closes only; any other value opens the market before closing.
     */
    public final int mode; // 任务类型
    public final CommentActivity activity;

    /**
     * 构造函数
     *
     * @param activity 评论Activity
     * @param mode     任务类型
     */
    public CommentRefreshTask(CommentActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void perform() {
        switch (mode) {
            case 0:
                activity.close();
                break;
            default: // 去应用市场
                MarketHelper.getInstance(activity.getApplicationContext()).openAppMarket();
                activity.close();
                break;
        }
    }
}
