/*
 * Obtains the device's advertising identifiers through the MdidSdkHelper library and hands a
 * non-empty OAID to the device tracker. The constructor decides whether the native library can be
 * used. initSdk then loads the certificate from assets once per instance and starts the SDK with
 * this object as listener; for results logged as failures it calls onSupport itself with an empty
 * supplier. onSupport reads the ids only on supported architectures, saves the OAID to preferences
 * and queues a tracker task. startNanos and endNanos are static and shared by all instances.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public final class OaidHelper implements IIdentifierListener {
    public static long startNanos;
    public static long endNanos;
    /**
     * Set once certificate initialisation succeeds, so later initSdk calls on this instance skip
     * that step.
     */
    public boolean certReady = false;
    /**
     * False on x86 ABIs or when the ABI cannot be read; onSupport then reports defaults instead of
     * querying the supplier.
     */
    public boolean archSupported = false;
    public final OaidCallback callback;

    public OaidHelper(OaidCallback callback) {
        try {
            // SystemProperties is not public API, so it is reached by reflection; any Throwable
            // here or from loading the library is swallowed.
            Class<?> sysClass = Class.forName("android.os.SystemProperties");
            Method get = sysClass.getMethod("get", String.class, String.class);
            String arch = (String) get.invoke(sysClass, "ro.product.cpu.abi", "");
            if (arch.contains("x86")) {
                archSupported = false;
            } else {
                archSupported = true;
                System.loadLibrary("msaoaidsec");
            }
        } catch (Throwable e) {
            // 此处不提示，不影响后续调用
        }

        if (archSupported) {
            // A mismatch with the expected SDK version code is only logged; construction
            // continues.
            if(MdidSdkHelper.SDK_VERSION_CODE!=20230516){
                Logger.info("OaidHelper", "SDK version not match.");
            }
        }

        this.callback = callback;
    }

    public static String readCertPem(Context context) {
        try {
            // 从asset中获取证书文件内容
            InputStream inputStream = context.getAssets().open("com.dorrano.superledger.cert.pem");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder str = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so each line is re-terminated with a newline; on
                // any error an empty string is returned.
                str.append(line).append('\n');
            }
            return str.toString();
        } catch (Exception e) {
            Logger.warn("OaidHelper", "loadPemFromAssetFile failed");
        }
        return "";
    }

    public final void initSdk(Context context) {
        String certString = "";

        if (!certReady) {
            try {
                // startNanos marks the start of timing; endNanos is only written at the end of
                // onSupport.
                startNanos = System.nanoTime();
                // 证书文本内容从文件中获取
                certString = readCertPem(context);
                certReady = MdidSdkHelper.InitCert(context, certString);
            } catch (Error e) {
                Logger.exception("OaidHelper", "getDeviceIds-1: failed", e);
            }
            if (!certReady) {
                Logger.info("OaidHelper", "getDeviceIds: cert init failed");
            }
        }

        try {
            MdidSdkHelper.setGlobalTimeout(5000L);
        } catch (Error e) {
            Logger.exception("OaidHelper", "getDeviceIds-2: failed", e);
        }

        int code = 0;
        try {
            // Only Error is caught around the SDK calls; if InitSdk throws one, code stays 0 and
            // reaches the unknown-code branch.
            code = MdidSdkHelper.InitSdk(context, true, true, false, false, this);
        } catch (Error e) {
            Logger.exception("OaidHelper", "getDeviceIds-3: failed", e);
        } finally {
            Logger.info("OaidHelper", "Time Consume:" + (endNanos - startNanos));
        }

        IdSupplierImpl idSupplier = new IdSupplierImpl();
        // Each result logged as a failure calls onSupport with an empty supplier so the tracker
        // path still runs; the delayed result is left to the listener registered above.
        if (code == 1008616) {
            Logger.info("OaidHelper", "cert not init or check not pass");
            onSupport(idSupplier);
        } else if (code == 1008612) {
            Logger.info("OaidHelper", "device not supported");
            onSupport(idSupplier);
        } else if (code == 1008613) {
            Logger.info("OaidHelper", "failed to load config file");
            onSupport(idSupplier);
        } else if (code == 1008611) {
            Logger.info("OaidHelper", "manufacturer not supported");
            onSupport(idSupplier);
        } else if (code == 1008615) {
            Logger.info("OaidHelper", "sdk call error");
            onSupport(idSupplier);
        } else if (code == 1008614) {
            Logger.info("OaidHelper", "result delay (async)");
        } else if (code == 1008610) {
            Logger.info("OaidHelper", "result ok (sync)");
        }else {
            Logger.info("OaidHelper", "getDeviceIds: unknown code: " + code);
        }
    }

    @Override
    public final void onSupport(IdSupplier ids) {
        // Returns early, without recording endNanos, when there is no supplier or no callback.
        if (ids == null) {
            Logger.info("OaidHelper", "onSupport: supplier is null");
            return;
        }
        if (callback == null) {
            Logger.info("OaidHelper", "onSupport: callbackListener is null");
            return;
        }
        boolean isSupport = false;
        boolean isLimit = false;
        String oaid = null;
        String vaid = null;
        String aaid = null;
        // Unsupported architectures leave support false and every id null, so no OAID is stored.
        if (archSupported) {
            isSupport = ids.isSupported();
            isLimit = ids.isLimited();
            oaid = ids.getOAID();
            vaid = ids.getVAID();
            aaid = ids.getAAID();
        }
        StringBuilder builder = new StringBuilder();
        builder.append("support: ").append(isSupport ? "true" : "false").append("\n");
        builder.append("limit: ").append(isLimit ? "true" : "false").append("\n");
        builder.append("Is arch Support: ").append(archSupported ? "true" : "false").append("\n");
        builder.append("OAID: ").append(oaid).append("\n");
        builder.append("VAID: ").append(vaid).append("\n");
        builder.append("AAID: ").append(aaid).append("\n");
        Logger.info("OaidHelper", "onSupport: ids: \n" + builder.toString());

        // callback must be a DeviceTracker; any other OaidCallback makes this cast throw.
        DeviceTracker tracker = (DeviceTracker) callback;
        Logger.info("DeviceTracker", "onOaidCollected() - oaid = " + oaid);
        if (!TextUtils.isEmpty(oaid)) {
            DeviceTracker.deviceInfo.oaid = oaid;
            // Writes under the AppPrefs class lock and commits synchronously, so the value is
            // written before the tracker task is queued.
            synchronized (AppPrefs.class) {
                SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                editor.putString("OAID", oaid);
                editor.commit();
            }
            BackgroundExecutor.getInstance().post(new DeviceTrackerTask(0, tracker));
        }

        endNanos = System.nanoTime();
    }
}
