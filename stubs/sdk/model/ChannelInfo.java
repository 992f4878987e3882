// Stand-in for the Alipay SDK's wallet app entry, which can't be had here (the Alipay SDK is not
// available): a package name.
package model;

public class ChannelInfo {
    public final String packageName;

    public ChannelInfo(String packageName) {
        this.packageName = packageName;
    }
}
