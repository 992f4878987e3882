/*
 * Wraps either a named SharedPreferences file or a pending JavaScript callback for a web view,
 * depending on which constructor builds it. Both modes reuse the same untyped fields, so every
 * method casts them back to the type its mode expects. In preferences mode, getString reads
 * values, removeKey opens an editor on first use and queues removals, and saveAndReload commits
 * the pending edits and reopens the file. In callback mode, sendCallback fires at most once,
 * because ready is set before the page script loads. It does nothing if the web view has been
 * garbage-collected.
 */
package app.bridge;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

import web.BridgeWebView;

/**
 * Depending on the constructor, the fields hold either shared preference state
 * or a pending JavaScript callback for a web view.
 */
public final class BridgeStore {
    public String name;
    /**
     * In preferences mode this holds a SharedPreferences; in callback mode it holds a
     * WeakReference to the BridgeWebView.
     */
    public Object prefs;
    /**
     * In preferences mode this is a SharedPreferences.Editor created on first removal; in callback
     * mode it is the callback name string.
     */
    public Object editor;
    /**
     * In preferences mode this is the Context used to reopen the file; in callback mode it is the
     * JSONObject passed at construction.
     */
    public Object context;
    /**
     * True from the start in preferences mode; in callback mode it stays false until sendCallback
     * has loaded its script.
     */
    public boolean ready;

    public BridgeStore(Context ctx, String storeName) {
        this.name = "";
        this.prefs = null;
        this.editor = null;
        this.context = null;
        this.ready = true;
        this.name = storeName;
        this.context = ctx;
        if (ctx != null) {
            // Mode 0 is Context.MODE_PRIVATE. With a null Context, prefs stays null and every
            // getString returns the empty string.
            this.prefs = ctx.getSharedPreferences(this.name, 0);
        }
    }

    public BridgeStore(BridgeWebView webView, String prefKey, String callbackName, JSONObject data) {
        this.ready = false;
        // The reference is weak, so this store does not keep the web view alive; sendCallback
        // drops the call once it has been cleared.
        this.prefs = new WeakReference(webView);
        this.name = prefKey;
        this.editor = callbackName;
        this.context = data;
    }

    public final String getString(String key) {
        SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
        if (sharedPreferences != null) {
            // A missing key, an empty stored value and a null prefs all produce the empty string.
            String string = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(string)) {
                return string;
            }
        }
        return "";
    }

    public final void saveAndReload() {
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        if (editor != null) {
            // The timestamp under key t is written only while ready is false, and removeKey
            // refuses to delete that key.
            if (!this.ready && ((SharedPreferences) this.prefs) != null) {
                editor.putLong("t", currentTimeMillis);
            }
            ((SharedPreferences.Editor) this.editor).commit();
        }
        if (((SharedPreferences) this.prefs) != null) {
            Context context = (Context) this.context;
            if (context != null) {
                // After the commit, prefs is replaced with whatever the Context returns for the
                // same name; without a Context the old instance is kept.
                this.prefs = context.getSharedPreferences(this.name, 0);
            }
        }
    }

    public final void sendCallback(JSONObject result) {
        if (this.ready) {
            return;
        }
        WeakReference reference = (WeakReference) this.prefs;
        BridgeWebView webView = reference == null ? null : (BridgeWebView) reference.get();
        if (webView == null) {
            return;
        }
        // Set before the script loads, so any later call returns at the top and the callback stays
        // one-shot.
        this.ready = true;
        String callback = (String) this.editor;
        if (TextUtils.isEmpty(callback)) {
            callback = "";
        } else {
            // Single quotes are stripped from both values because each is placed inside a
            // single-quoted JavaScript string literal; for example, a name it's becomes its.
            callback = callback.replace("'", "");
        }
        String json = result.toString();
        if (!TextUtils.isEmpty(json)) {
            json = json.replace("'", "");
        } else {
            json = "";
        }
        // Calls the page's global bridge function with the callback name and the JSON text as its
        // two string arguments.
        webView.loadUrl(String.format("javascript:window.AlipayJSBridge.callBackFromNativeFunc('%s','%s');", callback, json));
    }

    public final void removeKey(String key) {
        // Empty keys and the reserved timestamp key t are never removed.
        if (TextUtils.isEmpty(key) || key.equals("t")) {
            return;
        }
        if (((SharedPreferences.Editor) this.editor) == null) {
            SharedPreferences sharedPreferences = (SharedPreferences) this.prefs;
            if (sharedPreferences != null) {
                // The editor is opened once and reused; removals stay pending until saveAndReload
                // commits them.
                this.editor = sharedPreferences.edit();
            }
        }
        SharedPreferences.Editor editor = (SharedPreferences.Editor) this.editor;
        if (editor != null) {
            editor.remove(key);
        }
    }
}
