/*
 * Builds the user-details step of the wizard: an avatar showing either a photo or the user's name
 * on a chosen color, a text that adds or removes the photo, and a name input. onCreateView binds
 * the layout by hand, takes the account from CategoryCache and wires the views to callback classes
 * holding this fragment. onResume re-syncs the photo text and color picker with what the avatar
 * currently shows. validate writes name, color and photo into the user and rejects a blank or
 * duplicate name via ToastRunnable, and onDestroyView deletes the files the picture picker
 * recorded.
 */
package app.ledger.ui;

import app.db.dao.UserEntity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.AvatarView;
import com.dorrano.superledger.view.ColorPicker;
import com.dorrano.superledger.view.LabelEditText;

import java.io.ByteArrayOutputStream;
import java.io.File;

import app.helper.UserModel;
import app.util.ActionClickListener;
import app.core.AppUtils;
import app.util.Logger;
import app.util.PicturePickerDialog;
import app.ui.textinput.LabelEditListener;
import app.openid.BudgetMgrBinding;

/**
 * EditUserInfoFragment displays the edit user tab of
 * {@link com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity}
 */
public class EditUserInfoFragment extends Fragment implements Validator
{
	public      BudgetMgrBinding binding;
	public      AvatarView avatar;
	public      TextView  usePhotoText;
	public      LabelEditText userNameInput;
	public      ColorPicker colorPicker;
	public      UserEntity user;
	/**
	 * Not assigned in this class; when set, onDestroyView deletes the files in its selectedUris.
	 */
	public      PicturePickerDialog picturePicker;
	
	@Override
	public boolean validate()
	{
		// Name and background color are copied into the user before any check, so they stay there
		// even when validation fails.
		user.name = userNameInput.getInput();
		user.avatarBackgroundColor = avatar.getBackgroundColor();
		// user photo runs TOP PRIORITY than color
		if(avatar.avatarImage.getDrawable() != null)
		{
			// store the photo as base64 encoded JPEG
			Bitmap photo = avatar.getAvatar();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 60 on Bitmap.compress's 0–100 scale; Base64.DEFAULT inserts line breaks into
			// the encoded text.
			photo.compress(Bitmap.CompressFormat.JPEG, 60, stream);
			String base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
			// An empty string marks "no photo", matching the else branch and the isEmpty check in
			// onCreateView; avatarBitmap is cleared in both branches.
			user.avatarPhotoBase64 = base64 == null ? "" : base64;
			user.avatarBitmap = null;
		}
		else
		{
			// removes `avatarPhotoBase64`
			user.avatarPhotoBase64 = "";
			user.avatarBitmap = null;
		}
		
		// A blank or whitespace-only name fails; runOnUiThread runs ToastRunnable at once on the
		// UI thread and posts it from any other thread.
		if(TextUtils.isEmpty(user.name.trim()))
		{
			requireActivity().runOnUiThread(new ToastRunnable(this, 0));
			return false;
		}
		
		// does user name exist?
		UserModel model = UserModel.getInstance();
		boolean nameAvailable = false;
		// Code that also synchronizes on the model cannot change its users list during this loop.
		synchronized(model)
		{
			if(!TextUtils.isEmpty(user.name))
			{
				nameAvailable = true;
				for(UserEntity item : model.users)
				{
					// Only the input is trimmed: with input "Ann " and another user stored as
					// "Ann", the name is taken. The user's own entry is skipped by userId.
					if(item.userId != user.userId && item.name.equals(user.name.trim()))
					{
						nameAvailable = false;
						break;
					}
				}
			}
		}
		if(!nameAvailable)
		{
			requireActivity().runOnUiThread(new ToastRunnable(this, 1));
			return false;
		}
		
		return true;
	}
	
