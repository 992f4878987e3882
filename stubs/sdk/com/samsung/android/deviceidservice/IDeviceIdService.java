// Stand-in for the Samsung device-id service interface used inside the OAID SDK, which can't be
// had here: the binder interface only; no such service runs here.
package com.samsung.android.deviceidservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceIdService extends IInterface {
    String getDeviceId() throws RemoteException;
}
