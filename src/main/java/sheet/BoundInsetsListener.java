/*
 * The insets are captured once at construction and reused on every state change. Only the top
 * padding is replaced; left, right and bottom keep their current values.
 */
package sheet;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads the sheet by the top system inset while it is expanded to the top of the window.
 */
public final class BoundInsetsListener extends InsetsListener {
    public final View sheet;
    public final WindowInsetsCompat insets;

    public BoundInsetsListener(View sheet, WindowInsetsCompat insets) {
        this.sheet = sheet;
        this.insets = insets;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // With no sheet to pad, state changes are ignored.
        if (sheet == null) {
            return;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Example: with a top bar inset of 72 px, a sheet top of 0 gives padding 72, while a sheet
        // top of 400 gives 0, which also clears padding set earlier.
        int top = bottomSheet.getTop() < bars.top ? bars.top : 0;
        sheet.setPadding(sheet.getPaddingLeft(), top, sheet.getPaddingRight(), sheet.getPaddingBottom());
    }
}
