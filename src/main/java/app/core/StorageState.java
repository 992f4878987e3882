/*
 * Reports whether shared external storage is mounted read-write, by comparing the platform's
 * storage state string.
 */
package app.core;

import android.os.Environment;

public abstract class StorageState {

    // Shared external storage is mounted and writable.
    public static boolean isExternalStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
