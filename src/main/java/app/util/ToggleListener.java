/*
 * Single callback taking a checked flag; the yes/no dialog in DialogUtils hands it to its button
 * listeners.
 */
package app.util;

public interface ToggleListener {
    void onLoginChecked(boolean checked);
}
