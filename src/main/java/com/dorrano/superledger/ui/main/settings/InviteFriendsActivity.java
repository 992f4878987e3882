/*
 * Shows an invite screen with the stored APP_UID preference as a dash-grouped invitation code, and
 * lets the user save a snapshot of the card area as a JPEG in the gallery and share it. onCreate
 * inflates and checks the layout, fills the binding and canvasLayout fields, and wires the close
 * and invite buttons to InviteFriendsAction. It also registers a permission request whose granted
 * result calls saveAndShareView. saveAndShareView draws canvasLayout into a bitmap, stores it
 * through MediaStore (API 29 and up) or as a DCIM file plus a MediaStore copy (below 29), then
 * passes the content uri to ShareUtils. It reads binding and canvasLayout, so it only works after
 * onCreate has bound the views.
 */
package com.dorrano.superledger.ui.main.settings;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import base.BaseActivity;

import com.dorrano.superledger.R;

import app.settings.ui.InviteFriendsAction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;

import app.core.ShareUtils;

import app.util.AppPrefs;
import app.util.Logger;
import app.core.AppUtils;

import bindings.EditBudgetBinding;

public class InviteFriendsActivity extends BaseActivity
{
    /**
     * Used only as the start index of the invitation-code loop, so the loop starts at 0.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Filled in onCreate once every required view is found; saveAndShareView shares through its
     * root view, so it is null before that.
     */
    public EditBudgetBinding binding;
    /**
     * Same view as the binding's canvas; it is the region captured for sharing, so its measured
     * size decides the image size.
     */
    public ConstraintLayout canvasLayout;

    /**
     * Stays null until onCreate has bound all views; its callback saves and shares only when the
     * permission is granted.
     */
    public ActivityResultLauncher permissionLauncher = null;

