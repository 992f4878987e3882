/*
 * A Runnable that performs an H5 payment with a stored PayTask. It takes the task's activity,
 * wraps it with the URL in an ExtraPayload, and runs h5Pay with the loading flag. It then logs the
 * result status and passes the PayResult to the callback.
 */
package app.ui.legacy;

import android.app.Activity;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;

import app.intent.ExtraPayload;

import app.util2.Logger;

import payment.PayResult;

public final class H5PayRunnable implements Runnable {
    public final PayTask payTask;
    public final String url;
    public final boolean showLoading;
    public final H5PayCallback callback;

    public H5PayRunnable(PayTask payTask, String url, boolean showLoading, H5PayCallback callback) {
        this.payTask = payTask;
        this.url = url;
        this.showLoading = showLoading;
        this.callback = callback;
    }

    @Override
    public final void run() {
        PayTask payTask = this.payTask;
        Activity activity = PayTask.a(payTask);
        ExtraPayload H5AuthDataAnalyzer = new ExtraPayload(activity, url, "payInterceptorWithUrl");
        // Runs on whichever thread calls run, and the callback is invoked on that same thread.
        PayResult payResult = payTask.h5Pay(H5AuthDataAnalyzer, url, showLoading);
        Logger.logPair("mspl", "inc finished: " + payResult.status);
        callback.onPayResult(payResult);
    }

}
