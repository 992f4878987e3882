// Stand-in for the Alipay SDK's list of wallet apps, which can't be had here (the Alipay SDK is
// not available): the list is empty.
package channel;

import java.util.ArrayList;
import java.util.List;

public final class ChannelRegistry {
    public static final List channels = new ArrayList();

    private ChannelRegistry() {
    }
}
