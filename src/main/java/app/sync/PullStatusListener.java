/*
 * Callbacks for a pull's start, its progress counts and its finishing error code.
 */
package app.sync;

public interface PullStatusListener {

    public void onStart();
    public void onFinished(int errorCode);
    public void onProgress(int total, int current);

}
