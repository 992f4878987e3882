// Stand-in for the Alipay SDK's HTTP client, which can't be had here (the Alipay SDK is not
// available): it reaches no network; every send gets no response (null).
package http;

import android.content.Context;

public final class HttpClient {
    private HttpClient() {
    }

    public static HttpMessage send(Context context, HttpMessage request) {
        return null;
    }
}
