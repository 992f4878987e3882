// Stand-in for the Alipay SDK's reader of the wallet channel value, which can't be had here (the
// Alipay SDK is not available): there is no channel value.
package channel;

import android.content.Context;

public final class ChannelInfoProvider {

    private ChannelInfoProvider() {
    }

    public static String read(Context context) {
        return "";
    }
}
