/*
 * Plain holder that keeps one final reference to a FeedbackChatActivity so other code can reach
 * the chat screen through a single object.
 */
package app.settings.ui;

import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;

/**
 * 持有反馈聊天Activity的引用
 */
public final class FeedbackActivityHolder {

    /**
     * 持有反馈聊天活动的引用
     */
    public final FeedbackChatActivity activity;

    /**
     * 构造函数
     *
     * @param activity 反馈聊天活动实例
     */
    public FeedbackActivityHolder(FeedbackChatActivity activity) {
        this.activity = activity;
    }

}
