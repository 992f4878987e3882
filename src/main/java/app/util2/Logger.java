/*
 * Groups unrelated static helpers: a channel factory keyed by capacity and overflow policy,
 * encrypted string storage in the vkeyid_settings preferences, checks for emulators and su
 * binaries, and a reflective system property read. It also holds scripted UI playback, coroutine
 * exception routing and HashMap capacity sizing. The playback helpers post work to the main looper
 * through runOnUiThread and sleep the calling thread between posts, so they must run off the main
 * thread, where the sleep would hold back the very tasks they post. The two preference helpers
 * share one lock on the Logger class.
 */
package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrano.superledger.view.LabelEditText;

import app.autoplay.DeferredUiTask;
import app.autoplay.HighlightRunnable;
import app.autoplay.UiUpdateTask;
import app.autoplay.ViewClickTask;
import app.autoplay.DismissPopupTask;
import app.autoplay.ItemActionTask;

import app.channels.ArrayChannel;
import app.channels.ChannelDefaults;
import app.channels.DialogOwner;
import app.channels.LedgerSpinnerAdapter;
import app.channels.SimpleChannel;
import app.channels.SyncNotifier;

import app.context.JumboAdapterBase;

import app.core.AppUtils;
import app.core.ExceptionUtils;
import app.core.ShareUtils;

import app.coroutines.ExceptionHandler;
import app.coroutines.FallbackExceptionHandler;

import app.db.dao.CryptoUtils;

import app.keys.ExceptionHandlerKey;

import app.util.DialogUtils2;

import security.TaskRunnable;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlinx.coroutines.internal.Symbol;

public abstract class Logger
{
    public static volatile String cachedKey;
    public static volatile String cachedValue;
    public static final Symbol nullSentinel = new Symbol("NULL");
    
    public static SyncNotifier createChannel(final int capacity, final DialogOwner onBufferOverflow) {
        final DialogOwner suspend = DialogOwner.SUSPEND;
        SyncNotifier channel;
        // Capacity picks the implementation. -2 gives an ArrayChannel of
        // ChannelDefaults.defaultCapacity under SUSPEND, or of 1 otherwise. -1, the conflated case
        // named in the exception, requires SUSPEND. 0 and Integer.MAX_VALUE give SimpleChannel
        // variants, and capacity 1 with DROP_OLDEST reuses the conflated type. Any other value,
        // other negatives included, goes to ArrayChannel unchanged.
        if (capacity == -2) {
            int bufferSize = 1;
            if (onBufferOverflow == suspend) {
                bufferSize = ChannelDefaults.defaultCapacity;
            }
            channel = new ArrayChannel(bufferSize, onBufferOverflow, null);
        }
        else if (capacity == -1) {
            if (onBufferOverflow != suspend) {
                throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow".toString());
            }
            channel = new LedgerSpinnerAdapter(null);
        }
        else if (capacity == 0) {
            channel = onBufferOverflow == suspend ? new SimpleChannel(null, 1) : new ArrayChannel(1, onBufferOverflow, null);
        }
        else if (capacity == Integer.MAX_VALUE) {
            channel = new SimpleChannel(null, 0);
        }
        else if (capacity == 1 && onBufferOverflow == DialogOwner.DROP_OLDEST) {
            channel = new LedgerSpinnerAdapter(null);
        }
        else {
            channel = new ArrayChannel(capacity, onBufferOverflow, null);
        }
        return channel;
    }
    
    public static String loadSecureSetting(final Context context, final String s) {
        synchronized (Logger.class) {
            // Returns null for a null context, a blank key, a missing or blank stored value, or
            // any failure while decrypting; otherwise the stored string is decrypted with
            // CryptoUtils.getKey().
            if (context != null && !DialogUtils2.isBlank("vkeyid_settings") && !DialogUtils2.isBlank(s)) {
                try {
                    String string;
                    if (DialogUtils2.isBlank(string = context.getSharedPreferences("vkeyid_settings", 0).getString(s, ""))) {
                        return null;
                    }
                    return CryptoUtils.decrypt(CryptoUtils.getKey(), string);
                }
                catch (Throwable e) {
                    return null;
                }
            }
            return null;
        }
    }
    
