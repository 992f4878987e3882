/*
 * Reads and writes single string values in an app-private SharedPreferences file; read and write
 * both go through open, so a null file name means the default preferences in every call.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * Strings kept under a key, in the preferences file named (the app's default preferences when
 * the name is null).
 */
public abstract class KeyValueStore {

    /**
     * MODE_PRIVATE keeps the named file readable only by this app.
     */
    public static SharedPreferences open(Context context, String fileName) {
        return fileName == null ? PreferenceManager.getDefaultSharedPreferences(context)
                : context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String read(Context context, String fileName, String key, String defaultValue) {
        return open(context, fileName).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory values at once and writes the file in the background, so a read
     * right after sees the new value.
     */
    public static void write(Context context, String fileName, String key, String value) {
        open(context, fileName).edit().putString(key, value).apply();
    }
}
