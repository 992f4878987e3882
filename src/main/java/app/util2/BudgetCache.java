/*
 * Static helpers: a shared slot for the budget being edited, a theme-overlay wrapper for material
 * widgets, and gzip compression and decompression of byte arrays done entirely in memory.
 */
package app.util2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.db.dao.BudgetEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class BudgetCache {
    /**
     * The budget being edited: the list puts the chosen month here before it opens
     * EditBudgetActivity, and the editor puts its edited copy back before it finishes.
     */
    public static BudgetEntity budget;

    /**
     * Returns null until something stores a budget in the field.
     */
    public static BudgetEntity getBudget() {
        return budget;
    }

    /**
     * The context a material widget is built with: the theme overlay given in its attributes
     * (or default style) applied over the caller's context.
     */
    public static Context wrapTheme(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defStyleRes);
    }

    public static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        try {
            gzip.write(data);
        } finally {
            // Closing writes the gzip trailer, so the bytes are taken from out only after close;
            // reading them earlier would give a truncated stream.
            gzip.close();
        }
        return out.toByteArray();
    }

    public static byte[] gunzip(byte[] data) throws IOException {
        // The constructor reads the gzip header immediately, so data that is not gzip fails here
        // with an IOException.
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // Output grows by at most 4096 bytes per read, until read returns -1 at the end of the
            // stream.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = gzip.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            gzip.close();
        }
        return out.toByteArray();
    }
}
