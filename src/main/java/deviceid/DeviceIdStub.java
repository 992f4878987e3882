package deviceid;

import android.os.Binder;

import com.samsung.android.deviceidservice.IDeviceIdService;

/**
 * Binder base for the Samsung device-id service interface.
 */
public abstract class DeviceIdStub extends Binder implements IDeviceIdService {
    // --- Constants ---------------------------------------------------------

    public static final int TRANSACTION_getDeviceId = 0;
}
