/*
 * Reads a whole file by copying 4 KB chunks into memory, then decodes the bytes as UTF-8. Any
 * failure is logged and becomes an empty string, so callers cannot tell a missing file from an
 * empty one.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import app.util.Logger;

/**
 * Reads a small text file (one of the app's log files) whole.
 */
public final class FileUtil {

    /**
     * The file's text as UTF-8, or "" when it can't be read.
     */
    public static String readFile(String dir, String name) {
        // try-with-resources closes the stream on both success and failure.
        try (FileInputStream in = new FileInputStream(new File(dir, name))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only n bytes are written, because the last read may fill just part of the
                // buffer.
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.exception("FileUtil", "readFile: failed", e);
            return "";
        }
    }
}
