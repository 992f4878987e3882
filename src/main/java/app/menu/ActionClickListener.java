/*
 * Closes the single popup held in AppUtils' static fields and clears them, then forwards its
 * ActionItem to the listener.
 */
package app.menu;

import android.view.View;

import app.core.AppUtils;
import app.util.ActionSelectedListener;

/**
 * An entry of the action popup: a tap closes the popup and reports the entry.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final ActionSelectedListener listener;
    public final ActionItem item;

    public ActionClickListener(ActionSelectedListener listener, ActionItem item) {
        this.listener = listener;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The null check makes a second tap harmless once the popup is already gone.
        if (AppUtils.popupWindow != null) {
            AppUtils.popupWindow.dismiss();
            AppUtils.popupWindow = null;
            AppUtils.popupView = null;
        }
        // With no listener, the tap still closes the popup.
        if (listener != null) {
            listener.onMenuAction(item);
        }
    }
}
