// Stand-in for the Alipay SDK's request context, which can't be had here (the Alipay SDK is not
// available): it carries the caller's context; the SDK's link token and payment id stay empty.
package app.intent;

import android.content.Context;

public class ExtraPayload {
    public final Context context;
    public final String linkToken = "";
    public final String paymentId = "";

    public ExtraPayload(Context context, String payInfo, String apiName) {
        this.context = context;
    }
}
