/*
 * ViewHolder for one feedback chat row. It pulls four TextViews out of the UserDao binding built
 * by FeedbackChatAdapter: a message view and a date view for the user side, and another pair for
 * the xcdz side. The adapter toggles the visibility of each pair per message.
 */
package app.settings.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.dao.UserDao;

/**
 * 反馈聊天项ViewHolder
 */
public final class FeedbackChatViewHolder extends RecyclerView.ViewHolder {

    /** 用户消息文本视图 */
    public final TextView userMsgTextView;
    /** 用户消息日期文本视图 */
    public final TextView userMsgDateTextView;

    /** 系统消息文本 */
    public final TextView xcdzMsgTextView;
    /** 系统消息日期 */
    public final TextView xcdzMsgDateTextView;

    /**
     * 构造函数，初始化反馈聊天项ViewHolder
     * @param binding 聊天项视图绑定对象
     */
    public FeedbackChatViewHolder(UserDao binding) {
        super(binding.getRootLayout());

        // 初始化成员变量
        userMsgTextView = (TextView) binding.__insertionAdapterOfUserEntity_1;
        // This field-to-view pairing must match the argument order in FeedbackChatAdapter's
        // UserDao constructor call, or the message and date texts land in the wrong views.
        userMsgDateTextView = (TextView) binding.__insertionAdapterOfUserEntity;

        xcdzMsgTextView = (TextView) binding.__preparedStmtOfDeleteAll;
        xcdzMsgDateTextView = (TextView) binding.__preparedStmtOfDeleteById;
    }
}
