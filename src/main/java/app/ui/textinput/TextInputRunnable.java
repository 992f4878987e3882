/*
 * Runs one of two deferred actions on a TextInputLayout, chosen by actionType: 0 clicks e0 and
 * settles its drawable state, and any other value requests a layout pass on e.
 */
package app.ui.textinput;

import com.google.android.material.textfield.TextInputLayout;

public final class TextInputRunnable implements Runnable {

    public final int actionType;
    public final TextInputLayout layout;

    public TextInputRunnable(TextInputLayout l, int a) {
        actionType = a;
        layout = l;
    }

    @Override
    public final void run() {
        switch (actionType) {
            case 0:
                // Click the icon and skip its pending drawable state animations.
                layout.e0.performClick();
                layout.e0.jumpDrawablesToCurrentState();
                break;
            default:
                layout.e.requestLayout();
                break;
        }
    }

}
