/*
 * Handles the two actions of the invite-friends screen by kind code. Kind 0 closes the screen with
 * a fade. Any other kind saves and shares the view, first asking for storage-write permission on
 * systems that need it.
 */
package app.settings.ui;

import android.os.Build;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import app.util.ActionTask;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.InviteFriendsActivity;

public final class InviteFriendsAction extends ActionTask {
    public final int kind;
    public final InviteFriendsActivity activity;

    public InviteFriendsAction(InviteFriendsActivity inviteFriendsActivity, int i) {
        this.kind = i;
        this.activity = inviteFriendsActivity;
    }

    @Override
    public final void perform() {
        boolean checkSelfPermission;
        switch (this.kind) {
            case 0:
                this.activity.finish();
                this.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return;
            default:
                // Storage permission is only needed before Android 11
                if (Build.VERSION.SDK_INT < 30) {
                    // 0 is PERMISSION_GRANTED. If the permission is denied, the request is
                    // launched and this tap saves nothing. The save runs here only when permission
                    // is already held.
                    if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                        checkSelfPermission = true;
                    } else {
                        checkSelfPermission = false;
                        ActivityResultLauncher<String> activityResultLauncher = this.activity.permissionLauncher;
                        // If the activity has no permission launcher yet, a denied permission ends
                        // the tap with no request and no save.
                        if (activityResultLauncher != null) {
                            activityResultLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    }
                    if (checkSelfPermission) {
                        this.activity.saveAndShareView();
                        return;
                    }
                    return;
                }
                // On API 30 and above, no permission check runs before saving.
                this.activity.saveAndShareView();
                return;
        }
    }
}
