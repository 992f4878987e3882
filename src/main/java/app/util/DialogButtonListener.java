/*
 * Click handler for the buttons of the yes/no popup; there is one instance per button, told apart
 * by button.
 */
package app.util;

import android.view.View;
import android.widget.PopupWindow;

/**
 * A button of the yes/no dialog: closes the dialog and reports the answer (button 0 is yes).
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final ToggleListener listener;
    public final PopupWindow popupWindow;
    public final int button;

    public DialogButtonListener(ToggleListener listener, PopupWindow popupWindow, int button) {
        this.listener = listener;
        this.popupWindow = popupWindow;
        this.button = button;
    }

    @Override
    public final void onClick(View view) {
        // The popup is dismissed first, so it closes even when listener is null.
        popupWindow.dismiss();
        if (listener != null) {
            // Any button other than 0 reports false.
            listener.onLoginChecked(button == 0);
        }
    }
}
