/*
 * Moves focus forward through a row of single-digit fields. Once the watched field holds any text,
 * focus passes to the next field in the digit list, with the caret at its end.
 * DigitBackspaceListener moves focus the other way.
 */
package app.ui.picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dorrano.superledger.view.EditTextDigits;

import java.util.ArrayList;

public final class DigitTextWatcher implements TextWatcher {
    public final com.dorrano.superledger.view.EditTextDigits digits;
    /**
     * The field this watcher is attached to, matched by identity against the entries of the digit
     * list.
     */
    public android.widget.EditText currentField;

    public DigitTextWatcher(com.dorrano.superledger.view.EditTextDigits digits,
                            android.widget.EditText currentField) {
        this.digits = digits;
        this.currentField = currentField;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing to do
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing to do
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field, such as one just cleared by backspace, does not move focus forward.
        if (s.length() > 0) {
            int index = -1;
            ArrayList<EditText> digitViews = digits.digitViews;
            // The loop stops before the last index, so the last field has no next one and keeps
            // focus. For example, with four fields, typing into position 3 leaves index at -1.
            for (int i = 0; i < digitViews.size() - 1; ++i) {
                if (currentField == digitViews.get(i)) {
                    index = i + 1;
                }
            }
            if (index != -1) {
                digitViews.get(index).requestFocus();
                android.widget.EditText textField = digitViews.get(index);
                textField.setSelection(textField.length());
            }
        }
    }
}
