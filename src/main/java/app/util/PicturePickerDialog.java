/*
 * Shows a bottom sheet with camera and gallery buttons, then compresses or crops the chosen
 * picture into files named from fileName. onCreateView builds a PickerBinding around the two
 * buttons. onViewCreated registers the result launchers and wires the button clicks to
 * PermissionRequestAction. The result of each launcher goes to a PicturePickerCallback with its
 * own mode number. The static helpers take the dialog as an argument and use its launchers,
 * context, quality and crop size. Camera files, compressed files and crop sources are appended to
 * selectedUris.
 */
package app.util;

import app.core.AppUtils;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBindings;

import app.ledger.ui.AvatarCallback;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.dorrano.superledger.R;

import java.io.File;
import java.util.ArrayList;

public final class PicturePickerDialog extends BottomSheetDialogFragment {

    private static final String TAG = "PicturePickerDialog";

    public static final int NO_FLAGS = 0x00000000;

    /**
     * The base name passed to AppUtils.createImageFile for every file this dialog creates.
     */
    public String fileName = "NONAME";

    /**
     * Passed as the quality argument to AppUtils.compressImageToFile by both getBitmapFrom
     * helpers.
     */
    public int quality = 100;

    public File tempFile = null;

    public PickerBinding binding = null;

    public BottomSheetDialog dialog = null;

    public AvatarCallback listener = null;

    public Boolean enabled = false;

    /**
     * cropImage sets this to the file URI of the crop target, while the crop activity itself
     * receives the FileProvider URI of the same file.
     */
    public Uri cropOutputUri = null;

    /**
     * Sent as outputX/outputY and spotlightX/spotlightY in the crop intent.
     */
    public int outputWidth = 256, outputHeight = 256;

    public ActivityResultLauncher<Intent> galleryLauncher;
    public ActivityResultLauncher<Intent> cameraLauncher;
    public ActivityResultLauncher<Intent> cropLauncher;
    public ActivityResultLauncher<String> permissionLauncher;
    public ActivityResultLauncher<String[]> multiPermissionLauncher;

    /**
     * Appended to by launchCamera, both getBitmapFrom helpers and cropImage; nothing here clears
     * it, so repeated picks accumulate.
     */
    public final ArrayList<Uri> selectedUris = new ArrayList<>();

    public PicturePickerDialog() {
    }

    public PicturePickerDialog(String fileName, AvatarCallback createdFor) {
        this.fileName = fileName;
        this.listener = createdFor;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getContext(), R.style.BottomSheetDialogTheme);
        dialog.setCanceledOnTouchOutside(true);

        if (AppUtils.isTablet(getContext())) {
            dialog.getBehavior();
            //show the sheet fully expanded
            dialog.getBehavior().setState(3);
        }

        return dialog;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Delegates to the BottomSheetDialog built in onCreateDialog; before that runs, dialog is
        // null and this throws NullPointerException.
        dialog.setCancelable(cancelable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View layoutView = inflater.inflate(R.layout.picture_picker, container, false);
        // missingId follows the lookup in progress, so the exception names whichever button is
        // absent, checking the camera button first.
        int missingId = R.id.CameraImageButton;
        ImageView cameraButton = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.CameraImageButton);
        if (cameraButton != null) {
            missingId = R.id.GalleryImageButton;
            ImageView galleryButton = (ImageView) ViewBindings.findChildViewById(layoutView, R.id.GalleryImageButton);
            if (galleryButton != null) {
                // Variant 5 makes PickerBinding treat the root as a LinearLayout.
                binding = new PickerBinding((LinearLayout) layoutView, cameraButton, galleryButton, 5);
                return binding.asLinearLayout();
            }
        }
        String resourceName = layoutView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStyle(0, R.style.BottomSheetDialogTheme);

