/*
 * Handles two buttons on the user profile screen, chosen by mode. Mode 0 shows or hides the
 * change-password section, sets the button label to match and clears its digit fields. Any other
 * mode shows the loading mask and posts PaidServicesTask mode 0 to the background executor. That
 * task hides the mask again when it finishes.
 */
package app.settings.ui;

import android.view.View;
import android.widget.EditText;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.UserProfileActivity;

import java.util.ArrayList;

import app.util.BackgroundExecutor;

public final class UserProfileClickListener implements View.OnClickListener {
    public final int mode;
    public final UserProfileActivity activity;

    public UserProfileClickListener(UserProfileActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Visible goes to GONE with the label ChangePwd, and any other state goes to
                // VISIBLE with the label CancelChangePwd.
                if (activity.changePasswordLayout.getVisibility() == View.VISIBLE) {
                    activity.changePasswordLayout.setVisibility(View.GONE);
                    activity.changePasswordButton.setText(activity.getResources().getString(R.string.ChangePwd));
                } else {
                    activity.changePasswordLayout.setVisibility(View.VISIBLE);
                    activity.changePasswordButton.setText(activity.getResources().getString(R.string.CancelChangePwd));
                }
                // The fields are cleared both when opening and when closing, so earlier input
                // never reappears when the section is opened again.
                for (EditText entry : (ArrayList<EditText>) activity.changePasswordLayout.digitViews) {
                    entry.setText("");
                }
                break;
            default:
                // The mask is shown before the task is posted, so it covers the screen for the
                // whole request.
                activity.loading.showMask();
                BackgroundExecutor.getInstance().post(new PaidServicesTask(activity, 0));
                break;
        }
    }
}
