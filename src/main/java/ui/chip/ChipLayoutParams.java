/*
 * Margin layout params with both width and height set to -2, ViewGroup.LayoutParams.WRAP_CONTENT,
 * and zero margins.
 */
package ui.chip;

import android.view.ViewGroup;

public final class ChipLayoutParams extends ViewGroup.MarginLayoutParams {
    public ChipLayoutParams() {
        super(-2, -2);
    }
}
