// Stand-in for the MSA OAID SDK (com.bun.miitmdid), which can't be had here: device ids are not
// supported, so the SDK never calls back.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
