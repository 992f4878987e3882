/*
 * Static helpers of several kinds. A small persistent map from record IDs to pIds is loaded,
 * appended to, pruned and saved as JSON in a key-value store under one fixed key; those four
 * methods are synchronized on the class, so their read-modify-write steps do not interleave.
 * goNext picks a target activity from a type string and the incoming intent's action, then hands
 * off to goActivity, which starts that activity with a fade transition. The rest deletes a system
 * property and its file, decodes an encoded image into a density-scaled drawable, makes random IV
 * bytes, holds shared marker constants and resumes a continuation with a task's outcome.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.TextUtils;

import androidx.appcompat.graphics.drawable.CommonHelpers;

import com.dorrano.superledger.R;
import com.dorrano.superledger.ui.login.LoginActivity;
import com.dorrano.superledger.ui.main.addItem.AddItemActivity;
import com.dorrano.superledger.ui.main.mainPanel.MainActivity;
import com.dorrano.superledger.ui.main.users.UserLedgerWizardActivity;
import com.dorrano.superledger.ui.widget.WidgetSetupActivity;

import app.storage.KeyValueStore;

import app.async.AdHelper;
import app.async.Ledger;
import app.async.UndispatchedMarker;
import app.async.UserAdapter;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;

import app.ui.legacy.ResultCallback;

import app.util.DialogUtils2;
import app.util.AppPrefs;
import app.util.Logger;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import app.encoding.Codec;

public abstract class AppUtils2 {

    /**
     * Removes every entry whose value equals pId. A null context or an empty pId does nothing, and
     * an empty stored map returns without saving.
     */
    public static synchronized void removeStatRecord(Context context, String pId) {
        app.util2.Logger.logPair("RecordPref", "stat remove " + pId);
        if (context == null || TextUtils.isEmpty(pId)) {
            return;
        }
        ResultCallback baseTextEntry = loadStatRecords(context);
        if (((LinkedHashMap) baseTextEntry.target).isEmpty()) {
            return;
        }
        try {
            // The keys are collected first and removed afterwards, so the map is not changed while
            // its entry set is being iterated.
            ArrayList<String> pIdList = new ArrayList<>();
            for (Object item : ((LinkedHashMap) baseTextEntry.target).entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                if (pId.equals(entry.getValue())) {
                    pIdList.add((String) entry.getKey());
                }
            }
            for (String key : pIdList) {
                ((LinkedHashMap) baseTextEntry.target).remove(key);
            }
            saveStatRecords(context, baseTextEntry);
            pIdList.size();
        } catch (Throwable actionThrowable) {
            app.util2.Logger.formatStackTrace(actionThrowable);
            ((LinkedHashMap) baseTextEntry.target).size();
            saveStatRecords(context, new ResultCallback(2));
        }
    }

    /**
     * Serializes the holder with json() and writes it under the fixed key. Write failures are only
     * logged, so callers cannot tell that a save failed.
     */
    public synchronized static void saveStatRecords(Context context, ResultCallback baseTextEntry) {
        try {
            KeyValueStore.write(context, null, "alipay_cashier_statistic_record", baseTextEntry.json());
        } catch (Throwable actionThrowable) {
            app.util2.Logger.formatStackTrace(actionThrowable);
        }
    }

    /**
     * Stores recordId mapped to pId, using a random UUID as the key when recordId is empty.
     */
    public synchronized static void appendStatRecord(Context context, String pId, String recordId) {
        app.util2.Logger.logPair("RecordPref", "stat append " + recordId + " , " + pId);
        if (context == null || TextUtils.isEmpty(pId)) {
            return;
        }
        if (TextUtils.isEmpty(recordId)) {
            recordId = UUID.randomUUID().toString();
        }
        ResultCallback b = loadStatRecords(context);
        // Once more than 20 entries are stored, the map is emptied before the new one is added, so
        // it never holds more than 21. For example, with 21 stored entries, the next append leaves
        // only the new one.
        if (((LinkedHashMap) b.target).size() > 20) {
            ((LinkedHashMap) b.target).clear();
        }
        ((LinkedHashMap) b.target).put(recordId, pId);
        saveStatRecords(context, b);
    }

    /**
     * Clears the JVM system property of that name and ignores any error. When
     * DialogUtils2.isBlank("") holds, it returns "" if the matching file existed and a delete was
     * attempted, and null otherwise. When isBlank("") does not hold, it returns "".
     */
    public static String clearSystemConfig(String key) {
        try {
            System.clearProperty(key);
        } catch (Throwable th) {
        }
        String result = "";
        if (DialogUtils2.isBlank("")) {
            // Removes the matching file under ".SystemConfig" on external storage, if present.
            String path = CommonHelpers.appendAll(new StringBuilder(".SystemConfig"), File.separator, key);
            try {
                // Exceptions from the storage checks are swallowed, and the method then returns
                // null, the same as when no file is found.
                if (StorageState.isExternalStorageAvailable()) {
                    String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
                    File file = new File(absolutePath, path);
                    if (file.exists()) {
                        file.delete();
                        return result;
                    }
                }
            } catch (Exception e) {
            }
            result = null;
        }
        return result;
    }

    /**
     * Decodes imageString with Codec and builds a BitmapDrawable from the resulting bytes. It
     * returns null when any step throws.
     */
    public static BitmapDrawable loadBitmapDrawable(Context context, String imageString) {
        BitmapDrawable bitmapDrawable = null;
        ByteArrayInputStream bisBytes = null;
        try {
            byte[] bytes = Codec.decode(imageString);
            bisBytes = new ByteArrayInputStream(bytes);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With source density 480 and the screen's densityDpi as target, BitmapFactory scales
            // the image. For example, on a 240 dpi screen a 96 px wide image decodes to 48 px.
            options.inDensity = 480;
            options.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap bitmap = BitmapFactory.decodeStream(bisBytes, null, options);
            bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        } catch (Throwable closeThrowable) {
            if (bisBytes != null) {
                try {
                    bisBytes.close();
                } catch (Throwable th) {
                }
            }
            return bitmapDrawable;
        }
        try {
            bisBytes.close();
        } catch (Throwable th) {
        }
        return bitmapDrawable;
    }

    /**
     * Maps the type string to the case number used in goNext. An unknown name gives -1, and a null
     * type throws NullPointerException from the string switch.
     */
    private static int getFunctionType(String type) {
        switch (type) {
            case "TYPE_ENTER_APP":
                return 0;
            case "TYPE_INIT_USER":
                return 1;
            case "TYPE_ADD_ITEM":
                return 2;
            case "TYPE_WIDGET_SETUP":
                return 3;
            case "TYPE_LOGIN_APP":
                return 4;
            default:
                return -1;
        }
    }

    /**
     * isCounter decides whether the current activity is finished after the next one starts.
     */
    public static void goNext(Activity activity, Intent fi, String type, boolean isCounter) {
        Logger.info("ActivityController", "goNext: activity = " + activity + ", intent = " + fi + ", finish = " + isCounter);
        String action = null;
        if (fi != null) {
            action = fi.getAction();
        }
        switch (getFunctionType(type)) {
            case 0:
                // Only a launcher start (action MAIN) is routed by account state. A fresh install
                // opens MainActivity with ACTION_INIT_USER. No uid, or a stored access token,
                // opens plain MainActivity. Otherwise the login screen opens with ACTION_GO_MAIN.
                // In all three paths the incoming intent is dropped, while any other action passes
                // it on to MainActivity.
                if (!TextUtils.isEmpty(action) && action.equals("android.intent.action.MAIN")) {
                    Intent intent = null;
                    if (AppPrefs.isFreshInstall()) {
                        intent = new Intent();
                        intent.setAction("ACTION_INIT_USER");
                        goActivity(activity, intent, MainActivity.class, isCounter);
                        return;
                    } else if (TextUtils.isEmpty(AppPrefs.getUid()) || AppPrefs.hasAccessToken()) {
                        goActivity(activity, null, MainActivity.class, isCounter);
                        return;
                    } else {
                        intent = new Intent();
                        intent.setAction("ACTION_GO_MAIN");
                        goActivity(activity, intent, LoginActivity.class, isCounter);
                        return;
                    }
                }
                goActivity(activity, fi, MainActivity.class, isCounter);
                return;
            // Cases 1 and 4 ignore fi and build a new intent with a fixed action, so the caller's
            // extras are not carried over.
            case 1:
                Intent intent = new Intent();
                intent.setAction("ACTION_INIT_ACCOUNT");
                goActivity(activity, intent, UserLedgerWizardActivity.class, isCounter);
                return;
            case 2:
                goActivity(activity, fi, AddItemActivity.class, isCounter);
                return;
            case 3:
                goActivity(activity, fi, WidgetSetupActivity.class, isCounter);
                return;
            case 4:
                Intent intent2 = new Intent();
                intent2.setAction("ACTION_GO_MAIN");
                goActivity(activity, intent2, LoginActivity.class, isCounter);
                return;
            // An unknown type is logged and then treated like a non-launcher enter.
            default:
                Logger.error("ActivityController", "goNext: unknown type = " + type);
                goActivity(activity, fi, MainActivity.class, isCounter);
                return;
        }
    }

    public static void goActivity(Activity activity, Intent fi, Class<?> targetClz, boolean isCounter) {
        Logger.info("ActivityController", "goActivity: activity = " + activity + ", targetClz = " + targetClz + ", finish = " + isCounter);
        // A given intent is reused, so its action and extras are kept and only its target
        // component is replaced.
        if (fi == null) {
            fi = new Intent();
        }
        fi.setClass(activity, targetClz);
        activity.startActivity(fi);
        int animInID = R.anim.fade_in;
        int animOutID = R.anim.fade_out;
        // The transition override must follow startActivity to apply to this launch.
        activity.overridePendingTransition(animInID, animOutID);
        if (isCounter) {
            activity.finish();
        }
    }

    /**
     * Returns a new random array whose length is the cipher's block size, for example 16 bytes for
     * AES. A block size of 0 gives an empty array. The fg argument is not read.
     */
    public static byte[] buildIv(Cipher c, String fg) {
        SecureRandom random = new SecureRandom();
        int blockSize = c.getBlockSize();
        byte[] result = new byte[blockSize];
        random.nextBytes(result);
        return result;
    }

    /**
     * Reads the JSON stored under the fixed key. Missing or empty data, or any exception while
     * reading or parsing, yields the default new ResultCallback(2). The other record methods cast
     * its target to LinkedHashMap.
     */
    public static synchronized ResultCallback loadStatRecords(Context sp) {
        ResultCallback baseTextEntry;
        try {
            String json = KeyValueStore.read(sp, null, "alipay_cashier_statistic_record", null);
            if (TextUtils.isEmpty(json)) {
                baseTextEntry = new ResultCallback(2);
            } else {
                baseTextEntry = new ResultCallback(json);
            }
            return baseTextEntry;
        } catch (Throwable e) {
            app.util2.Logger.formatStackTrace(e);
            return new ResultCallback(2);
        }
    }

    /**
     * Shared singleton Symbol markers compared by identity, plus two preallocated Ledger instances
     * wrapping false and true.
     */
    public static final Symbol completingAlready = new Symbol("COMPLETING_ALREADY");
    public static final Symbol completingWaitingChildren = new Symbol("COMPLETING_WAITING_CHILDREN");
    public static final Symbol completingRetry = new Symbol("COMPLETING_RETRY");
    public static final Symbol tooLateToCancel = new Symbol("TOO_LATE_TO_CANCEL");
    public static final Symbol sealed = new Symbol("SEALED");
    public static final Ledger falseBox = new Ledger(false);
    public static final Ledger trueBox = new Ledger(true);


    /**
     * Resumes the continuation with the task's result or exception.
     * When [m] is set, the continuation is a dispatched one and is resumed directly,
     * with its thread context updated for the call and restored afterwards.
     */
    public static final void resumeWithResult(UserAdapter adapter, Continuation continuation, boolean m) {
        // takeState reads the task's final state. A non-null exception becomes a failure result
        // for resumeWith; otherwise the plain value is passed.
        Object state = adapter.takeState();
        Throwable exception = adapter.getException(state);
        Object result = exception != null ? PrefStore.createFailure(exception) : adapter.getValue(state);

        if (m) {
            DispatchedContinuation dispatched = (DispatchedContinuation) continuation;
            Continuation continuation2 = dispatched.continuation;
            CoroutineContext context = continuation2.getContext();
            Object oldValue =
                    ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement);
            UndispatchedMarker undispatchedCompletion =
                    (oldValue != ThreadContextUtils.NO_THREAD_LOCAL) ? AdHelper.startUndispatched(continuation2, context, oldValue) : null;
            try {
                ((DispatchedContinuation) continuation).continuation.resumeWith(result);
            } finally {
                // The restore is skipped only when an undispatched marker exists and its
                // isUndispatched() returns false.
                if (undispatchedCompletion == null
                        || undispatchedCompletion.isUndispatched()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    /**
     * Accepts 1 and above. Zero or a negative value throws IllegalArgumentException, with the
     * value included in the message.
     */
    public static final void checkParallelism(int parallelism) {
        boolean optIn = parallelism >= 1;
        if (!optIn) {
            throw new IllegalArgumentException(ShareUtils.concat(parallelism, "Expected positive parallelism level, but got ").toString());
        }
    }
}
