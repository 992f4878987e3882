/*
 * Carries out the export screen's loading and CSV export steps, chosen by mode. Mode 1 loads the
 * pending user's first ledger and the files already in the exports directory. Mode 0, posted to
 * the background executor, writes every item of that ledger to a new CSV file. Both send view work
 * back with runOnUiThread. Modes 2, 3 and 4 update the views after loading, after an empty export
 * and after a failed export, and any other mode only hides the mask. Mode 0 reads activity.ledger,
 * so mode 1 must have set it first.
 */
package app.settings.ui;

import android.view.View;

import app.compare.BarHeightComparator;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.CategoryDao;
import app.db.dao.ItemDao;
import app.db.dao.Ledger;
import app.db.dao.LedgerItem;
import app.db.dao.UserEntity;
import app.helper.UserModel;
import app.core.AppUtils;
import app.util.Logger;
import app.util.Prompter;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ExportResultCallback implements Runnable {
    public final int mode;
    public final ExportDataActivity activity;

    public ExportResultCallback(ExportDataActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ExportDataActivity activity = this.activity;
        switch (mode) {
            case 1:
                int defaultCode = ExportDataActivity.DEFAULT_CODE;
                activity.getClass();
                UserEntity avatarInfo = UserModel.getInstance().findPendingUser();
                activity.avatarInfo = avatarInfo;
                // A null user, or one whose cached list is null or empty, logs an error and leaves
                // through hideHistoryOrFinish without filling the history.
                if (avatarInfo == null) {
                    Logger.error("ExportDataActivity", "initialize() user is NULL");
                    activity.hideHistoryOrFinish();
                } else {
                    final List list = avatarInfo.cachedList;
                    if (list != null && list.size() != 0) {
                        // The first entry of the cached list becomes the ledger that mode 0
                        // exports.
                        activity.ledger = (Ledger) list.get(0);
                        File[] list2 = activity.getExternalFilesDir("exports").listFiles();
                        // The files are sorted by a BarHeightComparator built with code 3 before
                        // they become history entries, so the list shows them in that order.
                        Arrays.sort(list2, new BarHeightComparator(3, activity));
                        for (File file : list2) {
                            app.settings.ui.ExportFileEntry entry = new app.settings.ui.ExportFileEntry(file);
                            activity.historyItems.add(entry);
                        }
                        // The adapter is refreshed once, after every entry has been added.
                        activity.runOnUiThread(new app.settings.ui.ExportResultCallback(activity, 2));
                    } else {
                        Logger.error("ExportDataActivity", "initialize() ledger is NULL");
                        activity.hideHistoryOrFinish();
                    }
                }
                return;
            case 2:
                int defaultCode2 = ExportDataActivity.DEFAULT_CODE;
                activity.bindLedgerInfo();
                activity.historyAdapter.notifyDataSetChanged();
                activity.maskView.setVisibility(View.INVISIBLE);
                return;
            case 3:
                // Shown for 3000 ms when the ledger has no items. The progress views are also
                // reset so the next export starts from 0%.
                Prompter.show(activity.binding.rootLayout, activity.getResources().getString(R.string.NoItemToExport), 3000);
                activity.progressIndicator.setProgress(0);
                activity.progressTextView.setText("0%");
                activity.maskView.setVisibility(View.GONE);
                return;
            case 4:
                // Reached after a write failure, this clears the progress that the loop had
                // advanced.
                activity.progressIndicator.setProgress(0);
                activity.progressTextView.setText("0%");
                activity.maskView.setVisibility(View.INVISIBLE);
                return;
            default:
                activity.maskView.setVisibility(View.GONE);
                return;
            case 0:
                int defaultCode3 = ExportDataActivity.DEFAULT_CODE;
                activity.getClass();
                CategoryDao categoryDao = AppDatabase.getDatabase().categoryDao();
                ItemDao itemDao = AppDatabase.getDatabase().itemDao();
                // This count bounds the paging loop below and is the denominator of each progress
                // update.
                int count = itemDao.countByLedgerInRange(activity.ledger.ledgerId);
                if (count == 0) {
                    activity.runOnUiThread(new app.settings.ui.ExportResultCallback(activity, 3));
                } else {
                    DateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
                    DateFormat timeFormat = new java.text.SimpleDateFormat("HH:mm");
                    long now = AppUtils.now();
                    // The name joins the ledger name, the day as yyyy-MM-dd and the millisecond
                    // timestamp, so two exports on the same day get different names.
                    String fileName = activity.ledger.name + "_" + dateFormat.format(new Date(now)) + "_" + now + ".csv";
                    File dir = activity.getExternalFilesDir("exports");
                    File file = new File(dir, fileName);
                    FileOutputStream fileOutputStream = null;
                    OutputStreamWriter outputStreamWriter = null;
                    BufferedWriter bufferedWriter = null;
                    boolean success = false;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        // These three bytes are the UTF-8 byte order mark. They are written raw
                        // before the writer wraps the stream, so they come ahead of the header
                        // line.
                        fileOutputStream.write(0xef);
                        fileOutputStream.write(0xbb);
                        fileOutputStream.write(0xbf);
                        outputStreamWriter = new OutputStreamWriter(fileOutputStream, java.nio.charset.StandardCharsets.UTF_8);
                        bufferedWriter = new BufferedWriter(outputStreamWriter);
                        bufferedWriter.write(ExportDataActivity.joinCsvLine(activity.getExportHeaders()));
                        // exportCount lives on the activity because ExportProgressTask reads it to
                        // compute the percentage.
                        activity.exportCount = 0;
                        long lastDateTime = 0;
                        long lastId = 0;
                        // Pages are fetched by key, each call passing the date and id of the last
                        // row written, starting from 0 and 0. For example, with 250 items in pages
                        // of 100, 100 and 50, exportCount goes 100, 200, 250 and the loop ends. An
                        // empty page ends it early.
                        while (activity.exportCount < count) {
                            Ledger ledger = activity.ledger;
                            List<LedgerItem> items = itemDao.getItemsPage(ledger.ledgerId, lastDateTime, lastId);
                            if (items.size() <= 0) {
                                break;
                            }
                            for (LedgerItem item : items) {
                                // An item whose category is not found gets an empty category
                                // column instead of failing.
                                Category category = categoryDao.getById(item.categoryId);
                                String categoryName = "";
                                if (category != null) {
                                    categoryName = category.name;
                                }
                                // The columns are date, time (only when timeUsed is 1), category,
                                // amount, type, label and detail. An income value of 0 maps to the
                                // Income string, and any other value maps to Expense.
                                String record = ExportDataActivity.joinCsvLine(new Object[]{
                                        dateFormat.format(new Date(item.dateTime)),
                                        (item.timeUsed == 1) ? timeFormat.format(item.dateTime) : "",
                                        new String(categoryName.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8),
                                        AppUtils.formatAmount(item.number, false),
                                        (item.income == 0) ? new String(activity.getResources().getString(R.string.Income).getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8)
                                                : new String(activity.getResources().getString(R.string.Expense).getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8),
                                        new String(item.label.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8),
                                        new String(item.detail.getBytes(java.nio.charset.StandardCharsets.UTF_8), java.nio.charset.StandardCharsets.UTF_8)
                                });
                                bufferedWriter.write(record);
                            }
                            if (items.size() > 0) {
                                lastDateTime = items.get(items.size() - 1).dateTime;
                                lastId = items.get(items.size() - 1).id;
                            }
                            activity.exportCount += items.size();
                            // A progress update is queued once per page, not once per row.
                            activity.runOnUiThread(new app.settings.ui.ExportProgressTask(activity, count, 0));
                        }
                        success = true;
                    } catch (Exception ex) {
                        Logger.exception("ExportDataActivity", "doExportData: failed", ex);
                        activity.runOnUiThread(new app.settings.ui.ExportResultCallback(activity, 4));
                    } finally {
                        // Writers close from the outermost inward, and close errors are ignored so
                        // they never reach the caller.
                        try {
                            if (bufferedWriter != null) {
                                bufferedWriter.close();
                            }
                            if (outputStreamWriter != null) {
                                outputStreamWriter.close();
                            }
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (Exception ignore) {
                        }
                    }
                    if (success) {
                        // Only a completed file is passed to the UI thread, together with the
                        // activity, under code 25.
                        activity.runOnUiThread(new androidx.core.content.res.a_2(25, activity, file));
                    }
                }
                return;
        }
    }
}
