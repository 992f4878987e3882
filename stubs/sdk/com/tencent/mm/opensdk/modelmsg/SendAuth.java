// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here: the WeChat
// app is not installed, so no auth request is ever sent.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
