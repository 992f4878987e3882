/*
 * Callback through which the action popup reports the chosen ActionItem.
 */
package app.util;

import app.menu.ActionItem;

/**
 * Told which entry of the action popup was picked.
 */
public interface ActionSelectedListener {
    void onMenuAction(ActionItem action);
}
