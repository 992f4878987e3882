/*
 * Performs one of two FeedbackActivity actions, chosen by the code given at construction. Code 0
 * closes the screen with a fade. Any other code starts FeedbackChatActivity with the
 * ACTION_NEW_FEEDBACK action through the activity's result launcher.
 */
package app.settings.ui;

import android.content.Intent;

import app.util.ActionTask;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;
import com.dorrano.superledger.ui.main.settings.FeedbackChatActivity;

public final class FeedbackActionTask extends ActionTask
{
    public final int action;
    public final FeedbackActivity activity;

    public FeedbackActionTask(FeedbackActivity activity, int action)
    {
        super();
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void perform()
    {
        switch (action)
        {
            case 0:
            {
                FeedbackActivity feedbackActivity = this.activity;
                feedbackActivity.finish();
                // overridePendingTransition has to follow finish() so the fades replace the
                // default close animation.
                feedbackActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
            break;

            default:
            {
                FeedbackActivity feedbackActivity = this.activity;
                Intent newFeedbackIntent = new Intent(feedbackActivity, FeedbackChatActivity.class);
                newFeedbackIntent.setAction("ACTION_NEW_FEEDBACK");
                // Going through the launcher lets the activity receive a result when the chat
                // screen returns.
                feedbackActivity.feedbackLauncher.launch(newFeedbackIntent);
            }
            break;
        }
    }
}
