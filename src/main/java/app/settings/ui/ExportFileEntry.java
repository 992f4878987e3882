/*
 * Wraps an exported file together with a date-time formatter that the history list uses to print
 * the file's last-modified time.
 */
package app.settings.ui;

import android.annotation.SuppressLint;

import java.io.File;
import java.text.SimpleDateFormat;

public final class ExportFileEntry
{
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public final File file;

    public ExportFileEntry(File file)
    {
        this.file = file;
    }
}