    public static String getSystemProperty(final String key) {
        String value = "";
        try {
            final Class systemProperties = Class.forName("android.os.SystemProperties");
            // SystemProperties.get is static, so the class passed as receiver is ignored; an unset
            // property or any reflection failure yields the empty string.
            value = (String) systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, key, "");
        } catch (Exception e) {}
        return value;
    }
    
    public static void saveSecureSetting(final Context context, final String s, final String s2) {
        synchronized (Logger.class) {
            // The value is encrypted and then written as a one-entry map; every failure is
            // swallowed, so callers cannot tell whether the write happened.
            if (!DialogUtils2.isBlank("vkeyid_settings") && !DialogUtils2.isBlank(s) && context != null) {
                try {
                    final String encrypt = CryptoUtils.encrypt(CryptoUtils.getKey(), s2);
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put(s, encrypt);
                    AppUtils.savePreferences(context, "vkeyid_settings", (Map)hashMap);
                }
                catch (Throwable e) {}
            }
        }
    }
    
    public static void formatStackTrace(final Throwable e) {
        try {
            final StringWriter writer = new StringWriter();
            e.printStackTrace(new PrintWriter(writer));
            writer.toString();
        } catch (Throwable e1) {}
    }
    
    public static boolean isEmulator(final Context context) {
        try {
            // Any of these Build markers returns true at once; otherwise the device id and then a
            // blank android_id decide.
            if (!Build.HARDWARE.contains("goldfish") && !Build.PRODUCT.contains("sdk")
                    && !Build.FINGERPRINT.contains("generic")) {
                // A missing TelephonyManager skips the device id test and leaves only the
                // android_id check.
                final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                if (telephonyManager != null) {
                    final String deviceId = telephonyManager.getDeviceId();
                    // A missing device id or one made only of zeros and blanks counts as an emulator
                    boolean blankId = true;
                    if (deviceId != null) {
                        final int length = deviceId.length();
                        for (int i = 0; i < length; i++) {
                            if (!Character.isWhitespace(deviceId.charAt(i)) && deviceId.charAt(i) != '0') {
                                blankId = false;
                                break;
                            }
                        }
                    }
                    if (blankId) {
                        return true;
                    }
                }
                return DialogUtils2.isBlank(Settings.Secure.getString(context.getContentResolver(), "android_id"));
            }
            return true;
        } catch (Exception e) {
            // Any exception, such as a SecurityException from getDeviceId without the phone state
            // permission, reports a real device.
            return false;
        }
    }
    
    public static boolean isSimpleType(final Class type) {
        // True for primitive classes (void included), for String and for the nine boxed wrappers
        // from Integer to Void; arrays and all other classes give false.
        if (type.isPrimitive()) {
            return true;
        }
        if (type.equals(String.class)) {
            return true;
        }
        if (type.equals(Integer.class)) {
            return true;
        }
        if (type.equals(Long.class)) {
            return true;
        }
        if (type.equals(Double.class)) {
            return true;
        }
        if (type.equals(Float.class)) {
            return true;
        }
        if (type.equals(Boolean.class)) {
            return true;
        }
        if (type.equals(Short.class)) {
            return true;
        }
        if (type.equals(Character.class)) {
            return true;
        }
        if (type.equals(Byte.class)) {
            return true;
        }
        if (type.equals(Void.class)) {
            return true;
        }
        return false;
    }
    
    public static void logPair(final String s, final String s2) {
        String str;
        if (s2 == null) {
            str = "";
        }
        else {
            str = s2;
        }
        String.format("[%s][%s]", s, str);
    }
    
    public static void autoInput(final View view, final String text) {
        try {
            // Types the text one character per step, posting the character index to the UI thread
            // and waiting 250 ms each time, so a five-character string takes about 1.25 s. A null
            // text or any other failure ends silently.
            int index = 0;
            if (view instanceof LabelEditText) {
                final LabelEditText labelEditText = (LabelEditText) view;
                for (; index < text.length(); index++) {
                    runOnUiThread(new UiUpdateTask(labelEditText, text, index, 2));
                    try {
                        Thread.sleep(250L);
                    } catch (Exception e) {}
                }
            } else if (view instanceof EditText) {
                final EditText editText = (EditText) view;
                for (; index < text.length(); index++) {
                    runOnUiThread(new UiUpdateTask(editText, text, index, 3));
                    try {
                        Thread.sleep(250L);
                    } catch (Exception e) {}
                }
            } else {
                app.util.Logger.error("AutoPlayUtils", "autoInput: Not supported view = " + view);
            }
        } catch (Exception e) {}
    }
    
    public static boolean isRooted() {
        final String[] dirs = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        // Looks for an su file in five system directories; the first exception stops the search
        // and reports not rooted.
        for (int i = 0; i < 5; i++) {
            try {
                if (new File(dirs[i] + "su").exists()) {
                    return true;
                }
            } catch (Exception e) {
                break;
            }
        }
        return false;
    }
    
    public static void autoClick(final View view) {
        // The click happens later on the main thread; this call returns at once.
        runOnUiThread(new ViewClickTask(2, view));
    }
    
    public static final void handleCoroutineException(final JumboAdapterBase context, Throwable e) {
        try {
            // A handler found in the context under ExceptionHandlerKey.key takes the exception and
            // ends the routing.
            final ExceptionHandler handler = (ExceptionHandler) context.get(ExceptionHandlerKey.key);
            if (handler != null) {
                handler.handleException(context, e);
                return;
            }
        } catch (Throwable e1) {
            // If the handler itself throws something else, that failure is wrapped with the
            // original attached as suppressed, and the wrapper goes to the fallback. A rethrow of
            // the same exception reaches the fallback unwrapped. With no handler, the fallback
            // gets the original.
            if (e != e1) {
                final RuntimeException wrapped = new RuntimeException("Exception while trying to handle coroutine exception", e1);
                ExceptionUtils.addSuppressed(wrapped, e);
                e = wrapped;
            }
            FallbackExceptionHandler.handle(context, e);
            return;
        }
        FallbackExceptionHandler.handle(context, e);
    }
    
    public static void highlight(final View view, final boolean restore, final long duration, final int color, final String text) {
        try {
            // A TextView, EditText included, saves its background and text color before
            // highlighting, sleeps for the duration, then posts a task to restore them. ViewGroup
            // and ImageView save only the background, and other views are only logged.
            if (view instanceof TextView) {
                final TextView textView = (TextView) view;
                final Drawable background = textView.getBackground();
                final int currentTextColor = textView.getCurrentTextColor();
                runOnUiThread(new HighlightRunnable(textView, color, view, text, duration));
                try {
                    Thread.sleep(duration);
                } catch (Exception e) {}
                runOnUiThread(new DeferredUiTask(restore, textView, currentTextColor, background, color));
            } else if (!(view instanceof ViewGroup) && !(view instanceof ImageView)) {
                app.util.Logger.error("AutoPlayUtils", "hilite: Not supported view = " + view);
            } else {
                final Drawable background = view.getBackground();
                runOnUiThread(new ItemActionTask(view, color, text, duration));
                try {
                    Thread.sleep(duration);
                } catch (Exception e) {}
                runOnUiThread(new DismissPopupTask(restore, view, background, color));
            }
        } catch (Exception e) {}
    }
    
    public static void highlightText(final TextView view) {
        // A fixed 250 ms highlight with restore on and empty text.
        highlight(view, true, 250L, -1, "");
    }
    
    public static final int nextCapacity(final int n) {
        int n2 = n;
        // Negative values pass through and 0 to 2 add one. Below 2^30 the value is divided by the
        // default HashMap load factor 0.75, plus one, so n entries fit without a resize; for
        // example 12 becomes 17. Larger values clamp to Integer.MAX_VALUE.
        if (n >= 0) {
            if (n < 3) {
                n2 = n + 1;
            }
            else if (n < 1073741824) {
                n2 = (int)(n / 0.75f + 1.0f);
            }
            else {
                n2 = Integer.MAX_VALUE;
            }
        }
        return n2;
    }
    
    public static void runOnUiThread(final Runnable runnable) {
        // A new main-looper Handler is made per call, and the task always runs later, even when
        // called from the main thread.
        final TaskRunnable task = new TaskRunnable(7, runnable);
        new Handler(Looper.getMainLooper()).post(task);
    }
    
    public static final Map firstEntryAsMap(final LinkedHashMap linkedHashMap) {
        // An empty map makes next() throw NoSuchElementException; otherwise the result is an
        // immutable single-entry map of the first entry in iteration order.
        final Map.Entry entry = (Map.Entry)linkedHashMap.entrySet().iterator().next();
        final Map<Object, Object> singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        ShareUtils.checkNotNullExpressionValue(singletonMap, "with(entries.iterator().\u2026ingletonMap(key, value) }");
        return (Map)singletonMap;
    }
}
