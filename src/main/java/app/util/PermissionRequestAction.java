/*
 * Decides whether the picture picker may go ahead or must ask the user first. Type 0 is the
 * gallery path, whose required permission depends on the API level; every other type is the camera
 * path. When the permission is held, it calls straight into PicturePickerDialog. Otherwise it
 * shows a yes/no prompt whose ResultCallback holds this action.
 */
package app.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.ui.legacy.ResultCallback;

import com.dorrano.superledger.R;

public final class PermissionRequestAction extends ActionTask {
    /**
     * Supplies the activity for the permission checks and the root view that hosts the prompt.
     */
    public final PicturePickerDialog dialog;
    public final int requestType;

    public PermissionRequestAction(PicturePickerDialog dialog, int requestType) {
        this.requestType = requestType;
        this.dialog = dialog;
    }

    @Override
    public final void perform() {
        int type = requestType;
        PicturePickerDialog dialog = this.dialog;
        switch (type) {
            case 0:
                // On API 34 and above, either full image access or access to user-selected images
                // is enough. API 33 needs READ_MEDIA_IMAGES, and older releases need
                // READ_EXTERNAL_STORAGE.
                int sdkInt = Build.VERSION.SDK_INT;
                boolean permissionGranted = false;
                if (sdkInt >= 34) {
                    permissionGranted = ContextCompat.checkSelfPermission(dialog.requireActivity(),
                            Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                            || ContextCompat.checkSelfPermission(dialog.requireActivity(),
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED;
                } else if (sdkInt == 33) {
                    permissionGranted = ContextCompat.checkSelfPermission(dialog.requireActivity(),
                            Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
                } else {
                    permissionGranted = ContextCompat.checkSelfPermission(dialog.requireActivity(),
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
                }
                if (permissionGranted) {
                    PicturePickerDialog.pickFromGallery(dialog);
                } else {
                    // Distinct codes, 17 here and 18 for the camera, separate the storage and
                    // camera prompts that share this action.
                    DialogUtils.showYesNoDialog(dialog.binding.getRoot(), dialog.getResources().getString(R.string.PermissionStorageRequest),
                            dialog.getResources().getString(R.string.Confirm),
                            dialog.getResources().getString(R.string.NotNow), new ResultCallback(17, this));
                }
                return;
            default:
                // Every non-zero type, not just one value, takes the camera path.
                if (ContextCompat.checkSelfPermission(dialog.requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    dialog.launchCamera();
                } else {
                    DialogUtils.showYesNoDialog(dialog.binding.getRoot(), dialog.getResources().getString(R.string.PermissionCameraRequest),
                            dialog.getResources().getString(R.string.Confirm),
                            dialog.getResources().getString(R.string.NotNow), new ResultCallback(18, this));
                }
                return;
        }
    }
}
