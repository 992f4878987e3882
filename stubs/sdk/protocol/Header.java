// Stand-in for the Alipay SDK's packet header, which can't be had here (the Alipay SDK is not
// available): it holds the app key.
package protocol;

public class Header {
    public final String appKey;

    public Header(String appKey) {
        this.appKey = appKey;
    }
}
