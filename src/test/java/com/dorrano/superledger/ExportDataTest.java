/*
 * Drives the app end to end through the export screen, from an empty ledger to a shared and
 * deleted CSV file. The static helper openExport opens the screen from the settings and returns
 * only after its loading mask is hidden; the test uses it three times, and each call yields a
 * fresh ExportDataActivity. Items are entered on the keypad and then read back from the database,
 * so the expected CSV lines are built from what was actually stored. The same file object carries
 * through the history list, the share intent, the content provider query and the delete.
 */
package com.dorrano.superledger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.settings.ExportDataActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.core.AppUtils;
import app.db.dao.AppDatabase;
import app.db.dao.Category;
import app.db.dao.LedgerItem;
import app.util.Logger;

/**
 * A new guest enters two items of two categories on the keypad, exports the ledger to a
 * CSV file from the settings hub, finds it in the history, shares it and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ExportDataTest {
    /**
     * Sets up and tears down the app under test around each test; every AppDriver call below
     * relies on it.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Opens the export setting by its label and waits until the mask hides, so the history list is
     * loaded before the caller reads historyItems.
     */
    static ExportDataActivity openExport(MainActivity main) {
        ExportDataActivity export = VipCardTest.openSetting(main, "导出数据");
        AppDriver.until(() -> export.maskView.getVisibility() != View.VISIBLE);
        return export;
    }

    @Test
    public void ledgerIsExportedToACsvFileThatIsListedSharedAndDeleted() throws Exception {
        MainActivity main = AppDriver.firstRun("小明", "日常账本");

        // Nothing entered yet: the export says so and writes no file.
        ExportDataActivity export = openExport(main);
        // Read before any export, so the empty-ledger case can show that nothing was written to
        // this directory.
        File dir = export.getExternalFilesDir("exports");
        AppDriver.click(export, "ExportButton");
        // The export runs behind the mask; the prompt can only be checked once it is hidden again.
        AppDriver.until(() -> export.maskView.getVisibility() != View.VISIBLE);
        assertEquals(export.getString(R.string.NoItemToExport), VipCardTest.prompt(export));
        assertEquals(0, dir.listFiles().length);
        assertTrue(export.historyItems.isEmpty());
        export.onBackPressed();

        // An expense and an income, of two categories, on the keypad.
        AppDriver.click(main, "AddItemFab");
        Intent request = AppDriver.next(main);
        AddItemActivity add = AppDriver.open(request);
        RecyclerView categories = AppDriver.view(add, "CategoryListRecyclerView");
        // Types 12.5 on the keypad, then picks the first category and Out; the next loop types 80
        // for the second category with In, and Done saves both.
        for (String key : new String[]{"Number1", "Number2", "Dot", "Number5"}) {
            AppDriver.click(add, key + "TextView2KeyboardView");
        }
        AppDriver.clickItem(categories, 0);
        AppDriver.click(add, "OutTextView2KeyboardView");
        for (String key : new String[]{"Number8", "Number0"}) {
            AppDriver.click(add, key + "TextView2KeyboardView");
        }
        AppDriver.clickItem(categories, 1);
        AppDriver.click(add, "InTextView2KeyboardView");
        AppDriver.click(add, "DoneTextView2KeyboardView");
        AppDriver.returnResult(main, request, add);
        ArrayList<LedgerItem> items = new ArrayList<>();
        // The query runs off the main thread and hands back plain objects, hence the cast; passing
        // 0 asks for every item.
        for (Object item : AppDriver.offMain(() -> AppDatabase.getDatabase().itemDao().getItemsModifiedSince(0))) {
            items.add((LedgerItem) item);
        }
        assertEquals(2, items.size());
        // Puts the items in the file's order: by dateTime, with id breaking a tie when both were
        // saved in the same millisecond.
        items.sort((a, b) -> a.dateTime != b.dateTime ? Long.compare(a.dateTime, b.dateTime) : Long.compare(a.id, b.id));
        assertTrue(items.get(0).categoryId != items.get(1).categoryId);

        ExportDataActivity export2 = openExport(main);
        AppDriver.click(export2, "ExportButton");
        // Waits for both the single history row and the hidden mask, since the list can change
        // before loading finishes.
        AppDriver.until(() -> export2.historyItems.size() == 1 && export2.maskView.getVisibility() != View.VISIBLE);
        File file = export2.historyItems.get(0).file;
        assertEquals(dir, file.getParentFile());

        // The file: a UTF-8 byte order mark, the header, then one line per item, oldest first.
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals(new byte[]{(byte) 0xef, (byte) 0xbb, (byte) 0xbf}, java.util.Arrays.copyOf(bytes, 3));
        // Skips the three mark bytes; splitting on CRLF drops the trailing empty piece, so a
        // header and two item lines give exactly 3.
        String[] lines = new String(bytes, 3, bytes.length - 3, StandardCharsets.UTF_8).split("\r\n");
        assertEquals(3, lines.length);
        // joinCsvLine returns a line that ends in CRLF, which the split removed.
        assertEquals(ExportDataActivity.joinCsvLine(export2.getExportHeaders()), lines[0] + "\r\n");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < 2; i++) {
            LedgerItem item = items.get(i);
            Category category = AppDriver.offMain(() -> AppDatabase.getDatabase().categoryDao().getById(item.categoryId));
            // The time column holds HH:mm only when timeUsed is 1, otherwise it is empty.
            String time = item.timeUsed == 1 ? new SimpleDateFormat("HH:mm").format(new Date(item.dateTime)) : "";
            // An income field of 0 selects the Income label and any other value selects Expense;
            // the two checks after the loop pin which entered amount got which label.
            String kind = export2.getString(item.income == 0 ? R.string.Income : R.string.Expense);
            // Each line has seven columns: day, time, category, amount, kind and two empty ones.
            // For example, 12.5 is formatted by formatAmount as "12.5".
            assertEquals(day.format(new Date(item.dateTime)) + "," + time + "," + category.name + ","
                    + AppUtils.formatAmount(item.number, false) + "," + kind + ",,", lines[i + 1]);
        }
        assertTrue(lines[1].contains(",12.5,") && lines[1].contains(export2.getString(R.string.Expense)));
        assertTrue(lines[2].contains(",80,") && lines[2].contains(export2.getString(R.string.Income)));

        // The export stays where the log's clean-up of the files dir does not reach, and the
        // screen lists it when opened again.
        Logger.openLog(export2);
        // The file survives the log's clean-up because it lives under the exports directory.
        assertTrue(file.exists());
        export2.onBackPressed();
        ExportDataActivity export3 = openExport(main);
        assertEquals(1, export3.historyItems.size());
        assertEquals(file, export3.historyItems.get(0).file);
        // The history list is hidden until this tab is tapped.
        AppDriver.click(export3, "HistoryTextView");
        RecyclerView history = export3.historyRecyclerView;
        assertEquals(View.VISIBLE, history.getVisibility());
        View row = VipCardTest.row(history, 0).itemView;
        assertEquals(file.getName(), ((TextView) AppDriver.view(row, "FileNameTextView")).getText().toString());

        // Sharing sends the file's content URI.
        AppDriver.view(row, "ExportImageView").performClick();
        // Gives the click time to post the chooser before the next started intent is read.
        AppDriver.idle(500);
        Intent chooser = AppDriver.next(export3);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must be the one FileProvider builds for this file under the app's
        // authority.
        assertEquals(FileProvider.getUriForFile(export3, "com.dorrano.superledger.fileprovider", file), uri);
        assertEquals("content", uri.getScheme());
        assertEquals("com.dorrano.superledger.fileprovider", uri.getAuthority());
        // The manifest's provider answers for it: the receiver sees the file's name and size.
        try (Cursor shared = export3.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals(file.getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // The reported size counts every byte on disk, including the three byte order mark
            // bytes.
            assertEquals(bytes.length, shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        }

        // Deleting removes the file and the row.
        AppDriver.view(row, "DeleteImageView").performClick();
        // Deletion also runs behind the mask, so the test waits for the empty list and the hidden
        // mask together.
        AppDriver.until(() -> export3.historyItems.isEmpty() && export3.maskView.getVisibility() != View.VISIBLE);
        assertFalse(file.exists());
        assertEquals(0, history.getAdapter().getItemCount());
        // Once the list is empty, the placeholder text takes its place.
        assertEquals(View.VISIBLE, export3.noHistoryTextView.getVisibility());
    }
}
