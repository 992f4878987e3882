/*
 * Click action for the help dialog's buttons. It forwards the press to the optional
 * DialogListener, onYes for kind 0 and onNo for any other kind, and then closes the help popup
 * through DialogUtils2.dismissHelp.
 */
package app.util;

public final class DialogAction extends ActionTask {
    public final int kind;

    public final DialogListener listener;

    public DialogAction(DialogListener dialogListener, int kind) {
        this.kind = kind;
        this.listener = dialogListener;
    }

    // kind 0 is the OK button, any other value the extra button
    @Override
    public final void perform() {
        int kind = this.kind;
        DialogListener dialogListener = this.listener;
        switch (kind) {
            case 0:
                // The listener may be null; the popup is dismissed either way.
                if (dialogListener != null) {
                    dialogListener.onYes();
                }
                DialogUtils2.dismissHelp();
                return;
            default:
                if (dialogListener != null) {
                    dialogListener.onNo();
                }
                DialogUtils2.dismissHelp();
                return;
        }
    }
}
