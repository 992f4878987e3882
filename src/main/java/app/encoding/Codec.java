/*
 * Decodes Base64 with DEFAULT flags. Bad input makes Android's Base64 throw
 * IllegalArgumentException.
 */
package app.encoding;

import android.util.Base64;

public abstract class Codec {

    // The bytes of a Base64 text.
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
