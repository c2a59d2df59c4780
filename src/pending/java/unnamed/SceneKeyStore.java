/*
 * Makes sure an attested RSA signing key pair exists under a fixed alias in the vendor keystore,
 * and exports its certificate chain as PEM. The constructor installs the provider, loads the
 * keystore and generates the pair only when no private key is stored yet. getCertificatePem later
 * reads the chain for the same alias. Checked failures during setup are wrapped in
 * SecureKeyException, while export failures become RuntimeException.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Base64;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.security.auth.x500.X500Principal;

public final class SceneKeyStore {
    public final String alias;

    public SceneKeyStore() throws SecureKeyException {
        PrivateKey privateKey;
        if (TextUtils.isEmpty("scene_service") || TextUtils.isEmpty("com.hihonor.sceneservice")) {
            throw new SecureKeyException("alias or challengeStr content is null");
        }
        this.alias = "scene_service";
        // The provider is registered before KeyStore.getInstance searches the registered providers
        // for the HwKeystore type.
        installProvider();
        try {
            KeyStore keyStore = KeyStore.getInstance("HwKeystore");
            // Loading with null initializes the keystore without an input stream.
            keyStore.load(null);
            // With no password given, a missing alias yields null, which triggers key generation
            // below.
            privateKey = (PrivateKey) keyStore.getKey("scene_service", null);
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException e) {
            throw new SecureKeyException(e);
        }
        // Generate the attested key pair on first use
        if (privateKey == null) {
            // installProvider runs again here to get a Provider instance to hand to
            // KeyPairGenerator.
            Provider installProvider = installProvider();
            Calendar calendar = new GregorianCalendar();
            Calendar calendar2 = new GregorianCalendar();
            // Field 1 is Calendar.YEAR, so the end time is ten years after the start time.
            calendar2.add(1, 10);
            // The package name, encoded as UTF-8, becomes the attestation challenge.
            byte[] bytes = "com.hihonor.sceneservice".getBytes(StandardCharsets.UTF_8);
            try {
                KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", installProvider);
                // Purpose 12 is PURPOSE_SIGN (4) plus PURPOSE_VERIFY (8), with a 2048-bit key, PSS
                // padding and SHA-256.
                KeyGenParameterSpec.Builder digests = new KeyGenParameterSpec.Builder("scene_service", 12).setCertificateSubject(new X500Principal("CN=scene_service")).setKeySize(2048).setSignaturePaddings("PSS").setCertificateSerialNumber(BigInteger.valueOf(1337L)).setDigests("SHA-256");
                KeyGenParameterSpec.Builder keyValidityStart = digests.setKeyValidityStart(calendar.getTime());
                // Key use and the certificate share the same start and end times.
                keyValidityStart.setKeyValidityForConsumptionEnd(calendar2.getTime());
                keyValidityStart.setCertificateNotBefore(calendar.getTime());
                keyValidityStart.setCertificateNotAfter(calendar2.getTime());
                keyValidityStart.setAttestationChallenge(bytes);
                // The key can be used without user authentication.
                keyValidityStart.setUserAuthenticationRequired(false);
                keyPairGenerator.initialize(keyValidityStart.build());
                // The returned pair is discarded, and the key is later reached through the
                // keystore by alias.
                keyPairGenerator.generateKeyPair();
            } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException e2) {
                throw new SecureKeyException(e2);
            }
        }
    }

    // Registers the vendor keystore provider through reflection and returns an instance of it
    public static Provider installProvider() throws SecureKeyException {
        try {
            // useAndroidPackage decides which of the two provider class names is loaded.
            Class<?> providerClass = Class.forName(ProviderCompat.useAndroidPackage() ? "com.hihonor.android.security.keystore.HwUniversalKeyStoreProvider" : "com.hihonor.security.keystore.HwUniversalKeyStoreProvider");
            Method method = providerClass.getMethod("install");
            method.setAccessible(true);
            // install is static, so no receiver is passed.
            method.invoke(null);
            // newInstance needs an accessible no-argument constructor.
            return (Provider) providerClass.newInstance();
        } catch (ClassNotFoundException | InstantiationException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            // Every reflection failure ends in the same message, and the cause is dropped.
            throw new SecureKeyException("not supported!");
        }
    }

    public final String getCertificatePem() {
        try {
            KeyStore keyStore = KeyStore.getInstance("HwKeystore");
            keyStore.load(null, null);
            Certificate[] certificateChain = keyStore.getCertificateChain(this.alias);
            StringBuilder sb = new StringBuilder();
            // Each certificate becomes one PEM block, leaf first as the keystore orders the chain.
            // The base64 text stays on a single line with no 64-character wrapping.
            for (Certificate certificate : certificateChain) {
                sb.append("-----BEGIN CERTIFICATE-----\n");
                Base64.Encoder encoder = Base64.getEncoder();
                sb.append(encoder.encodeToString(certificate.getEncoded()));
                sb.append('\n');
                sb.append("-----END CERTIFICATE-----\n");
            }
            // An empty chain gives an empty string.
            return sb.toString();
        } catch (CertificateException | IOException | KeyStoreException | NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
