/*
 * Key listener for a label field that turns the Enter key into one onEnterPressed call on the
 * field's inputChangeListener. All other keys pass through to the field.
 */
package app.ui.picker;

import android.view.KeyEvent;
import android.view.View;

import com.dorrano.superledger.view.LabelEditText;

public final class LabelEnterKeyListener implements android.view.View.OnKeyListener {
    public final com.dorrano.superledger.view.LabelEditText textField;

    public LabelEnterKeyListener(com.dorrano.superledger.view.LabelEditText textField) {
        this.textField = textField;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter comes as a press and a release: the action runs once, on the release.
            if (textField.inputChangeListener != null && event.getAction() == KeyEvent.ACTION_UP) {
                textField.inputChangeListener.onEnterPressed();
            }
            // Enter is consumed on both press and release, even without a listener, so the field's
            // default Enter handling never runs.
            return true;
        }

        return false;
    }
}
