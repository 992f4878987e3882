/*
 * Callbacks through which a pull reports running counts and its final result code.
 */
package app.sync;

public interface PullProgressListener {

    public void onProgress(int total, int current);
    public void onFinished(int rc);

}
