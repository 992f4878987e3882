// Stand-in for the Alipay SDK's H5 bridge callback, which can't be had here (the Alipay SDK is not
// available): it receives one JSON result.
package web;

import org.json.JSONObject;

public interface ResultCallback {
    void onResult(JSONObject result);
}
