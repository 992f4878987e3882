/*
 * Runs the export screen's progress and history steps, chosen by mode. Mode 1 deletes the file
 * behind a history entry and queues the UI follow-ups through runOnUiThread. Mode 0 and the
 * default branch change views, so they must run on the UI thread.
 */
package app.settings.ui;

import android.view.View;

import com.dorrano.superledger.ui.main.settings.ExportDataActivity;

import java.io.File;

public final class ExportProgressTask implements Runnable {
    public final int mode;
    public final ExportDataActivity activity;
    /**
     * Holds the history index for modes 1 and 2, and the total row count for mode 0.
     */
    public final int value;

    public ExportProgressTask(ExportDataActivity activity, int value, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int value = this.value;
        ExportDataActivity activity = this.activity;
        switch (mode) {
            case 1:
                app.settings.ui.ExportFileEntry entry = (app.settings.ui.ExportFileEntry) activity.historyItems.get(value);
                File dir = activity.getExternalFilesDir("exports");
                // The path is rebuilt from the name alone, so the file deleted is always the one
                // with that name in the exports directory.
                File file = new File(dir, entry.file.getName());
                if (file.exists()) {
                    file.delete();
                    // The row leaves the list only when the file existed, but
                    // ExportResultCallback's default branch hides the mask in both cases.
                    activity.runOnUiThread(new app.settings.ui.ExportProgressTask(activity, value, 2));
                }
                activity.runOnUiThread(new app.settings.ui.ExportResultCallback(activity, 5));
                return;
            default:
                java.util.ArrayList list = activity.historyItems;
                list.remove(value);
                activity.historyAdapter.notifyItemRemoved(value);
                activity.maskView.setVisibility(View.GONE);
                if (list.size() == 0) {
                    activity.noHistoryTextView.setVisibility(View.VISIBLE);
                }
                return;
            case 0:
                // For example, 50 rows written of 200 gives 0.25 * 100 = 25 percent. The export
                // loop only posts this when its count is above zero.
                int percent = (int) (((float) activity.exportCount / (float) value) * 100);
                activity.progressTextView.setText(percent + "%");
                activity.progressIndicator.setProgress(percent, true);
                return;
        }
    }
}
