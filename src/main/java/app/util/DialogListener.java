/*
 * Callbacks for the help dialog's two buttons: onYes for OK and onNo for the extra button.
 */
package app.util;

public interface DialogListener {
    void onNo();

    void onYes();
}
