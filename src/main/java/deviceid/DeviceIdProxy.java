package deviceid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.samsung.android.deviceidservice.IDeviceIdService;

/**
 * Client-side IPC proxy for the Samsung device-id service. It keeps the
 * remote IBinder and reads the device id through a raw transaction.
 */
public final class DeviceIdProxy implements IDeviceIdService {

    // --- Fields ------------------------------------------------------------

    /** The remote binder. */
    public final IBinder binder;

    // --- Constructor -------------------------------------------------------

    public DeviceIdProxy(IBinder binder) {
        this.binder = binder;
    }

    // --- IBinder pass-through --------------------------------------------

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    // --- IDeviceIdService implementation ----------------------------------

    public final String getDeviceId() throws RemoteException {
        Parcel request = Parcel.obtain();
        Parcel reply   = Parcel.obtain();
        try {
            // The remote side checks this descriptor and rejects the call if it does not match.
            request.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService");
            // Transaction code 1 with flags 0 makes a blocking call that waits for the reply.
            binder.transact(1, request, reply, 0);
            // Rethrows any exception the service wrote, before the string is read.
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are recycled on every path, including when transact or readException
            // throws.
            reply.recycle();
            request.recycle();
        }
    }
}