	/**
	 * Fragments must keep a public no-argument constructor so the framework can recreate them.
	 */
	public EditUserInfoFragment() {}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_edit_user_info, container, false);
		// id tracks the current lookup so the exception below names the missing view.
		int id = R.id.AvatarView;
		AvatarView avatarView = (AvatarView)ViewBindings.findChildViewById(view, R.id.AvatarView);
		if(avatarView != null)
		{
			id = R.id.ColorPickerView;
			ColorPicker colorPickerView = (ColorPicker)ViewBindings.findChildViewById(view, R.id.ColorPickerView);
			if(colorPickerView != null)
			{
				id = R.id.UsePhotoTexView;
				TextView usePhotoView = (TextView)ViewBindings.findChildViewById(view, R.id.UsePhotoTexView);
				if(usePhotoView != null)
				{
					id = R.id.UserNameTextView;
					LabelEditText nameInput =
						(LabelEditText)ViewBindings.findChildViewById(view, R.id.UserNameTextView);
					if(nameInput != null)
					{
						// As read back below, the slots hold the avatar (primary), color picker
						// (secondary), photo text (tertiary) and name input (quaternary).
						binding = new BudgetMgrBinding((ConstraintLayout)view, avatarView, colorPickerView,
							usePhotoView, nameInput, 9);
						
						// Without an account in CategoryCache the activity is finished and the
						// remaining fields stay unset.
						if((user = CategoryCache.getAccount()) == null)
						{
							Logger.error("EditUserInfoFragment", "onCreateView: FATAL error user is NULL");
							requireActivity().finish();
							return binding.getRoot();
						}
						
						avatar = (AvatarView)binding.primary;
						
						usePhotoText = (TextView)binding.tertiary;
						usePhotoText.setOnClickListener(new ActionClickListener(17, this));
						
						userNameInput = (LabelEditText)binding.quaternary;
						userNameInput.addInputWatcher(new LabelEditListener(4, this));
						
						colorPicker = (ColorPicker)binding.secondary;
						// Color picks become the avatar background through
						// AvatarCallback.onIndexSelected.
						colorPicker.setOnSelectListener(new AvatarCallback(this));
						
						{
							// An empty stored photo shows the name on the saved color, an AddPhoto
							// text and a visible picker; a stored photo is decoded and shown, the
							// text reads RemovePhoto and the picker is hidden but keeps its space.
							if(TextUtils.isEmpty(user.avatarPhotoBase64))
							{
								avatar.setText(user.name);
								avatar.setBackgroundColor(user.avatarBackgroundColor);
								usePhotoText.setText(getResources().getString(R.string.AddPhoto));
								colorPicker.setVisibility(View.VISIBLE);
							}
							else
							{
								// show user photo
								avatar.setAvatar(AppUtils.decodeBitmap(user.avatarPhotoBase64));
								usePhotoText.setText(getResources().getString(R.string.RemovePhoto));
								colorPicker.setVisibility(View.INVISIBLE);
							}
							userNameInput.setLabel(getResources().getString(R.string.UserName));
							userNameInput.setInput(user.name);
							userNameInput.setInputHint(getResources().getString(R.string.InputUserName));
						}
						
						return binding.getRoot();
					}
				}
			}
		}
		String resourceName = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
	
	/**
	 * delete the picture files picked via {@link #picturePicker}
	 */
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Each non-null Uri's path is deleted as a file; a failed delete is logged and the loop
		// continues, while any exception ends the loop silently.
		if(picturePicker != null)
		{
			try
			{
				for(Uri item : picturePicker.selectedUris)
				{
					if(item != null && !new File(item.getPath()).delete())
						Logger.error("PicturePickerDialog",
							"recycle: failed to delete " + item);
				}
			}
			catch(Exception ignored) {}
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// has user photo?
		if(avatar.avatarImage.getDrawable() != null)
		{
			// The avatar's current drawable decides the state, not the stored Base64, so a photo
			// picked after onCreateView counts here.
			usePhotoText.setText(getResources().getString(R.string.RemovePhoto));
			colorPicker.setVisibility(View.INVISIBLE);
		}
		else
		{
			// The name is redrawn from user.name, which validate may have updated.
			avatar.setText(user.name);
			usePhotoText.setText(getResources().getString(R.string.AddPhoto));
			colorPicker.setVisibility(View.VISIBLE);
		}
	}
}
