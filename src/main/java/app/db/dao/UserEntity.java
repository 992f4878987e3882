/*
 * Holds one user row plus in-memory extras: a decoded avatar bitmap and a cached ledger list.
 * toJsonArray and fromJsonArray carry only the six stored columns, by position, in the same order.
 */
package app.db.dao;

import android.graphics.Bitmap;

import java.util.ArrayList;

import org.json.JSONArray;

import app.core.AppUtils;
import app.util.Logger;

public class UserEntity implements Cloneable {
	private static final String		TAG = "User";
	
	public String	name = "";

	public long	userId = 0;

	public int	customOrder = 0;

	// 用户图标背景颜色
	public int	avatarBackgroundColor = 0xFF329664;

	public String	avatarPhotoBase64 = "";
	
	public long	lastModified = 0;

	public Bitmap	avatarBitmap = null;
	
	public ArrayList<Ledger>	cachedList = null;

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public Bitmap getAvatarBitmap() {
		// Decodes once and caches the result, so a later change to avatarPhotoBase64 has no effect
		// until avatarBitmap is cleared. A null decode result is not cached, so the next call
		// decodes again.
		if (avatarBitmap != null) {
			return avatarBitmap;
		}
		return avatarBitmap = AppUtils.decodeBitmap(avatarPhotoBase64);
	}

	public JSONArray toJsonArray() {
		try {
			JSONArray array = new JSONArray();
			array.put(name);
			array.put(userId);
			array.put(customOrder);
			array.put(avatarBackgroundColor);
			array.put(avatarPhotoBase64);
			array.put(lastModified);
			
			return array;
		} catch (Exception e) {
			Logger.exception(TAG, "toJsonArray: e = " + e, e);

			return null;
		}
	}

	public void fromJsonArray(JSONArray array){
		try {
			// A failed read leaves the earlier fields updated and the later ones unchanged.
			int i = 0;
			
			name = array.getString(i++);
			userId = array.getLong(i++);
			customOrder = array.getInt(i++);
			avatarBackgroundColor = array.getInt(i++);
			avatarPhotoBase64 = array.getString(i++);
			lastModified = array.getLong(i++);
			
		} catch (Exception e) {
			Logger.exception(TAG, "fromJsonArray: this is normally caused by lower app " +
								"parsing high db data",  e);
		}
	}
}
