// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad.
// The error a load ends in; the stand-in's loaders give 5004, the SDK's code for "no ad to fill".
package com.qq.e.comm.util;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