        // Each launcher passes its own mode number to PicturePickerCallback: gallery 0, camera 1,
        // crop 2 and multiple permissions 4.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PicturePickerCallback(this, 0));
        cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PicturePickerCallback(this, 1));
        cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new PicturePickerCallback(this, 2));
        // A denied permission does nothing; only a grant starts the camera.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                isGranted -> { if (isGranted) launchCamera(); });
        multiPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new PicturePickerCallback(this, 4));

        ((ImageView) binding.third).setOnClickListener(new PermissionRequestAction(this, 0));
        ((ImageView) binding.second).setOnClickListener(new PermissionRequestAction(this, 1));
    }

    /**
     * Creates the capture file first and returns silently if that fails, so the camera is launched
     * only when it has a place to write.
     */
    public void launchCamera() {
        Intent imageCaptureIntent = new Intent();

        imageCaptureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        tempFile = AppUtils.createImageFile(getContext(), fileName, true);

        if (tempFile == null) return;

        selectedUris.add(Uri.fromFile(tempFile));

        // The camera app receives a content URI from the FileProvider authority, plus write access
        // through grantUriPermissions, while selectedUris keeps the plain file URI.
        Uri lUri = FileProvider.getUriForFile(getContext(), "com.dorrano.superledger.fileprovider", tempFile);

        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, lUri);

        AppUtils.grantUriPermissions(getContext(), imageCaptureIntent, lUri);

        cameraLauncher.launch(imageCaptureIntent);

        getActivity().
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Compresses the image at lUri into a new file and returns that file's URI. It returns null
     * when the file cannot be created or compression throws. getBitmapFromGallery works the same
     * way.
     */
    public static Uri getBitmapFromCamera(PicturePickerDialog thisObject, Uri lUri) {

        File newFile = AppUtils.createImageFile(thisObject.getContext(), thisObject.fileName, false);

        Uri fileUri = null;

        if (newFile != null) {

            // The file is recorded before compressing, so it stays in selectedUris even when
            // compression fails.
            thisObject.selectedUris.add(Uri.fromFile(newFile));

            try {
                fileUri = AppUtils.compressImageToFile(thisObject.getContext(), lUri, newFile.getAbsolutePath(), thisObject.quality);
            } catch (Exception ee) {
                Logger.exception(TAG, "getBitmapFromCamera failed with exception = "
                        + ee.toString(), ee);
            }
        }

        return fileUri;
    }

    public static Uri getBitmapFromGallery(PicturePickerDialog thisObject, Uri lUri) {

        File newFile = AppUtils.createImageFile(thisObject.getContext(), thisObject.fileName, false);

        Uri fileUri = null;

        if (newFile != null) {

            thisObject.selectedUris.add(Uri.fromFile(newFile));

            try {
                fileUri = AppUtils.compressImageToFile(thisObject.getContext(), lUri, newFile.getAbsolutePath(), thisObject.quality);
            } catch (Exception ee) {
                Logger.exception(TAG, "getBitmapFromGallery failed with exception = "
                        + ee.toString(), ee);
            }
        }

        return fileUri;
    }

    /**
     * Returns true only after the crop intent has been launched; each failed step logs and returns
     * false.
     */
    public static boolean cropImage(PicturePickerDialog thisObject, Uri uriToBeCropped) {

        boolean result = false;

        try {
            Logger.warn(TAG, "cropImage: cropping source imageUri = " + uriToBeCropped);

            File toFile = AppUtils.createImageFile(thisObject.getContext(), thisObject.fileName, false);
            if (toFile == null) {
                Logger.error(TAG, "cropImage: failed to create toFile.");
                return result;
            }

            thisObject.cropOutputUri = Uri.fromFile(toFile);

            if (thisObject.cropOutputUri == null) {
                Logger.error(TAG, "cropImage: failed to parse uri of toFile.");
                return result;
            }

            Logger.warn(TAG, "cropImage: class scope saving crop2Uri = " + thisObject.cropOutputUri);

            //add original uri to the selected uris
            thisObject.selectedUris.add(uriToBeCropped);

            // uriToBeCropped is read as a file path, so it must be a file URI under a FileProvider
            // root. Otherwise getUriForFile throws IllegalArgumentException and the catch below
            // returns false.
            Uri fromUri = FileProvider.getUriForFile(thisObject.getContext(), "com.dorrano.superledger.fileprovider", new File(uriToBeCropped.getPath()));

            Logger.warn(TAG, "cropImage: cropping fromUri = " + fromUri);

            Uri toUri = FileProvider.getUriForFile(thisObject.getContext(), "com.dorrano.superledger.fileprovider", toFile);

            Logger.warn(TAG, "cropImage: cropping toUri = " + toUri);

            // Asks for a square, circle-cropped result scaled to outputWidth by outputHeight (256
            // by 256 by default), written to toUri rather than returned as data.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(fromUri, "image/*");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);

            cropIntent.putExtra("outputX", thisObject.outputWidth);
            cropIntent.putExtra("outputY", thisObject.outputHeight);
            cropIntent.putExtra("scale", true);
            cropIntent.putExtra("scaleUpIfNeeded", true);
            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, toUri);
            cropIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            cropIntent.putExtra("return-data", false);
            cropIntent.putExtra("noFaceDetection", true);
            cropIntent.putExtra("circleCrop", true);
            cropIntent.putExtra("spotlightX", thisObject.outputWidth);
            cropIntent.putExtra("spotlightY", thisObject.outputHeight);

            // Both URIs need grants, because the crop activity reads fromUri and writes toUri.
            if (!AppUtils.grantUriPermissions(thisObject.requireActivity(), cropIntent, fromUri)) {
                Logger.error(TAG, "cropImage: grantUriPermissions() failed to fromUri = " + fromUri);
                return result;
            }

            if (!AppUtils.grantUriPermissions(thisObject.requireActivity(), cropIntent, toUri)) {
                Logger.error(TAG, "cropImage: grantUriPermissions() failed to toUri = " + toUri);
                return result;
            }

            thisObject.cropLauncher.launch(cropIntent);

            thisObject.getActivity().
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            result = true;

        } catch (Exception ee) {
            // Also catches FileProvider errors, not only a missing crop activity.
            Logger.exception(TAG, "cropImage: failed with no CROP activity", ee);
        }

        return result;
    }

    /**
     * Opens the system picker for external images through a chooser; the chosen image comes back
     * through the PicturePickerCallback on galleryLauncher.
     */
    public static void pickFromGallery(PicturePickerDialog thisObject) {

        Intent gallery = new Intent();
        gallery.setType("image/*");

        gallery.setAction(Intent.ACTION_PICK);
        gallery.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        thisObject.galleryLauncher.launch(Intent.createChooser(gallery,
                thisObject.getResources().getString(R.string.ChooseImage)));

        thisObject.getActivity().
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
