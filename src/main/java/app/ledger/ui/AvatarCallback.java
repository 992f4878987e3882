/*
 * Forwards color and image picks to the owning EditUserInfoFragment's avatar view.
 */
package app.ledger.ui;

import android.net.Uri;

import java.io.File;

import app.ui.picker.IndexSelectionListener;

public final class AvatarCallback implements IndexSelectionListener
{
	private final EditUserInfoFragment owner;
	
	public AvatarCallback(EditUserInfoFragment instance)
	{
		owner = instance;
	}
	
	@Override
	public final void onIndexSelected(int color)
	{
		owner.avatar.setBackgroundColor(color);
	}
	
	public final void onImagePicked(Uri srcUri)
	{
		if(srcUri != null)
		{
			owner.avatar.setAvatar(srcUri);
			// The picked file is deleted once setAvatar returns; a null Uri changes nothing.
			new File(srcUri.getPath()).delete();
		}
	}
}
