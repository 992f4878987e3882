/*
 * Static helpers that share a single piece of state, helpPopup. showHelpDialog dismisses any popup
 * still stored there before storing a new one. dismissHelp, also reached from DialogAction clicks,
 * dismisses the popup and clears the field; these methods and setHelpAlpha all hold the class
 * lock. The other helpers keep no state: string tests, SHA-1 and gzip encoding of text, a packet
 * stamped with the time and a stored sequence number, a blocking PayTask payment, and code that
 * completes a coroutine started in place.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.dorrano.superledger.R;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.PrefStore;
import common.SeqLock;
import common.TypeChecks;
import device.DeviceInfoProvider;
import functions.Block;
import intrinsics.CoroutineSingletons;
import ads.AdHelper;
import jobs.DisposableHandle;
import jobs.Failure;
import jobs.Resumed;
import kotlinx.coroutines.internal.Symbol;
import payload.Extra;
import protocol.Header;
import protocol.Packet;
import security2.BytesHolder;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public abstract class DialogUtils2 {
    public static final Symbol UNLOCK_FAIL = new Symbol("UNLOCK_FAIL");
    public static final Symbol LOCKED = new Symbol("LOCKED");
    public static final Symbol UNLOCKED = new Symbol("UNLOCKED");
    /**
     * The help popup last shown, or null. This class reads and writes it only inside its
     * synchronized methods, so showing and dismissing do not interleave.
     */
    public static PopupWindow helpPopup;

    /**
     * A null map and an absent or null value both give the empty string; a value that is not a
     * String throws ClassCastException.
     */
    public static String getOrEmpty(String key, Map map) {
        if (map == null) {
            return "";
        }
        String value = (String) map.get(key);
        return value == null ? "" : value;
    }

    // Builds a packet stamped with the current time and the stored sequence number; falls back to an empty packet
    public static Packet createPacket() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            Header header = new Header(DeviceInfoProvider.getInstance().getAppKey());
            Context context = DeviceInfoProvider.getInstance().context;
            long sequence;
            synchronized (SeqLock.class) {
                sequence = PrefStore.readLong(context, "alipay_cashier_ap_seq_v");
            }
            // The sequence is read under the SeqLock class lock. The (short)(int) cast keeps its
            // low 16 bits, so a stored 70000 becomes 4464 and 40000 becomes -25536.
            return Packet.create("", currentTimeMillis, header, (short) (int) sequence, new Extra());
        } catch (Exception e) {
            // If anything above throws, a packet with time 0, an empty app key and sequence 0 is
            // tried instead. If that also throws, null is returned, so callers must handle null.
            Packet packet;
            try {
                packet = Packet.create("", 0L, new Header(""), (short) 0, new Extra());
            } catch (Exception e1) {
                packet = null;
            }
            return packet;
        }
    }

    // The ap_q token of a cashier request came from the Alipay security SDK, which is not here:
    // there is none, and MspRequestFactory then sends an empty ap_q.
    public static BytesHolder buildResult() {
        return null;
    }

    /**
     * Null, empty and whitespace-only text count as blank; e.g. two spaces and a tab are blank,
     * but " a " is not.
     */
    public static boolean isBlank(String text) {
        if (text == null) {
            return true;
        }
        int length = text.length();
        if (length == 0) {
            return true;
        }
        for (int i = 0; i < length; i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null-aware equality: two nulls are equal, and null is never equal to a string.
     */
    public static boolean areEqual(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /**
     * Does nothing when no popup is stored. The field is cleared after dismiss, so a later call
     * does not dismiss the same window again.
     */
    public static synchronized void dismissHelp() {
        PopupWindow popupWindow = helpPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
            helpPopup = null;
        }
    }

    /**
     * Blank text returns null without hashing. Otherwise the UTF-8 bytes are hashed with SHA-1,
     * and each of the 20 digest bytes is formatted in turn into the result; any exception also
     * returns null.
     */
    public static String sha1(String text) {
        try {
            if (isBlank(text)) {
                return null;
            }
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.update(text.getBytes("UTF-8"));
            byte[] digest = instance.digest();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < digest.length; i++) {
                builder.append(String.format("", Byte.valueOf(digest[i])));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }

    // Gzips the text, prefixes the original length (little endian) and encodes it as URL-safe Base64
    public static String compress(String text) {
        try {
            // The prefix is text.length(), a count of UTF-16 chars rather than UTF-8 bytes,
            // written low byte first, so 300 becomes 2C 01 00 00. A null text throws here, and the
            // catch then returns the empty string.
            byte[] lengthBytes = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length()).array();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(text.length());
            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gzipOutputStream.write(text.getBytes("UTF-8"));
            // Closing the gzip stream writes its trailer, which is why the buffer is read only
            // after this point.
            gzipOutputStream.close();
            byteArrayOutputStream.close();
            // The layout is 4 length bytes followed by the gzip bytes; e.g. 30 compressed bytes
            // make a 34-byte array before encoding.
            byte[] result = new byte[byteArrayOutputStream.toByteArray().length + 4];
            System.arraycopy(lengthBytes, 0, result, 0, 4);
            System.arraycopy(byteArrayOutputStream.toByteArray(), 0, result, 4, byteArrayOutputStream.toByteArray().length);
            return Base64.encodeToString(result, 8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Runs a PayTask payment for the order and returns biz_content.out_trade_no. It returns null
     * instead when PayTask ran and reported a resultStatus other than "9000". A missing key or any
     * other exception is logged and also gives null. payV2 returns only when the payment flow
     * ends, so this call blocks its thread.
     */
    public static String pay(Activity activity, JSONObject order) {
        String tradeNo = null;
        String resultStatus = null;
        String detail = null;
        try {
            String outTradeNo = order.getJSONObject("biz_content").getString("out_trade_no");
            String orderInfo = AdHelper.buildOrderInfo(order);
            if (orderInfo != null) {
                PayTask payTask = new PayTask(activity);
                Map<String, String> payResult = payTask.payV2(orderInfo, true);
                if (payResult != null) {
                    // Only resultStatus is compared afterwards; when that key is absent it stays
                    // null, which never equals "9000".
                    for (String key : payResult.keySet()) {
                        if (TextUtils.equals(key, "resultStatus")) {
                            resultStatus = payResult.get(key);
                        } else if (TextUtils.equals(key, "result")) {
                            detail = payResult.get(key);
                        } else if (TextUtils.equals(key, "memo")) {
                            detail = payResult.get(key);
                        }
                    }
                }
                if (!TextUtils.equals(resultStatus, "9000")) {
                    return tradeNo;
                }
            }
            tradeNo = outTradeNo;
        } catch (Exception e) {
            Logger.exception("", "pay(): failed", e);
        }
        return tradeNo;
    }

    /**
     * A Failure is turned into the failure value that PrefStore.createFailure builds from its
     * exception; any other state, null included, is returned unchanged.
     */
    public static final Object recoverResult(Object state) {
        return state instanceof Failure ? PrefStore.createFailure(((Failure) state).exception) : state;
    }

    /**
     * Sets the opacity of the current help popup's content, or does nothing when no popup is
     * stored.
     */
    public static synchronized void setHelpAlpha(float alpha) {
        synchronized (DialogUtils2.class) {
            PopupWindow popupWindow = helpPopup;
            if (popupWindow != null) {
                popupWindow.getContentView().setAlpha(alpha);
            }
        }
    }

    /**
     * Holds the class lock, and any stored popup is dismissed before the new one replaces it, so
     * only one help popup is tracked. Errors while inflating or filling the view are logged under
     * HelpDialog and not rethrown; helpPopup may already point to the new window by then.
     */
    public static synchronized void showHelpDialog(ConstraintLayout constraintLayout, CharSequence charSequence, String okText, String extraText, DialogListener dialogListener) {
        float length;
        float ratio;
        synchronized (DialogUtils2.class) {
            try {
                if (helpPopup != null) {
                    dismissHelp();
                }
                constraintLayout.getContext();
                View view = ((LayoutInflater) constraintLayout.getContext().getSystemService("layout_inflater")).inflate(R.layout.help_dialog, null);
                Point point = AppUtils.getScreenSize(constraintLayout.getContext());
                int x = point.x;
                int y = point.y;
                // Width is 60% of the screen width in landscape and 95% in portrait, and height is
                // 80% or 75% of the screen height; e.g. portrait 1080x1920 gives 1026x1440 and
                // landscape 1920x1080 gives 1152x864.
                if (x > y) {
                    length = (float) x;
                    ratio = 0.6f;
                } else {
                    length = (float) x;
                    ratio = 0.95f;
                }
                int popupWidth = (int) (ratio * length);
                if (x > y) {
                    length = (float) y;
                    ratio = 0.8f;
                } else {
                    length = (float) y;
                    ratio = 0.75f;
                }
                helpPopup = new PopupWindow(view, popupWidth, (int) (length * ratio));
                // The background is transparent, and the window is outside-touchable and
                // focusable, so it takes key focus and receives touches outside it. It is centred
                // with Gravity.CENTER (17) on the layout's window.
                helpPopup.setBackgroundDrawable(new ColorDrawable(0));
                helpPopup.setOutsideTouchable(true);
                helpPopup.setTouchable(true);
                helpPopup.setFocusable(true);
                helpPopup.showAtLocation(constraintLayout, 17, 0, 0);
                view.findViewById(R.id.BackgroundView).setOnTouchListener(new TouchBlocker(0));
                TextView textView = (TextView) view.findViewById(R.id.HelpTextView);
                // A String is parsed as HTML. A SpannableString keeps its spans, with clickable
                // links in gray_50_800 through LinkMovementMethod. A SpannableStringBuilder is
                // shown as is. Any other type blanks the text and logs its class name, while null
                // makes getClass throw, which the outer catch logs.
                if (charSequence instanceof String) {
                    textView.setText(Html.fromHtml((String) charSequence, 0));
                } else if (charSequence instanceof SpannableString) {
                    textView.setLinksClickable(true);
                    textView.setLinkTextColor(ContextCompat.getColor(constraintLayout.getContext(), R.color.gray_50_800));
                    textView.setText((SpannableString) charSequence);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());
                } else if (charSequence instanceof SpannableStringBuilder) {
                    textView.setText((SpannableStringBuilder) charSequence);
                } else {
                    textView.setText("");
                    Logger.error("HelpDialog", "Unknown message type = " + charSequence.getClass().getCanonicalName());
                }
                // OK is always shown and calls onYes through kind 0. The extra button calls onNo
                // through kind 1 and is shown only for non-empty text; otherwise it is INVISIBLE
                // and still keeps its space in the layout.
                Button button = (Button) view.findViewById(R.id.OkButton);
                button.setText(okText);
                button.setOnClickListener(new DialogAction(dialogListener, 0));
                Button extraButton = (Button) view.findViewById(R.id.ExtraButton);
                extraButton.setText(extraText);
                if (!TextUtils.isEmpty(extraText)) {
                    extraButton.setVisibility(View.VISIBLE);
                    extraButton.setOnClickListener(new DialogAction(dialogListener, 1));
                } else {
                    extraButton.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                Logger.exception("HelpDialog", "show: failed", e);
            }
        }
    }

    // Starts the block directly in the coroutine; returns its result, or COROUTINE_SUSPENDED while it is not complete
    public static final Object runUnconfined(kotlinx.coroutines.internal.ScopeCoroutine coroutine, kotlinx.coroutines.internal.ScopeCoroutine receiver, Block block) {
        try {
            Object value;
            try {
                // The block must take two arguments and is called with the receiver first and the
                // coroutine second. Anything it throws becomes a Failure, so errors go through the
                // same completion path as values.
                TypeChecks.checkArity(2, block);
                value = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                value = new Failure(e, false);
            }
            Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
            // A suspended block yields COROUTINE_SUSPENDED unchanged. Any other value completes
            // the coroutine once, and the result stays COROUTINE_SUSPENDED while the coroutine
            // still waits for its children.
            if (value != result) {
                Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(value);
                if (state != AppUtils2.completingWaitingChildren) {
                    // A Failure state rethrows its exception, and a Resumed state carrying a
                    // handle returns that handle; any other state is itself the final result.
                    if (state instanceof Failure) {
                        throw ((Failure) state).exception;
                    }
                    Resumed resumed = state instanceof Resumed ? (Resumed) state : null;
                    DisposableHandle disposableHandle = resumed == null ? null : resumed.handle;
                    if (disposableHandle != null) {
                        return disposableHandle;
                    }
                    result = state;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // This never returns normally; the caller's throw exists only to satisfy the declared
        // return type.
        throw (T) thrown;
    }

}
