// Stand-in for the Alipay SDK's H5 web view, which can't be had here (the Alipay SDK is not
// available): a plain WebView.
package web;

import android.content.Context;
import android.webkit.WebView;

public class BridgeWebView extends WebView {
    public BridgeWebView(Context context) {
        super(context);
    }
}
