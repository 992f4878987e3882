// Stand-in for the WeChat open SDK (com.tencent.mm.opensdk), which can't be had here: the WeChat
// app is not installed, so no request is ever sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
