/*
 * Receives activity results for the picture picker and routes them by kind: 0 is a gallery pick, 1
 * a camera capture, 2 a crop, and any other kind a map of permission results. Gallery and camera
 * images are offered to cropping first when the dialog enables it. If cropping is off, or
 * cropImage returns false, the bitmap goes straight to the listener and the dialog closes. A
 * permission map with any granted entry opens the gallery; otherwise a yes/no prompt is shown.
 * onLoginChecked with true opens the app settings through PrefStore.
 */
package app.util;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.ui.legacy.ResultCallback;
import app.core.PrefStore;

import com.dorrano.superledger.R;

import java.util.Iterator;
import java.util.Map;

public final class PicturePickerCallback implements ActivityResultCallback, ToggleListener {

    public final PicturePickerDialog dialog;

    public PicturePickerCallback(PicturePickerDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    public final void handleResult(ActivityResult result) {
        PicturePickerDialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                // -1 is Activity.RESULT_OK.
                if (result.getResultCode() == -1) {
                    Uri data = result.getData().getData();
                    // When cropImage returns true, the dialog stays open and nothing reaches the
                    // listener here. In the other case, the bitmap is decoded from the URI a
                    // second time for the listener.
                    if (!dialog.enabled || !PicturePickerDialog.cropImage(dialog, PicturePickerDialog.getBitmapFromGallery(dialog, data))) {
                        dialog.listener.onImagePicked(PicturePickerDialog.getBitmapFromGallery(dialog, data));
                        dialog.dismiss();
                    }
                } else {
                    Logger.error("PicturePickerDialog", "startActivityForGallery:onActivityResult() failed");
                }
                break;
            case 1:
                if (result.getResultCode() == -1) {
                    // The camera wrote into dialog.tempFile, so the image is read from that file
                    // and not from the result intent.
                    Uri fromFile = Uri.fromFile(dialog.tempFile);
                    if (!dialog.enabled || !PicturePickerDialog.cropImage(dialog, PicturePickerDialog.getBitmapFromCamera(dialog, fromFile))) {
                        dialog.listener.onImagePicked(PicturePickerDialog.getBitmapFromCamera(dialog, fromFile));
                        dialog.dismiss();
                    }
                } else {
                    Logger.error("PicturePickerDialog", "startActivityForCamera:onActivityResult() failed");
                }
                break;
            default:
                if (result.getResultCode() == -1) {
                    // Passes the crop output URI rather than a bitmap. The dialog is dismissed
                    // whether or not the crop succeeded.
                    dialog.listener.onImagePicked(dialog.cropOutputUri);
                } else {
                    Logger.error("PicturePickerDialog", "startActivityForCrop:onActivityResult() failed");
                }
                dialog.dismiss();
                break;
        }
    }

    @Override
    public final void onActivityResult(Object result) {
        boolean granted = false;
        switch (this.kind) {
            case 2:
                handleResult((ActivityResult) result);
                return;
            case 1:
                handleResult((ActivityResult) result);
                return;
            case 0:
                handleResult((ActivityResult) result);
                return;
            default:
                // One granted entry is enough: the loop stops at the first true value. An empty
                // map counts as denied, and every value must be a Boolean.
                Iterator iterator = ((Map) result).entrySet().iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    } else if (((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue()) {
                        granted = true;
                        break;
                    }
                }
                PicturePickerDialog pickerDialog = this.dialog;
                if (granted) {
                    PicturePickerDialog.pickFromGallery(pickerDialog);
                    return;
                } else {
                    DialogUtils.showYesNoDialog(pickerDialog.binding.getRoot(), pickerDialog.getResources().getString(R.string.PermissionStorageHtml), pickerDialog.getResources().getString(R.string.Confirm), pickerDialog.getResources().getString(R.string.NotNow), new ResultCallback(16, this));
                    return;
                }
        }
    }

    @Override
    public final void onLoginChecked(boolean z) {
        if (z) {
            PrefStore.openAppSettings(dialog.getContext());
        }
    }

    /**
     * Fixed at construction; it selects the branch in both callback methods.
     */
    public final int kind;
}
