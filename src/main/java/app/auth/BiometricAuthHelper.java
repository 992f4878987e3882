/*
 * Starts a fingerprint or biometric check and returns a CancellationSignal the caller can use to
 * stop it. On API 28 and above it builds a BiometricPrompt from the public title, description and
 * negativeText fields, so those must be set before authenticate is called. On API 27 and below it
 * uses FingerprintManager with a keystore-backed AES cipher. Outcomes reach the given
 * ResultCallback through CancelClickListener, CancelSignalListener, BiometricPromptCallback or
 * FingerprintAuthCallback.
 */
package app.auth;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import ads.CompatUtils;
import anim.AnimationHandler;
import app.ui.legacy.ResultCallback;
import app.util.Logger;

@SuppressWarnings("all")
public final class BiometricAuthHelper {
    public static BiometricAuthHelper instance;

    public String title = "";
    public String description = "";
    public String negativeText = "X";

    /**
     * Synchronized, so concurrent calls on one instance run one at a time; returns null when
     * either branch throws, and a signal with nothing started when no usable fingerprint hardware
     * or enrolment exists.
     */
    public synchronized CancellationSignal authenticate(
            final Context context,
            final ResultCallback callback) {

        CancellationSignal cancellationSignal = new CancellationSignal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                CompatUtils.doNothing();
                final BiometricPrompt prompt = CompatUtils.createBiometricBuilder(context)
                        .setTitle(title)
                        .setDescription(description)
                        .setNegativeButton(negativeText, context.getMainExecutor(), new CancelClickListener(callback))
                        .build();
                // Kind 0 makes the cancel listener log as the BiometricPrompt path; both kinds
                // still report handleCancel.
                cancellationSignal.setOnCancelListener(new CancelSignalListener(callback, 0));
                BiometricPromptCallback authCallback = new BiometricPromptCallback(callback);
                prompt.authenticate(cancellationSignal, context.getMainExecutor(), authCallback);
                return cancellationSignal;
            } catch (Exception e) {
                Logger.exception(BiometricAuthHelper.class.getSimpleName(), "authenticate:BiometricPrompt failed", e);
            }
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            final FingerprintManager manager = context.getSystemService(FingerprintManager.class);
            if (manager == null || !manager.isHardwareDetected() || !manager.hasEnrolledFingerprints())
                return cancellationSignal;
            try {
                KeyStore keystore;

                keystore = KeyStore.getInstance("AndroidKeyStore");
                // An AndroidKeyStore instance must be loaded, here with no parameters, before keys
                // can be read from it.
                keystore.load(null);

                KeyGenerator keyGenerator = null;
                keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

                // The key needs user authentication, so it can only be used once the fingerprint
                // check unlocks the CryptoObject built from it.
                final KeyGenParameterSpec.Builder builder =
                        new KeyGenParameterSpec.Builder("default_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                                .setUserAuthenticationRequired(true)
                                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);

                keyGenerator.init(builder.build());
                // A new key is generated under the "default_key" alias on every call, then read
                // back from the keystore by that alias.
                keyGenerator.generateKey();
                SecretKey key = (SecretKey) keystore.getKey("default_key", null);

                Cipher cipher = null;
                // The transformation must match the key's block mode and padding, AES/CBC/PKCS7,
                // or cipher init is rejected.
                cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7);
                cipher.init(Cipher.ENCRYPT_MODE, key);
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                cancellationSignal.setOnCancelListener(new CancelSignalListener(callback, 1));
                manager.authenticate(
                        cryptoObject,
                        cancellationSignal,
                        0,             // 必須固定為 0
                        new FingerprintAuthCallback(callback),
                        new AnimationHandler(this, Looper.getMainLooper(), 1));
                return cancellationSignal;
            } catch (Exception e) {
                Logger.exception(BiometricAuthHelper.class.getSimpleName(), "authenticate: FingerprintManager failed", e);
            }
        }
        return null;
    }
}
