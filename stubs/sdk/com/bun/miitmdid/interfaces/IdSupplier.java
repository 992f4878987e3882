// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which can't be had here: device ids are not
// supported.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
