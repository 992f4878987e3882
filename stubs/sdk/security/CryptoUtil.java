// Stand-in for the Alipay SDK's encoding and security helpers, which can't be had here: Base64 and a
// digest only; no device fingerprint and no package uid are known.
package security;

import android.content.Context;
import android.util.Base64;

import app.intent.ExtraPayload;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encode(ExtraPayload reqInfo, byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(ExtraPayload reqInfo, String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), Charset.forName("UTF-8"));
    }

    /** Lower-case hex SHA-1 of the UTF-8 text. */
    public static String digest(String text) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /** No security SDK here: no device fingerprint. */
    public static String getFingerprint(Context context, ExtraPayload reqInfo) {
        return "";
    }

    /** No package uid is looked up here: -1. */
    public static int getPackageUid(String packageName) {
        return -1;
    }
}
