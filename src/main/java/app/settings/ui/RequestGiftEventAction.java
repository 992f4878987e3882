/*
 * Handles two actions on the gift event request screen. Mode 0 opens the feedback screen, and any
 * other mode validates the form and submits it. Submitting shows the loading mask and posts
 * RequestGiftTask mode 0 to the background executor.
 */
package app.settings.ui;

import android.content.Intent;
import android.text.TextUtils;

import app.util.ActionTask;
import app.util.BackgroundExecutor;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;
import com.dorrano.superledger.ui.main.settings.RequestGiftEventActivity;

public final class RequestGiftEventAction extends ActionTask {
    public final int mode;
    public final RequestGiftEventActivity activity;

    public RequestGiftEventAction(RequestGiftEventActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void perform() {
        int mode = this.mode;
        RequestGiftEventActivity activity = this.activity;
        switch (mode) {
            case 0:
                int defaultCode = RequestGiftEventActivity.DEFAULT_CODE;
                activity.getClass();
                Intent intent = new Intent(activity, FeedbackActivity.class);
                activity.startActivity(intent);
                return;
            default:
                boolean valid;
                // The checks stop at the first failure. An empty or null name flags the input for
                // 3000 ms and shows a 10-second prompt, and the date is checked only once a name
                // is present.
                if (TextUtils.isEmpty(activity.nameInput.getInput())) {
                    activity.nameInput.setErrorState(3000);
                    Prompter.show(activity.binding.root, activity.getResources().getString(R.string.NameRequired), 10000);
                    valid = false;
                } else if (activity.selectedDate <= 0) {
                    Prompter.show(activity.binding.root, activity.getResources().getString(R.string.CommentDateRequire), 10000);
                    valid = false;
                } else {
                    valid = true;
                }
                if (valid) {
                    // The mask goes up on this thread before the task is posted.
                    activity.loadingView.showMask();
                    BackgroundExecutor.getInstance().post(new app.settings.ui.RequestGiftTask(activity, 0));
                }
                return;
        }
    }
}
