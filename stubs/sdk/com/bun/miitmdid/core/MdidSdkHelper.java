// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which can't be had here: device ids are not
// supported; InitSdk answers 1008612 (device not supported) and never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public final class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20230516;

    private MdidSdkHelper() {
    }

    /** The certificate is not checked here. */
    public static boolean InitCert(Context context, String pem) {
        return true;
    }

    /**
     * The timeout is ignored here.
     */
    public static void setGlobalTimeout(long timeoutMs) {
    }

    /**
     * All arguments are ignored.
     */
    public static int InitSdk(Context context, boolean isGetOAID, boolean isGetVAID, boolean isGetAAID,
                              boolean isLogEnabled, IIdentifierListener listener) {
        return 1008612;
    }
}