    /**
     * Runs snapshot, save and share in order on the calling thread. Each stage that fails logs and
     * stops quietly, so no share happens when the bitmap or the uri ends up null.
     */
    public final void saveAndShareView()
    {
        View view = canvasLayout;
        Uri uri = null;
        Bitmap bitmap;
        //--draw the canvas layout into a bitmap
        synchronized(AppUtils.class)
        {
            // Uses the measured size, so a view not yet laid out gives 0 by 0; createBitmap then
            // throws IllegalArgumentException, which the catch turns into a null bitmap. The lock
            // on AppUtils.class serializes this with any other block locking that class.
            int width = view.getMeasuredWidth();
            int height = view.getMeasuredHeight();
            try
            {
                Bitmap source = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(source));
                Paint paint = new Paint();
                // The view is drawn once into source and then copied onto a second bitmap of the
                // same size; that copy is the one saved.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                new Canvas(bitmap).drawBitmap(source, 0.0F, 0.0F, paint);
            }
            catch(Exception e)
            {
                Logger.exception("Utilities", "drawViewToBitmap: failed", e);
                bitmap = null;
            }
        }
        if(bitmap != null)
        {
            Context context = getApplicationContext();
            //--save the bitmap into the gallery
            synchronized(AppUtils.class)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                // Name is the app name string followed by the current time in milliseconds, so two
                // saves only share a name if made within the same millisecond.
                String fileName = context.getString(R.string.AppNameEn) + calendar.getTimeInMillis() + ".JPEG";
                int sdkInt = Build.VERSION.SDK_INT;
                // From API 29 the image goes through MediaStore with a relative DCIM path and no
                // direct file write; older versions write the file themselves first.
                if(sdkInt >= 29)
                {
                    try
                    {
                        ContentValues values = new ContentValues();
                        values.put("_display_name", fileName);
                        // The relative path ends with the separator, so the image lands directly
                        // in DCIM.
                        values.put("relative_path", Environment.DIRECTORY_DCIM + File.separator);
                        values.put("mime_type", "image/JPEG");
                        // insert returns null when the row cannot be created; then nothing is
                        // written, uri stays null and nothing is shared.
                        uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        if(uri != null)
                        {
                            OutputStream stream = context.getContentResolver().openOutputStream(uri);
                            if(stream != null)
                            {
                                // JPEG at quality 50 of 100, the same setting as the older-API
                                // branch below.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                stream.flush();
                                stream.close();
                            }
                        }
                        else
                        {
                            Logger.warn("Utilities", "saveImageToGallery: Build.VERSION.SDK_INT = " + sdkInt
                                    + " failed to insert image file = " + fileName);
                        }
                    }
                    catch(Exception e)
                    {
                        Logger.exception("Utilities", "saveImageToGallery: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + "failed", e);
                    }
                }
                else
                {
                    try
                    {
                        // Builds the absolute DCIM path on primary external storage, e.g. the
                        // storage root followed by "/DCIM/" where the separator is "/".
                        String path = Environment.getExternalStorageDirectory().getPath();
                        String separator = File.separator;
                        String directory = path + separator + Environment.DIRECTORY_DCIM + separator;
                        File file = new File(directory, fileName);
                        FileOutputStream stream = new FileOutputStream(file);
                        // compress returns false when the bitmap cannot be encoded; then no
                        // gallery copy is made and uri stays null.
                        if(bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream))
                        {
                            stream.flush();
                            stream.close();
                            // Adds a second gallery copy through MediaStore besides the file in
                            // DCIM. Its content uri is what gets shared, as a file uri may not
                            // leave the app; if the copy fails, the catch below leaves uri null.
                            uri = Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, ""));
                            // Asks the media scanner to index the DCIM file so it shows up in
                            // gallery apps.
                            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));
                        }
                        else
                        {
                            Logger.warn("Utilities", "saveImageToGallery: failed to compress image = " + file.getAbsolutePath());
                        }
                    }
                    catch(Exception e)
                    {
                        Logger.exception("Utilities", "saveImageToGallery: Build.VERSION.SDK_INT = " + Build.VERSION.SDK_INT + " failed", e);
                    }
                }
            }
            // uri is non-null only when the save got as far as a content uri; otherwise the method
            // ends without sharing.
            if(uri != null)
            {
                ShareUtils.share(binding.rootView, "image/*", uri);
            }
        }
    }

    /**
     * Closes the screen and swaps the default exit animation for a fade; the override has to
     * follow finish to apply to this exit.
     */
    @Override
    public final void onBackPressed()
    {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent so it can itself become the content view; its root is cast to
        // ConstraintLayout when the binding is built.
        View view = inflater.inflate(R.layout.activity_invite_friends, null, false);

        //--bind the views; a missing required view leads to the exception below
        int missingId;
        // Each lookup first records its id in missingId, so a break leaves the id of the first
        // absent view for the exception at the end; success returns before reaching it.
        bind:
        {
            missingId = R.id.BottomDivider;
            View bottomDivider = ViewBindings.findChildViewById(view, R.id.BottomDivider);
            if(bottomDivider == null)
            {
                break bind;
            }
            missingId = R.id.CanvasLayout;
            ConstraintLayout canvas = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.CanvasLayout);
            if(canvas == null)
            {
                break bind;
            }
            missingId = R.id.CloseImageView;
            ImageView closeImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CloseImageView);
            if(closeImageView == null)
            {
                break bind;
            }
            missingId = R.id.CoverImageView;
            ImageView coverImageView = (ImageView) ViewBindings.findChildViewById(view, R.id.CoverImageView);
            if(coverImageView == null)
            {
                break bind;
            }
            missingId = R.id.FooterCaptionTextView;
            TextView footerCaptionTextView = (TextView) ViewBindings.findChildViewById(view, R.id.FooterCaptionTextView);
            if(footerCaptionTextView == null)
            {
                break bind;
            }
            missingId = R.id.FooterDivider;
            View footerDivider = ViewBindings.findChildViewById(view, R.id.FooterDivider);
            if(footerDivider == null)
            {
                break bind;
            }
            missingId = R.id.FooterLayout;
            ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.FooterLayout);
            if(footerLayout == null)
            {
                break bind;
            }
            missingId = R.id.FooterMsg1TextView;
            TextView footerMsg1TextView = (TextView) ViewBindings.findChildViewById(view, R.id.FooterMsg1TextView);
            if(footerMsg1TextView == null)
            {
                break bind;
            }
            missingId = R.id.FooterMsg2TextView;
            TextView footerMsg2TextView = (TextView) ViewBindings.findChildViewById(view, R.id.FooterMsg2TextView);
            if(footerMsg2TextView == null)
            {
                break bind;
            }
            missingId = R.id.FooterVerticalGuideline;
            Guideline footerVerticalGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.FooterVerticalGuideline);
            if(footerVerticalGuideline == null)
            {
                break bind;
            }
            // HorizontalGuideline has no null check, so it may reach the binding as null;
            // UpperGuideline below is treated the same way.
            Guideline horizontalGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.HorizontalGuideline);
            missingId = R.id.InvitationCodeLabelTextView;
            TextView invitationCodeLabelTextView = (TextView) ViewBindings.findChildViewById(view, R.id.InvitationCodeLabelTextView);
            if(invitationCodeLabelTextView == null)
            {
                break bind;
            }
            missingId = R.id.InvitationCodeLayout;
            LinearLayout invitationCodeLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.InvitationCodeLayout);
            if(invitationCodeLayout == null)
            {
                break bind;
            }
            missingId = R.id.InvitationCodeTextView;
            TextView invitationCodeTextView = (TextView) ViewBindings.findChildViewById(view, R.id.InvitationCodeTextView);
            if(invitationCodeTextView == null)
            {
                break bind;
            }
            missingId = R.id.InviteButton;
            AppCompatButton inviteButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.InviteButton);
            if(inviteButton == null)
            {
                break bind;
            }
            missingId = R.id.LeftDivider;
            View leftDivider = ViewBindings.findChildViewById(view, R.id.LeftDivider);
            if(leftDivider == null)
            {
                break bind;
            }
            missingId = R.id.LogoImageView;
            // LogoImageView must exist, but it is not kept or passed to the binding.
            if((ImageView) ViewBindings.findChildViewById(view, R.id.LogoImageView) == null)
            {
                break bind;
            }
            missingId = R.id.MaskView;
            View maskView = ViewBindings.findChildViewById(view, R.id.MaskView);
            if(maskView == null)
            {
                break bind;
            }
            missingId = R.id.RightDivider;
            View rightDivider = ViewBindings.findChildViewById(view, R.id.RightDivider);
            if(rightDivider == null)
            {
                break bind;
            }
            missingId = R.id.TopDivider;
            View topDivider = ViewBindings.findChildViewById(view, R.id.TopDivider);
            if(topDivider == null)
            {
                break bind;
            }
            Guideline upperGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.UpperGuideline);

            binding = new EditBudgetBinding((ConstraintLayout) view, bottomDivider, canvas, closeImageView,
                    coverImageView, footerCaptionTextView, footerDivider, footerLayout, footerMsg1TextView,
                    footerMsg2TextView, footerVerticalGuideline, horizontalGuideline, invitationCodeLabelTextView,
                    invitationCodeLayout, invitationCodeTextView, inviteButton, leftDivider, maskView, rightDivider,
                    topDivider, upperGuideline);
            canvasLayout = canvas;

            // The close and invite buttons both use InviteFriendsAction, told apart by the second
            // argument: 0 here and 1 for the invite button.
            closeImageView.setOnClickListener(new InviteFriendsAction(this, 0));

            //--update footer
            binding.FooterCaptionTextView.setText("大小记账©");
            binding.FooterMsg1TextView.setText("大帐小账，笔笔有账。");
            ((TextView) binding.FooterMsg2TextView).setText("大小记账是一款强大的生活记账工具。账本分类多级管理，报表查询丰富详尽，胜任您口袋里的账目管家。各大主流应用商店均可下载。");

            //--update invitation code
            TextView textView = binding.InvitationCodeTextView;
            String code;
            synchronized(AppPrefs.class)
            {
                // Reads the APP_UID preference under the AppPrefs class lock; a missing key gives
                // the empty string.
                code = AppPrefs.prefs.getString("APP_UID", "");
            }
            String str = "";
            if(TextUtils.isEmpty(code))
            {
                Logger.warn("InviteFriendsActivity", "getAppUidDashSeparated: app uid is empty");
            }
            else
            {
                // Groups characters in pairs with a dash after every second one except the last:
                // "ABCDEF" gives "AB-CD-EF", and "ABCDE" gives "AB-CD-E" because i=4 is the last
                // index and gets no dash. An empty code leaves the text blank.
                for(int i = DEFAULT_VALUE; i < code.length(); ++i)
                {
                    str += code.charAt(i);
                    if((i + 1) % 2 == 0 && i != code.length() - 1)
                    {
                        str += "-";
                    }
                }
            }
            textView.setText(str);

            ((AppCompatButton) binding.InviteButton).setOnClickListener(new InviteFriendsAction(this, 1));

            // The content view is set only after all required views were found and filled.
            setContentView(binding.rootView);
            // Registered inside onCreate, before the activity starts, as the result API requires;
            // a denied permission ends the callback without saving.
            permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
                if(result)
                {
                    saveAndShareView();
                }
            });
            return;
        }
        // Reached only through a break; the message carries the resource entry name of the first
        // missing id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
