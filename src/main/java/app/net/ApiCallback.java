/*
 * Lets a caller receive a background server call's outcome through one of two methods, chosen by
 * the reply's Rc.
 */
package app.net;

import org.json.JSONObject;

/**
 * Result of a server call made off the UI thread: onResponse gets a reply whose Rc is 0, onError
 * any other reply, or null when no reply came.
 */
public interface ApiCallback {

    public void onResponse(JSONObject json);

    public void onError(JSONObject json);
}
