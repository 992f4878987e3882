/*
 * Links a dialog's dismissal to its BaseBottomDialog: the fragment is dismissed as well, and then
 * the subclass's onDismissed hook runs.
 */
package dialogs;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseBottomDialog owner;

    public DialogDismissListener(BaseBottomDialog baseBottomDialog) {
        this.owner = baseBottomDialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseBottomDialog baseBottomDialog = this.owner;
        // The fragment is dismissed before the subclass hook is called.
        baseBottomDialog.dismiss();
        baseBottomDialog.onDismissed();
    }
}
