// Stand-in for the Tencent ads SDK (com.qq.e), which can't be had here: this one serves no ad.
// -1 is full width, -2 automatic height.
package com.qq.e.ads.nativ;

public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
