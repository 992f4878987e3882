/*
 * Fills the accessibility node of a TextInputLayout's host view from the layout's current state:
 * entered text, hint, placeholder, counter limit, error and the prefix strip. The node is placed
 * in traversal after the prefix label when it is visible, otherwise after the start icon. Its text
 * falls back from the input to the hint to the placeholder.
 */
package app.ui.textinput;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputAccessibilityDelegate extends AccessibilityDelegateCompat {

    public final TextInputLayout inputLayout;

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        inputLayout = layout;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(
            View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);

        TextInputLayout textInputLayout = inputLayout;
        EditText editText = textInputLayout.getEditText();
        CharSequence inputText = editText != null ? editText.getText() : null;
        CharSequence hint = textInputLayout.getHint();
        CharSequence error = textInputLayout.getError();
        CharSequence placeholder = textInputLayout.getPlaceholderText();
        // Compared below with the current length; e.g. with a maximum of 10, a length of 10
        // reports 10 and a length of 9 reports -1.
        int maxTextLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        boolean showingText = !TextUtils.isEmpty(inputText);
        boolean hasHint = !TextUtils.isEmpty(hint);
        // When B0 is false, the hint and the placeholder are read together.
        boolean hintDisplayed = !textInputLayout.B0;
        boolean isError = !TextUtils.isEmpty(error);
        boolean hasError = isError || !TextUtils.isEmpty(counterOverflowDescription);
        // Empty when there is no hint, so the later checks on hintString also cover a null hint.
        String hintString = hasHint ? hint.toString() : "";

        ////////////////////////////
        // Grouping / Traversal Order
        ////////////////////////////
        PrefixLayout prefixLayout = textInputLayout.b;
        View prefixTextView = prefixLayout.prefixTextView;
        if (prefixTextView.getVisibility() == View.VISIBLE) {
            // Traverse after the prefix text when it is shown.
            info.setLabelFor(prefixTextView);
            info.setTraversalAfter(prefixTextView);
        } else {
            // Otherwise traverse after the start icon.
            info.setTraversalAfter(prefixLayout.startIconView);
        }
        ////////////////////////////
        // Edit Text Content Descriptions
        ////////////////////////////
        if (showingText) {
            // Entered text wins; e.g. input "12" with hint "Amount" gives text "12", and "Amount"
            // is still set as hint text with showingHintText false.
            info.setText(inputText);
        } else if (!TextUtils.isEmpty(hintString)) {
            info.setText(hintString);
            if (hintDisplayed && placeholder != null) {
                // Read the hint string and the placeholder.
                info.setText(hintString + ", " + placeholder);
            }
        } else if (placeholder != null) { // Text field empty, the placeholder is showing.
            info.setText(placeholder);
        }
        if (!TextUtils.isEmpty(hintString)) {
            info.setHintText(hintString);
            info.setShowingHintText(!showingText);
        }
        // Report the counter limit only when the text has exactly that length.
        info.setMaxTextLength(inputText == null || inputText.length() != maxTextLength ? -1 : maxTextLength);
        // Error message content description
        if (hasError) {
            // The error text takes priority over the counter overflow description when both are
            // set.
            info.setError(isError ? error : counterOverflowDescription);
        }
        // When an indicator view exists, it replaces the earlier label-for target, since a node
        // keeps a single label-for view.
        AppCompatTextView indicatorTextView = textInputLayout.k.indicatorTextView;
        if (indicatorTextView != null) {
            info.setLabelFor(indicatorTextView);
        }
    }
}
