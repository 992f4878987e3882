/*
 * Key listener for one field in a row of single-digit inputs. When backspace is released, it
 * empties its field and moves focus to the field before it in the digit list, with the caret
 * placed at that field's end. It logs every key code it sees.
 */
package app.ui.picker;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dorrano.superledger.view.EditTextDigits;

import app.util.Logger;

import java.util.ArrayList;

public final class DigitBackspaceListener implements View.OnKeyListener {
    public final android.widget.EditText textField;
    public final com.dorrano.superledger.view.EditTextDigits digits;

    public DigitBackspaceListener(com.dorrano.superledger.view.EditTextDigits digits,
                                  android.widget.EditText textField) {
        this.textField = textField;
        this.digits = digits;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.warn("EditTextDigits", "setOnKeyListener: keyCode = " + keyCode);

        // on release of backspace: clear this field and move focus to the previous one
        if (keyCode == KeyEvent.KEYCODE_DEL && 1 == event.getAction()) {

            EditText textField = this.textField;
            if (textField.length() > 0) {
                textField.setText("");
            }

            // The scan starts at 1, so the first field has no predecessor: index stays -1 and
            // focus does not move. For example, the field at list position 2 yields index 1.
            int index = -1;
            ArrayList<EditText> digitViews = digits.digitViews;
            for (int i = 1; i < digitViews.size(); ++i) {
                if (textField == digitViews.get(i)) {
                    index = i - 1;
                }
            }

            if (index != -1) {
                digitViews.get(index).requestFocus();
                textField = digitViews.get(index);
                // The caret goes after any digit already in the previous field.
                textField.setSelection(textField.length());
            }
        }

        // Returning false leaves every event unconsumed, so the EditText's own handling still
        // runs, including for backspace.
        return false;
    }
}
