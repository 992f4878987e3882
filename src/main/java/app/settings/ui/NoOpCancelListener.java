/*
 * A dialog cancel listener that takes no action on cancel, whatever mode it is built with.
 */
package app.settings.ui;

public final class NoOpCancelListener implements android.content.DialogInterface.OnCancelListener {
    public NoOpCancelListener(int mode) {
    }

    @Override
    public final void onCancel(android.content.DialogInterface dialog) {
    }
}
