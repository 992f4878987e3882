/*
 * Swaps a digit field's background between a focused and an unfocused drawable as focus moves. It
 * places the caret after the field's content on both gaining and losing focus.
 */
package app.ui.picker;

import android.view.View;
import android.widget.EditText;

import com.dorrano.superledger.R;
import com.dorrano.superledger.view.EditTextDigits;

public final class DigitFocusListener implements View.OnFocusChangeListener {
    public final android.widget.EditText textField;
    public final com.dorrano.superledger.view.EditTextDigits digits;

    public DigitFocusListener(com.dorrano.superledger.view.EditTextDigits digits,
                              android.widget.EditText textField) {
        this.textField = textField;
        this.digits = digits;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        EditText textField = this.textField;
        if (hasFocus) {
            textField.setBackgroundResource(R.drawable.edit_text_background);
        } else {
            textField.setBackgroundResource(R.drawable.dash_border);
        }
        // Runs for both focus states, so typing into a field that regains focus appends after its
        // existing text.
        textField.setSelection(textField.length());
    }
}
