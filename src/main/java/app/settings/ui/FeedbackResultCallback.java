/*
 * Reacts to the result of an activity launched from FeedbackActivity. On RESULT_OK it posts a
 * DelayedRunnable, built with code 15 and this callback, to the activity's UI thread. Any other
 * result code, such as a cancel, is ignored.
 */
package app.settings.ui;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.util.DelayedRunnable;
import com.dorrano.superledger.ui.main.settings.FeedbackActivity;

public final class FeedbackResultCallback implements ActivityResultCallback {

    public final FeedbackActivity activity;

    public FeedbackResultCallback(final FeedbackActivity act) {
        activity = act;
    }

    @Override
    public final void onActivityResult(final Object object) {
        final ActivityResult result = (ActivityResult) object;
        if(result.getResultCode() == Activity.RESULT_OK) {
            activity.runOnUiThread(
                    new DelayedRunnable(15, this)
            );
        }
    }
}
