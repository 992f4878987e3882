/*
 * Keeps per-account settings keyed by uid, loaded once from default SharedPreferences into
 * settingsByUid and written back whole through save() after each setter. Getters go through
 * getSettings, which adds an empty entry for an unseen uid, and turn a missing key into null, 0 or
 * -1. Service records in each uid's Services array are found by numeric id to answer expiry
 * questions. getInstance shares one instance until execute() saves and clears it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import app.core.AppUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountManager extends ActionRegistry {

	private static final String TAG = "AccountManager";
	/**
	 * Preference key whose value is a JSON array of single-key objects, each mapping a uid to its
	 * settings object.
	 */
	private static final String PREFKEY_ACCOUNT_SETTINGS = "ACCOUNT_SETTINGS";
	private static final String DEFAULT_DB_NAME = "SuperLedger";

	public static AccountManager instance;

	public final SharedPreferences prefs;
	/**
	 * Live settings per uid; setters mutate these same objects in place before save() persists the
	 * map.
	 */
	public final HashMap <String, JSONObject> settingsByUid;

	public AccountManager(Context context) {

		String settingsJson;
		int i;
		JSONArray array;

		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		settingsByUid = new HashMap<>();

		try {

			settingsJson = prefs.getString(PREFKEY_ACCOUNT_SETTINGS, "[]");
			array = new JSONArray(settingsJson);

			for (i = 0; i < array.length(); i++) {

				JSONObject settings;

				settings = array.getJSONObject(i);
				// Only objects with exactly one key are read: {"u1":{...}} loads as uid u1, while
				// two keys or none are skipped.
				if (settings.length() == 1) {

					Iterator<String> it;
					String uid;

					it = settings.keys();
					if (it.hasNext()) {
						uid = it.next();
						// A value that is not a JSON object throws here; the catch below logs it
						// and stops loading, keeping entries already read.
						settingsByUid.put(uid, settings.getJSONObject(uid));
					}
				}
			}

		} catch (Exception e) {
			Logger.exception(TAG, "initialize: failed", e);
		}
	}

	public static synchronized AccountManager getInstance(Context appContext) {
		if (instance == null) {
			instance = new AccountManager(appContext);
		}
		return instance;
	}

	public final synchronized String getDbName(String uid) {

		JSONObject settings;
		String dbName;

		dbName = null;
		if (TextUtils.isEmpty(uid)) {
			return null;
		}

		try {
			// For an unknown uid this stores a new empty settings object, so getString then throws
			// and null is returned.
			settings = getSettings(uid);
			dbName = settings.getString("Db");
			Logger.warn(TAG, "getDbName: uid = " + uid + " <=> db = " + dbName);

		} catch (Exception e) {
			Logger.warn(TAG, "getDbName: no db found for uid = " + uid + ", e = " + e);
		}

		return dbName;
	}

	public final synchronized long getLastPullDataTime(String uid) {

		if (TextUtils.isEmpty(uid)) {
			return 0;
		}

		try {
			JSONObject settings;

			settings = getSettings(uid);
			return settings.getLong("LastPullDataTime");

		} catch (Exception e) {
			Logger.warn(TAG, "getLastPullDataTime: failed to find for uid = " + uid + ", e = " + e);
			return 0;
		}
	}

	public final synchronized long getLastPushDataTime(String uid) {

		long timestamp = 0;

		// No empty check here: getSettings throws for an empty uid and the catch returns 0.
		try {
			JSONObject settings;

			settings = getSettings(uid);
			timestamp = settings.getLong("LastPushDataTime");

		} catch (Exception e) {
			Logger.warn(TAG, "getLastPushDataTime: not find for uid = " + uid + ", e = " + e);
		}

		return timestamp;
	}

	/**
	 * Returns the first entry whose Id matches; an entry without Id throws and ends the search
	 * with null.
	 */
	public final Service getService(int serviceId, String uid) {
		try {
			JSONArray array;

			array = getServices(uid);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {

					JSONObject sAsJson;

					sAsJson = array.getJSONObject(i);
					if (serviceId == sAsJson.getInt("Id")) {
						return Service.fromJson(sAsJson);
					}
				}
			}

		} catch (Exception e) {
			Logger.exception(TAG, "getService: failed", e);
		}

		return null;
	}

	public final synchronized int getRemainingDays(int serviceId, String uid) {
		Service s;

		s = getService(serviceId, uid);
		if (s == null) {
			return -1;
		}

		if (s.isExpired()) {
			return 0;
		}
		// Whole days, truncated: 3.5 days left gives 302400000 / 86400000 = 3, and under one day
		// gives 0.
		return (int) ((s.expirationDate - AppUtils.now()) / 86400000);
	}

	public final JSONArray getServices(String uid) {

		JSONArray array = null;

		try {

			JSONObject settings;

			settings = getSettings(uid);
			// A uid without a Services array throws here and the outer catch leaves the result
			// null.
			array = settings.getJSONArray("Services");

			try {
				array = settings.getJSONArray("Services");
			} catch (JSONException e) {
				Logger.warn(TAG, "getServices: settings.getJSONArray(SERVICES) failed, e = " + e);
			}

		} catch (Exception e) {
			Logger.warn(TAG, "getServices: failed with err = " + e);
		}

		return array;
	}

	public final JSONObject getSettings(String uid) throws Exception {

		JSONObject settings;

		if (TextUtils.isEmpty(uid)) {
			Logger.warn(TAG, "getSettings: uid is empty");
			throw new Exception(TAG + ":getSettings: Uid is empty");
		}

		settings = settingsByUid.get(uid);
		// Storing the new empty object lets later setters add keys to it and have save() persist
		// them.
		if (settings == null) {
			settings = new JSONObject();
			settingsByUid.put(uid, settings);
		}

		return settings;
	}

	public final synchronized long getSyncPoint(String uid) {

		if (TextUtils.isEmpty(uid)) {
			return 0;
		}

		try {
			JSONObject settings;

			settings = getSettings(uid);
			return settings.getLong("SyncPoint");

		} catch (Exception e) {
			Logger.warn(TAG, "getSyncPoint: failed to find for uid = " + uid + ", e = " + e);
			return 0;
		}
	}

	/**
	 * Pulling needs a data-sync service (id 2) on record for the uid, as pullDataSync checks.
	 */
	public final synchronized boolean hasPullService(String uid) {
		return getService(2, uid) != null;
	}

	public final synchronized boolean isServiceActive(String uid) {
		Service s;

		// Active means a service with id 4 exists and its expiration time has not passed.
		s = getService(4, uid);
		return ((s != null) && !s.isExpired());
	}

	
	@Override
	public final void execute() {

		// Persists before clearing the singleton, so the next getInstance reloads the saved state
		// from preferences.
		save();
		instance = null;
	}
	
	public final void save() {

		HashMap<String, JSONObject> settings;

		try {

			JSONArray array;
			String json;

			array = new JSONArray();
			settings = settingsByUid;
			// Rebuilds the whole array on each save, wrapping each uid as a single-key object the
			// constructor reads back.
			for (String uid : settings.keySet()) {

				JSONObject o;

				o = settings.get(uid);
				JSONObject o1 = new JSONObject();
				o1.put(uid, o);
				array.put(o1);
			}

			json = array.toString();
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PREFKEY_ACCOUNT_SETTINGS, json);
			editor.commit();

		} catch (Exception e) {
			Logger.exception(TAG, "save: failed", e);
		}
	}

	public final synchronized String setDbName(String uid, boolean appendTimestamp) {

		String dbName;

		dbName = DEFAULT_DB_NAME;
		if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(DEFAULT_DB_NAME)) {
			Logger.error(TAG, "setDbName: invalid uid/dbName");
			return null;
		}

		try {
			JSONObject settings;
	
			// Starts from a fresh object and replaces the uid's entry, so its earlier Services,
			// SyncPoint and pull time are dropped.
			settings = new JSONObject();
			if (appendTimestamp) {
				// Makes a distinct name per call, e.g. a now() of 1000 gives SuperLedger1000.
				dbName += AppUtils.now();
			}
			Logger.warn(TAG, "setDbName: uid = " + uid + " <=> db = " + dbName);
			
			settings.put("Db", dbName);
	
			settingsByUid.put(uid, settings);
			save();

			return dbName;

		} catch (Exception e) {
			Logger.exception(TAG, "setDbName: failed", e);
			return null;
		}
	}

    public final synchronized void setLastPullDataTime(String uid, long t) {
        try {

            final JSONObject settings;

            settings = getSettings(uid);
            // An empty uid or failed put is only logged, and nothing is saved.
            settings.put("LastPullDataTime", t);
            save();

        } catch (Exception ex) {
            Logger.warn(TAG, "LAST_PULL_DATA_TIME: failed with err = " + ex);
        }
    }
	
	public final synchronized void setSyncPoint(String uid, long syncPoint) {
		try {
			JSONObject settings;

			settings = getSettings(uid);
			settings.put("SyncPoint", syncPoint);
			save();

		} catch (Exception e) {
			Logger.warn(TAG, "setSyncPoint: failed with err = " + e);
		}
	}
}
