/*
 * Holds one settings entry's target intent, icon resource and caption in final fields set once in
 * the constructor, so an entry never changes after it is made.
 */
package app.settings.ui;

import android.content.Intent;

/**
 * One entry of the settings hub: the screen it opens (className is that screen's canonical name,
 * which also keys the saved order), its icon and its caption.
 */
public final class SettingsItem {
    public final String className;
    public final Intent intent;
    public final int iconResId;
    public final String caption;

    public SettingsItem(String className, Intent intent, int iconResId, String caption) {
        this.className = className;
        this.intent = intent;
        this.iconResId = iconResId;
        this.caption = caption;
    }
}
